/*
 * Binds the download_notify_expand layout to a LinearLayout root and three TextViews: btnStop,
 * description and title. inflate creates the tree and hands it to bind. bind resolves the three
 * children in order and builds the binding only when all three exist, otherwise it throws with the
 * first missing id.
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

public final class DownloadNotifyExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnStop;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  private DownloadNotifyExpandBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView btnStop, @NonNull final TextView description,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.btnStop = btnStop;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadNotifyExpandBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadNotifyExpandBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attachToRoot false so the layout's own root is returned for binding. The root
    // is added to parent only if attachToParent is set, and then parent must be non-null.
    final View root = inflater.inflate(R.layout.download_notify_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadNotifyExpandBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked in the order btn_stop, description, title. With both description and title absent,
      // the error names description.
      id = R.id.btn_stop;
      final TextView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.description;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all three lookups succeed.
      return new DownloadNotifyExpandBinding((LinearLayout) rootView, btnStop, description, title);
    }
    // Converts the failing id to its package:id/entry name for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
