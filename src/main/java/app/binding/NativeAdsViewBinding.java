/*
 * Binds the small native ad layout, whose root must be a NativeAdView, and exposes its seven
 * required child views as typed final fields. The flow matches the main screen binding: inflate
 * creates the view and calls bind, and bind looks up each child by id in a fixed order. The first
 * child not found ends the lookups with a NullPointerException that names its resource id.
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

public final class NativeAdsViewBinding implements ViewBinding {

    /**
     * Kept as NativeAdView so callers can register the asset views on it without a cast.
     */
    @NonNull
    private final NativeAdView rootView; // Untuk ViewBinding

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

    /**
     * Private, so instances exist only after bind has found every child. The argument order must
     * match the call in bind, because the three TextView parameters could be swapped without a
     * compile error.
     */
    private NativeAdsViewBinding(@NonNull NativeAdView rootView,
                                 @NonNull LinearLayout llLogo,
                                 @NonNull AppCompatButton nativeAdSmallButton,
                                 @NonNull TextView nativeAdSmallDesc,
                                 @NonNull ImageView nativeAdSmallImage,
                                 @NonNull MediaView nativeAdSmallMedia,
                                 @NonNull TextView nativeAdSmallName,
                                 @NonNull TextView nativeAdSmallTitle) {
        this.rootView = rootView;
        this.llLogo = llLogo;
        this.nativeAdSmallButton = nativeAdSmallButton;
        this.nativeAdSmallDesc = nativeAdSmallDesc;
        this.nativeAdSmallImage = nativeAdSmallImage;
        this.nativeAdSmallMedia = nativeAdSmallMedia;
        this.nativeAdSmallName = nativeAdSmallName;
        this.nativeAdSmallTitle = nativeAdSmallTitle;
    }

    /**
     * Narrows the return type from View to NativeAdView.
     */
    @Override
    @NonNull
    public NativeAdView getRoot() {
        return rootView;
    }

    @NonNull
    public static NativeAdsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NativeAdsViewBinding inflate(@NonNull LayoutInflater inflater,
                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams only; attaching afterwards keeps the returned view the
        // layout root. A true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.native_ads_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NativeAdsViewBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id holding the view that was not found, skipping the return below.
        missingId: {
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

        // Unlike the main screen binding, the root is cast only after all child lookups succeed,
        // so a missing child is reported before a root that is not a NativeAdView.
        return new NativeAdsViewBinding((NativeAdView) rootView, llLogo, nativeAdSmallButton,
                nativeAdSmallDesc, nativeAdSmallImage, nativeAdSmallMedia, nativeAdSmallName,
                nativeAdSmallTitle);
        }
        // Turns the failing id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
