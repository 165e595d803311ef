/*
 * Binds the activity_category layout: a RelativeLayout root holding thirteen required child views
 * of mixed types, namely linear, frame and relative layouts, text views, an image view, a
 * RecyclerView and one plain View. The constructor is private and every field is final, so
 * instances come only from the static inflate overloads or from bind, and their references never
 * change once built. inflate builds the view tree and passes its root to bind. bind resolves every
 * child id and refuses to build a binding if any of them is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baca.komik.ncb.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCategoryBinding implements ViewBinding {

    /**
     * Private, and reachable through getRoot, which narrows the ViewBinding return type to
     * RelativeLayout.
     */
    @androidx.annotation.NonNull
    private final RelativeLayout root;

    /**
     * Field names follow the layout ids in camel case (rv_group_category becomes rvGroupCategory),
     * and the fields, the constructor parameters and the lookups in bind all keep the same
     * alphabetical order.
     */
    @androidx.annotation.NonNull
    public final LinearLayout admobLayout;

    @androidx.annotation.NonNull
    public final FrameLayout bannerContainer;

    @androidx.annotation.NonNull
    public final TextView categoryName;

    @androidx.annotation.NonNull
    public final ImageView imvBack;

    @androidx.annotation.NonNull
    public final LinearLayout ironLayout;

    /**
     * Typed as plain View, so bind accepts any widget that carries the line_view id.
     */
    @androidx.annotation.NonNull
    public final View lineView;

    @androidx.annotation.NonNull
    public final RelativeLayout llAds;

    @androidx.annotation.NonNull
    public final LinearLayout llBoundAds;

    @androidx.annotation.NonNull
    public final FrameLayout nativeAds;

    @androidx.annotation.NonNull
    public final RelativeLayout rlToolbar;

    @androidx.annotation.NonNull
    public final RecyclerView rvGroupCategory;

    @androidx.annotation.NonNull
    public final TextView shimmerAdmob;

    @androidx.annotation.NonNull
    public final TextView shimmerIron;

    /**
     * Private: every instance is made by bind, after all thirteen lookups have returned non-null.
     */
    private ActivityCategoryBinding(@androidx.annotation.NonNull RelativeLayout rootView,
                                    @androidx.annotation.NonNull LinearLayout admobLayout,
                                    @androidx.annotation.NonNull FrameLayout bannerContainer,
                                    @androidx.annotation.NonNull TextView categoryName,
                                    @androidx.annotation.NonNull ImageView imvBack,
                                    @androidx.annotation.NonNull LinearLayout ironLayout,
                                    @androidx.annotation.NonNull View lineView,
                                    @androidx.annotation.NonNull RelativeLayout llAds,
                                    @androidx.annotation.NonNull LinearLayout llBoundAds,
                                    @androidx.annotation.NonNull FrameLayout nativeAds,
                                    @androidx.annotation.NonNull RelativeLayout rlToolbar,
                                    @androidx.annotation.NonNull RecyclerView rvGroupCategory,
                                    @androidx.annotation.NonNull TextView shimmerAdmob,
                                    @androidx.annotation.NonNull TextView shimmerIron) {
        this.root = rootView;
        this.admobLayout = admobLayout;
        this.bannerContainer = bannerContainer;
        this.categoryName = categoryName;
        this.imvBack = imvBack;
        this.ironLayout = ironLayout;
        this.lineView = lineView;
        this.llAds = llAds;
        this.llBoundAds = llBoundAds;
        this.nativeAds = nativeAds;
        this.rlToolbar = rlToolbar;
        this.rvGroupCategory = rvGroupCategory;
        this.shimmerAdmob = shimmerAdmob;
        this.shimmerIron = shimmerIron;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ActivityCategoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Convenience form with no parent and no attachment; the caller places getRoot() into a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityCategoryBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                  @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so a given parent only supplies layout params;
        // attaching is done by the explicit addView below, and attachToParent true with a null
        // parent fails there with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityCategoryBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the missing
        // view's id; if all thirteen succeed, the return inside the block is taken and the code
        // after the block never runs.
        missingId: {
            id = R.id.admob_layout;
            LinearLayout admobLayout = ViewBindings.findChildViewById(rootView, id);
            if (admobLayout == null) {
                break missingId;
            }

            id = R.id.bannerContainer;
            FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.category_name;
            TextView categoryName = ViewBindings.findChildViewById(rootView, id);
            if (categoryName == null) {
                break missingId;
            }

            id = R.id.imv_back;
            ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
            if (imvBack == null) {
                break missingId;
            }

            id = R.id.ironLayout;
            LinearLayout ironLayout = ViewBindings.findChildViewById(rootView, id);
            if (ironLayout == null) {
                break missingId;
            }

            id = R.id.line_view;
            View lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            // Worked case: if ll_ads is absent, the six lookups before it succeed, id becomes
            // R.id.ll_ads, the null check breaks, and the message names ll_ads; the ids after it
            // are never looked up.
            id = R.id.ll_ads;
            RelativeLayout llAds = ViewBindings.findChildViewById(rootView, id);
            if (llAds == null) {
                break missingId;
            }

            id = R.id.ll_bound_ads;
            LinearLayout llBoundAds = ViewBindings.findChildViewById(rootView, id);
            if (llBoundAds == null) {
                break missingId;
            }

            id = R.id.nativeAds;
            FrameLayout nativeAds = ViewBindings.findChildViewById(rootView, id);
            if (nativeAds == null) {
                break missingId;
            }

            id = R.id.rl_toolbar;
            RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
            if (rlToolbar == null) {
                break missingId;
            }

            id = R.id.rv_group_category;
            RecyclerView rvGroupCategory = ViewBindings.findChildViewById(rootView, id);
            if (rvGroupCategory == null) {
                break missingId;
            }

            id = R.id.shimmer_admob;
            TextView shimmerAdmob = ViewBindings.findChildViewById(rootView, id);
            if (shimmerAdmob == null) {
                break missingId;
            }

            id = R.id.shimmer_iron;
            TextView shimmerIron = ViewBindings.findChildViewById(rootView, id);
            if (shimmerIron == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a RelativeLayout.
            return new ActivityCategoryBinding((RelativeLayout) rootView, admobLayout, bannerContainer, categoryName, imvBack, ironLayout, lineView, llAds, llBoundAds, nativeAds, rlToolbar, rvGroupCategory, shimmerAdmob, shimmerIron);
        }
        // Reached only through a break; getResourceName turns id into a readable resource name for
        // the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
