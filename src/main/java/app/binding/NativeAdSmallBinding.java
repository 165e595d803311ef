package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import baca.komik.ncb.R;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import d.f0_2;
import d.h0_2;
import e1.c_2;
import e1.d_2;

/**
 * Holds the eight views of R.layout.native_ads_view_small under a NativeAdView root. Only bind
 * creates an instance, and only once every view has been found.
 */
public final class NativeAdSmallBinding implements c_2 {
  @f0_2
  private final NativeAdView rootView;

  @f0_2
  public final View lineView;

  @f0_2
  public final LinearLayout llLogo;

  @f0_2
  public final AppCompatButton nativeAdSmallButton;

  @f0_2
  public final TextView nativeAdSmallDesc;

  @f0_2
  public final ImageView nativeAdSmallImage;

  @f0_2
  public final MediaView nativeAdSmallMedia;

  @f0_2
  public final TextView nativeAdSmallName;

  @f0_2
  public final TextView nativeAdSmallTitle;

  private NativeAdSmallBinding(@f0_2 NativeAdView rootView, @f0_2 View lineView,
      @f0_2 LinearLayout llLogo, @f0_2 AppCompatButton nativeAdSmallButton,
      @f0_2 TextView nativeAdSmallDesc, @f0_2 ImageView nativeAdSmallImage,
      @f0_2 MediaView nativeAdSmallMedia, @f0_2 TextView nativeAdSmallName,
      @f0_2 TextView nativeAdSmallTitle) {
    this.rootView = rootView;
    this.lineView = lineView;
    this.llLogo = llLogo;
    this.nativeAdSmallButton = nativeAdSmallButton;
    this.nativeAdSmallDesc = nativeAdSmallDesc;
    this.nativeAdSmallImage = nativeAdSmallImage;
    this.nativeAdSmallMedia = nativeAdSmallMedia;
    this.nativeAdSmallName = nativeAdSmallName;
    this.nativeAdSmallTitle = nativeAdSmallTitle;
  }

  @Override
  @f0_2
  public NativeAdView getRoot() {
    return rootView;
  }

  @f0_2
  public static NativeAdSmallBinding inflate(@f0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @f0_2
  public static NativeAdSmallBinding inflate(@f0_2 LayoutInflater inflater,
      @h0_2 ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the inflater returns the layout root itself, which bind casts to
    // NativeAdView. parent only supplies layout params.
    View root = inflater.inflate(R.layout.native_ads_view_small, parent, false);
    // A true flag with a null parent throws NullPointerException here. Attaching before bind
    // leaves the view in parent even if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view throws NullPointerException naming its id. A root that is not a NativeAdView
   * throws ClassCastException at the final cast, after all lookups succeed.
   */
  @f0_2
  public static NativeAdSmallBinding bind(@f0_2 View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.line_view;
      // Not cast, so any view class with this id is accepted.
      View lineView = d_2.a(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayout llLogo = (LinearLayout) d_2.a(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallButton;
      AppCompatButton nativeAdSmallButton = (AppCompatButton) d_2.a(rootView, id);
      if (nativeAdSmallButton == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallDesc;
      TextView nativeAdSmallDesc = (TextView) d_2.a(rootView, id);
      if (nativeAdSmallDesc == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallImage;
      ImageView nativeAdSmallImage = (ImageView) d_2.a(rootView, id);
      if (nativeAdSmallImage == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallMedia;
      MediaView nativeAdSmallMedia = (MediaView) d_2.a(rootView, id);
      if (nativeAdSmallMedia == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallName;
      TextView nativeAdSmallName = (TextView) d_2.a(rootView, id);
      if (nativeAdSmallName == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallTitle;
      TextView nativeAdSmallTitle = (TextView) d_2.a(rootView, id);
      if (nativeAdSmallTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null.
      return new NativeAdSmallBinding((NativeAdView) rootView, lineView, llLogo, nativeAdSmallButton, nativeAdSmallDesc, nativeAdSmallImage, nativeAdSmallMedia, nativeAdSmallName, nativeAdSmallTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
