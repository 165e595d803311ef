/*
 * Binds the shimmer_loading_small_banner layout, which exposes only its LinearLayout root and no
 * child views. inflate builds the tree and passes it to bind, which checks the root and wraps it.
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

import java.util.Objects;

/**
 * Holds only the root, so getRoot is the single way to reach the inflated views.
 */
public final class ShimmerLoadingSmallBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerLoadingSmallBannerBinding(@NonNull final LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingSmallBannerBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent and false, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLoadingSmallBannerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned. It is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    final View root = inflater.inflate(R.layout.shimmer_loading_small_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingSmallBannerBinding bind(@NonNull final View rootView) {
    // There are no children to look up, so the only check is on the root: a null rootView throws
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A non-null root that is not a LinearLayout throws ClassCastException here.
    return new ShimmerLoadingSmallBannerBinding((LinearLayout) rootView);
  }
}
