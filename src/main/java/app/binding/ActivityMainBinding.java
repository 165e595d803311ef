/*
 * Wraps the main screen layout so callers reach its views through typed final fields instead of
 * repeated findViewById calls. An instance comes from inflate, which inflates the layout and
 * passes the root to bind, or from bind directly with an already inflated view. bind looks up
 * every required child by resource id in a fixed order and stops at the first one absent,
 * reporting its resource name in a NullPointerException. The root itself must be a
 * SwipeRefreshLayout; it is held both as the binding's root and as the swipeRefresh field. After
 * construction the binding holds only these final references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import baca.komik.ncb.R;

import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMainBinding implements ViewBinding {

    /**
     * Refers to the same object as swipeRefresh, because bind passes the cast root for both
     * constructor arguments.
     */
    @NonNull
    private final SwipeRefreshLayout rootView; // Untuk ViewBinding

    @NonNull
    public final TextView btnBacakomik;

    @NonNull
    public final TextView btnKomikindo;

    @NonNull
    public final TextView btnKomiku;

    @NonNull
    public final ImageView btnRemoveAds;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final RelativeLayout icSearch;

    @NonNull
    public final ImageView iconApp;

    @NonNull
    public final LinearLayout layoutCategory;

    @NonNull
    public final LinearLayout layoutFavorite;

    @NonNull
    public final LinearLayout layoutHistory;

    @NonNull
    public final LinearLayout layoutMangaOffline;

    @NonNull
    public final LinearLayout layoutPremium;

    @NonNull
    public final LinearLayout layoutSetting;

    @NonNull
    public final RecyclerView rcvNewManga;

    @NonNull
    public final RecyclerView rcvOfflineManga;

    @NonNull
    public final RecyclerView rcvTrendingManga;

    /**
     * Not looked up as a child: bind fills it by casting the root view, so it is the root itself.
     */
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final EditText searchView;

    @NonNull
    public final LinearLayout serverLayout;

    @NonNull
    public final ShimmerFrameLayout shimmerLayoutListHori;

    @NonNull
    public final ShimmerFrameLayout shimmerLayoutListVertical;

    @NonNull
    public final LinearLayout title;

    @NonNull
    public final ConstraintLayout toolbar;

    @NonNull
    public final LinearLayout topFeatureLayout;

    @NonNull
    public final TextView tvAllOffline;

    @NonNull
    public final TextView tvSeeMore;

    @NonNull
    public final ImageView viewTop;

    /**
     * Private, so every instance comes from bind after all lookups have succeeded. The argument
     * order must match the call at the end of bind, since several parameters share a type and a
     * swapped pair would still compile.
     */
    private ActivityMainBinding(@NonNull SwipeRefreshLayout rootView,
                                @NonNull TextView btnBacakomik,
                                @NonNull TextView btnKomikindo,
                                @NonNull TextView btnKomiku,
                                @NonNull ImageView btnRemoveAds,
                                @NonNull LinearLayout contentLayout,
                                @NonNull RelativeLayout icSearch,
                                @NonNull ImageView iconApp,
                                @NonNull LinearLayout layoutCategory,
                                @NonNull LinearLayout layoutFavorite,
                                @NonNull LinearLayout layoutHistory,
                                @NonNull LinearLayout layoutMangaOffline,
                                @NonNull LinearLayout layoutPremium,
                                @NonNull LinearLayout layoutSetting,
                                @NonNull RecyclerView rcvNewManga,
                                @NonNull RecyclerView rcvOfflineManga,
                                @NonNull RecyclerView rcvTrendingManga,
                                @NonNull SwipeRefreshLayout swipeRefresh,
                                @NonNull NestedScrollView scrollView,
                                @NonNull EditText searchView,
                                @NonNull LinearLayout serverLayout,
                                @NonNull ShimmerFrameLayout shimmerLayoutListHori,
                                @NonNull ShimmerFrameLayout shimmerLayoutListVertical,
                                @NonNull LinearLayout title,
                                @NonNull ConstraintLayout toolbar,
                                @NonNull LinearLayout topFeatureLayout,
                                @NonNull TextView tvAllOffline,
                                @NonNull TextView tvSeeMore,
                                @NonNull ImageView viewTop) {
        this.rootView = rootView;
        this.btnBacakomik = btnBacakomik;
        this.btnKomikindo = btnKomikindo;
        this.btnKomiku = btnKomiku;
        this.btnRemoveAds = btnRemoveAds;
        this.contentLayout = contentLayout;
        this.icSearch = icSearch;
        this.iconApp = iconApp;
        this.layoutCategory = layoutCategory;
        this.layoutFavorite = layoutFavorite;
        this.layoutHistory = layoutHistory;
        this.layoutMangaOffline = layoutMangaOffline;
        this.layoutPremium = layoutPremium;
        this.layoutSetting = layoutSetting;
        this.rcvNewManga = rcvNewManga;
        this.rcvOfflineManga = rcvOfflineManga;
        this.rcvTrendingManga = rcvTrendingManga;
        this.swipeRefresh = swipeRefresh;
        this.scrollView = scrollView;
        this.searchView = searchView;
        this.serverLayout = serverLayout;
        this.shimmerLayoutListHori = shimmerLayoutListHori;
        this.shimmerLayoutListVertical = shimmerLayoutListVertical;
        this.title = title;
        this.toolbar = toolbar;
        this.topFeatureLayout = topFeatureLayout;
        this.tvAllOffline = tvAllOffline;
        this.tvSeeMore = tvSeeMore;
        this.viewTop = viewTop;
    }

    /**
     * Narrows ViewBinding's View return type to SwipeRefreshLayout, so callers can use refresh
     * methods on the root without a cast.
     */
    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the inflater does not turn the root's
     * layout_ attributes into LayoutParams.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the view is added to it
     * directly.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams. Attaching is
        // left false so this call returns the layout root, not the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Attaching happens only after inflation, so bind works on the same root whether or not it
        // was added to a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view inflated elsewhere, for example by an activity's setContentView. It fails
     * with NullPointerException at the first required child it cannot find, and with
     * ClassCastException if the root is not a SwipeRefreshLayout.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block acts as a single exit for every failed lookup: a break jumps past the
        // return to the error code below, while success returns from inside the block.
        missingId: {
        // id is set before each lookup, so after a break it still names the view that was not
        // found. If both tvSeeMore and view_top were absent, the message would name tvSeeMore
        // because it is checked first.
        id = R.id.btn_bacakomik;
        TextView btnBacakomik = ViewBindings.findChildViewById(rootView, id);
        if (btnBacakomik == null) {
            break missingId;
        }

        id = R.id.btn_komikindo;
        TextView btnKomikindo = ViewBindings.findChildViewById(rootView, id);
        if (btnKomikindo == null) {
            break missingId;
        }

        id = R.id.btn_komiku;
        TextView btnKomiku = ViewBindings.findChildViewById(rootView, id);
        if (btnKomiku == null) {
            break missingId;
        }

        id = R.id.btn_remove_ads;
        ImageView btnRemoveAds = ViewBindings.findChildViewById(rootView, id);
        if (btnRemoveAds == null) {
            break missingId;
        }

        id = R.id.content_layout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            break missingId;
        }

        id = R.id.ic_search;
        RelativeLayout icSearch = ViewBindings.findChildViewById(rootView, id);
        if (icSearch == null) {
            break missingId;
        }

        id = R.id.icon_app;
        ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
        if (iconApp == null) {
            break missingId;
        }

        id = R.id.layout_category;
        LinearLayout layoutCategory = ViewBindings.findChildViewById(rootView, id);
        if (layoutCategory == null) {
            break missingId;
        }

        id = R.id.layout_favorite;
        LinearLayout layoutFavorite = ViewBindings.findChildViewById(rootView, id);
        if (layoutFavorite == null) {
            break missingId;
        }

        id = R.id.layout_history;
        LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
        if (layoutHistory == null) {
            break missingId;
        }

        id = R.id.layout_manga_offline;
        LinearLayout layoutMangaOffline = ViewBindings.findChildViewById(rootView, id);
        if (layoutMangaOffline == null) {
            break missingId;
        }

        id = R.id.layout_premium;
        LinearLayout layoutPremium = ViewBindings.findChildViewById(rootView, id);
        if (layoutPremium == null) {
            break missingId;
        }

        id = R.id.layout_setting;
        LinearLayout layoutSetting = ViewBindings.findChildViewById(rootView, id);
        if (layoutSetting == null) {
            break missingId;
        }

        id = R.id.rcv_new_manga;
        RecyclerView rcvNewManga = ViewBindings.findChildViewById(rootView, id);
        if (rcvNewManga == null) {
            break missingId;
        }

        id = R.id.rcv_offline_manga;
        RecyclerView rcvOfflineManga = ViewBindings.findChildViewById(rootView, id);
        if (rcvOfflineManga == null) {
            break missingId;
        }

        id = R.id.rcv_trending_manga;
        RecyclerView rcvTrendingManga = ViewBindings.findChildViewById(rootView, id);
        if (rcvTrendingManga == null) {
            break missingId;
        }

        // The cast runs between the lookups, so a root of the wrong type throws ClassCastException
        // here even if a later child is also missing. findChildViewById searches only the root's
        // descendants, which is why the root is taken by cast rather than by id.
        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

        id = R.id.scroll_view;
        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
        if (scrollView == null) {
            break missingId;
        }

        id = R.id.search_view;
        EditText searchView = ViewBindings.findChildViewById(rootView, id);
        if (searchView == null) {
            break missingId;
        }

        id = R.id.server_layout;
        LinearLayout serverLayout = ViewBindings.findChildViewById(rootView, id);
        if (serverLayout == null) {
            break missingId;
        }

        id = R.id.shimmer_layout_list_hori;
        ShimmerFrameLayout shimmerLayoutListHori = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayoutListHori == null) {
            break missingId;
        }

        id = R.id.shimmer_layout_list_vertical;
        ShimmerFrameLayout shimmerLayoutListVertical = ViewBindings.findChildViewById(rootView, id);
        if (shimmerLayoutListVertical == null) {
            break missingId;
        }

        id = R.id.title;
        LinearLayout title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            break missingId;
        }

        id = R.id.toolbar;
        ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            break missingId;
        }

        id = R.id.top_feature_layout;
        LinearLayout topFeatureLayout = ViewBindings.findChildViewById(rootView, id);
        if (topFeatureLayout == null) {
            break missingId;
        }

        id = R.id.tvAllOffline;
        TextView tvAllOffline = ViewBindings.findChildViewById(rootView, id);
        if (tvAllOffline == null) {
            break missingId;
        }

        id = R.id.tvSeeMore;
        TextView tvSeeMore = ViewBindings.findChildViewById(rootView, id);
        if (tvSeeMore == null) {
            break missingId;
        }

        id = R.id.view_top;
        ImageView viewTop = ViewBindings.findChildViewById(rootView, id);
        if (viewTop == null) {
            break missingId;
        }

        // The cast root is passed twice, once as the binding root and once as swipeRefresh, so
        // both fields share one view.
        return new ActivityMainBinding((SwipeRefreshLayout) rootView, btnBacakomik, btnKomikindo,
                btnKomiku, btnRemoveAds, contentLayout, icSearch, iconApp, layoutCategory,
                layoutFavorite, layoutHistory, layoutMangaOffline, layoutPremium, layoutSetting,
                rcvNewManga, rcvOfflineManga, rcvTrendingManga, swipeRefresh, scrollView,
                searchView, serverLayout, shimmerLayoutListHori, shimmerLayoutListVertical, title,
                toolbar, topFeatureLayout, tvAllOffline, tvSeeMore, viewTop);
        }
        // The label and this String share the name missingId, which Java allows because labels
        // have their own namespace. getResourceName yields the id in package:type/entry form for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
