/*
 * Wraps the shimmer_loading_list_vertical layout. Its binding resolves no child ids, so bind only
 * null-checks and casts the root, and getRoot returns it.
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

public final class ShimmerVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerVerticalBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the attach below stays under the caller's control through
    // attachToParent.
    View root = inflater.inflate(R.layout.shimmer_loading_list_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerVerticalBinding bind(@NonNull View rootView) {
    // Turns a null root into a NullPointerException with message rootView; the @NonNull annotation
    // has no run-time effect.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ShimmerVerticalBinding((LinearLayout) rootView);
  }
}
