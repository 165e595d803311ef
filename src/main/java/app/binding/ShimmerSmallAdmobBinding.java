/*
 * Holds only the root of the shimmer_loading_small_admob_native layout. No child views are looked
 * up, so any root that is a LinearLayout binds successfully.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import baca.komik.ncb.R;

public final class ShimmerSmallAdmobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerSmallAdmobBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSmallAdmobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerSmallAdmobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent can supply layout params, but the attach is done separately below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shimmer_loading_small_admob_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerSmallAdmobBinding bind(@NonNull View rootView) {
    // An explicit guard, since @NonNull is just an annotation; a null root stops here with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only check on the root's type and throws ClassCastException when the top
    // element is not a LinearLayout.
    return new ShimmerSmallAdmobBinding((LinearLayout) rootView);
  }
}
