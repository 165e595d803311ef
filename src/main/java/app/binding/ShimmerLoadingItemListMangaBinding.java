/*
 * Wraps the shimmer_loading_item_list_manga layout, whose root is a LinearLayout, and exposes only
 * that root; no child views are resolved or held.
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

public final class ShimmerLoadingItemListMangaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerLoadingItemListMangaBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerLoadingItemListMangaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLoadingItemListMangaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching happens below when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.shimmer_loading_item_list_manga, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingItemListMangaBinding bind(@NonNull View rootView) {
    // With no children to look up, this check is the only guard. It rejects a null view before the
    // LinearLayout cast, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerLoadingItemListMangaBinding((LinearLayout) rootView);
  }
}
