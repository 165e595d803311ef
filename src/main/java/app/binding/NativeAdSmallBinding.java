/*
 * Wraps a view tree from the native_ads_view_small layout, whose root is a NativeAdView from the
 * Google Mobile Ads SDK. It exposes eight children as typed fields, among them a button, text and
 * image views and a MediaView. Both inflate overloads end in bind, which requires all eight ids to
 * resolve before it builds the binding. The fields only reference the views; nothing here
 * registers them with the NativeAdView or fills them with ad content.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeAdSmallBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final View lineView;

  @NonNull
  public final LinearLayout llLogo;

  @NonNull
  public final AppCompatButton nativeAdSmallButton;

  @NonNull
  public final TextView nativeAdSmallDesc;

  @NonNull
  public final ImageView nativeAdSmallImage;

  @NonNull
  public final MediaView nativeAdSmallMedia;

  @NonNull
  public final TextView nativeAdSmallName;

  @NonNull
  public final TextView nativeAdSmallTitle;

  private NativeAdSmallBinding(@NonNull NativeAdView rootView, @NonNull View lineView,
      @NonNull LinearLayout llLogo, @NonNull AppCompatButton nativeAdSmallButton,
      @NonNull TextView nativeAdSmallDesc, @NonNull ImageView nativeAdSmallImage,
      @NonNull MediaView nativeAdSmallMedia, @NonNull TextView nativeAdSmallName,
      @NonNull TextView nativeAdSmallTitle) {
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
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned NativeAdView
    // into a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeAdSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by addView below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.native_ads_view_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSmallBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.line_view;
      // lineView is typed as plain View, so a view of any class with this id is accepted. The
      // other lookups narrow to their declared types and fail with a ClassCastException on a
      // mismatch.
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.ll_logo;
      LinearLayout llLogo = ViewBindings.findChildViewById(rootView, id);
      if (llLogo == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallButton;
      AppCompatButton nativeAdSmallButton = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallButton == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallDesc;
      TextView nativeAdSmallDesc = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallDesc == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallImage;
      ImageView nativeAdSmallImage = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallImage == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallMedia;
      MediaView nativeAdSmallMedia = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallMedia == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallName;
      TextView nativeAdSmallName = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallName == null) {
        break missingId;
      }

      id = R.id.nativeAdSmallTitle;
      TextView nativeAdSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdSmallTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. The three TextViews (desc, name,
      // title) could be swapped without a compile error but would then point the fields at the
      // wrong views.
      return new NativeAdSmallBinding((NativeAdView) rootView, lineView, llLogo, nativeAdSmallButton, nativeAdSmallDesc, nativeAdSmallImage, nativeAdSmallMedia, nativeAdSmallName, nativeAdSmallTitle);
    }
    // Only reachable through a break, so id is the id of the lookup that returned null and
    // getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
