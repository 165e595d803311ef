/*
 * Binds the download_notify_small layout, a LinearLayout root with a single title TextView.
 * Because there is only one child, bind checks it directly and throws if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

public final class DownloadNotifySmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  private DownloadNotifySmallBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadNotifySmallBinding inflate(@NonNull final LayoutInflater inflater) {
    // Null parent and false, so the root comes back detached with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadNotifySmallBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the layout's root is what bind receives. It is added to parent
    // only when attachToParent is true, and then parent must be non-null.
    final View root = inflater.inflate(R.layout.download_notify_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadNotifySmallBinding bind(@NonNull final View rootView) {
    // With a single child there is no labelled block: a null result here goes straight to the
    // exception.
    final TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    if (title == null) {
      // Uses R.id.title directly, since it is the only id that can be missing. The message ends in
      // id/title.
      final String missingId = rootView.getResources().getResourceName(R.id.title);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when title was found. The root must be a LinearLayout, or the cast throws
    // ClassCastException.
    return new DownloadNotifySmallBinding((LinearLayout) rootView, title);
  }
}
