package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import baca.komik.ncb.R;

import d.f0_2;
import d.h0_2;
import e1.c_2;
import e1.d_2;

/**
 * Binding with one required child, logo, under a LinearLayout root.
 */
public final class ShimmerBigNativeAdsBinding implements c_2 {
  @f0_2
  private final LinearLayout rootView;

  @f0_2
  public final View logo;

  private ShimmerBigNativeAdsBinding(@f0_2 LinearLayout rootView, @f0_2 View logo) {
    this.rootView = rootView;
    this.logo = logo;
  }

  @Override
  @f0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @f0_2
  public static ShimmerBigNativeAdsBinding inflate(@f0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @f0_2
  public static ShimmerBigNativeAdsBinding inflate(@f0_2 LayoutInflater inflater,
      @h0_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_big_native_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @f0_2
  public static ShimmerBigNativeAdsBinding bind(@f0_2 View rootView) {
    // Set before the lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.logo;
      // Not cast, so logo may be any View class.
      View logo = d_2.a(rootView, id);
      if (logo == null) {
        break missingId;
      }

      return new ShimmerBigNativeAdsBinding((LinearLayout) rootView, logo);
    }
    // Reached only when logo is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
