/*
 * Wraps the root of the shimmer_loading_list_hori layout in a ViewBinding. The holder binds no
 * child ids, so it carries the root alone.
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

public final class ShimmerHoriBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerHoriBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerHoriBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerHoriBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is always the inflated root; an attach happens
    // only through the addView branch.
    View root = inflater.inflate(R.layout.shimmer_loading_list_hori, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerHoriBinding bind(@NonNull View rootView) {
    // Throws NullPointerException with message rootView for a null argument; the @NonNull
    // annotation alone does not enforce this at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with ClassCastException if the layout's top element is not a LinearLayout.
    return new ShimmerHoriBinding((LinearLayout) rootView);
  }
}
