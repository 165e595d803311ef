/*
 * Wraps the shimmer_loading_large_banner layout and keeps just its LinearLayout root; with no
 * child fields, bind only validates and casts the root.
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

public final class ShimmerLoadingLargeBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerLoadingLargeBannerBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingLargeBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLoadingLargeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, parent only shapes the root's layout params. addView below does the actual
    // attach and needs a non-null parent.
    View root = inflater.inflate(R.layout.shimmer_loading_large_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingLargeBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than LinearLayout fails this cast with ClassCastException. A null
    // root was already rejected above with the message rootView.
    return new ShimmerLoadingLargeBannerBinding((LinearLayout) rootView);
  }
}
