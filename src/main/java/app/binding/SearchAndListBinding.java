/*
 * Gives typed access to the views of the activity_search_and_list_manga layout. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up twenty-one child views by
 * id, throws a NullPointerException naming the first one it cannot find, and otherwise wraps the
 * root and every found view in one holder. Callers reach views through the public final fields and
 * get the top of the tree from getRoot. The holder stores only references to the live views, so
 * anything changed through a field shows in the same tree that getRoot returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

/**
 * The constructor is private, so bind is the only way to create an instance, and every field is
 * non-null once construction succeeds.
 */
public final class SearchAndListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to RelativeLayout, so a layout whose top element is
   * any other type fails with ClassCastException before an instance exists.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout admobLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ImageView clearHistory;

  @NonNull
  public final ImageView clearSearch;

  @NonNull
  public final EditText edtSearch;

  @NonNull
  public final ImageView filterSearch;

  @NonNull
  public final LinearLayout ironLayout;

  @NonNull
  public final LinearLayout layoutEmptyList;

  /**
   * Declared as plain View, so the lookup narrows nothing and accepts a view of any type with this
   * id.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout llAds;

  @NonNull
  public final LinearLayout llBoundAds;

  @NonNull
  public final FrameLayout nativeAds;

  @NonNull
  public final RecyclerView rcvManga;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout searchView;

  @NonNull
  public final TextView shimmerAdmob;

  @NonNull
  public final TextView shimmerIron;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvTitleEmpty;

  /**
   * Only stores the references and does no checks of its own; it relies on bind having found every
   * view first.
   */
  private SearchAndListBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout admobLayout,
      @NonNull ImageView back, @NonNull FrameLayout bannerContainer, @NonNull ImageView clearHistory,
      @NonNull ImageView clearSearch, @NonNull EditText edtSearch, @NonNull ImageView filterSearch,
      @NonNull LinearLayout ironLayout, @NonNull LinearLayout layoutEmptyList,
      @NonNull View lineView, @NonNull RelativeLayout llAds, @NonNull LinearLayout llBoundAds,
      @NonNull FrameLayout nativeAds, @NonNull RecyclerView rcvManga,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull RelativeLayout searchView,
      @NonNull TextView shimmerAdmob, @NonNull TextView shimmerIron, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvTitleEmpty) {
    this.rootView = rootView;
    this.admobLayout = admobLayout;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.clearHistory = clearHistory;
    this.clearSearch = clearSearch;
    this.edtSearch = edtSearch;
    this.filterSearch = filterSearch;
    this.ironLayout = ironLayout;
    this.layoutEmptyList = layoutEmptyList;
    this.lineView = lineView;
    this.llAds = llAds;
    this.llBoundAds = llBoundAds;
    this.nativeAds = nativeAds;
    this.rcvManga = rcvManga;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.shimmerAdmob = shimmerAdmob;
    this.shimmerIron = shimmerIron;
    this.title = title;
    this.toolbar = toolbar;
    this.tvTitleEmpty = tvTitleEmpty;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and nothing is attached.
   */
  @NonNull
  public static SearchAndListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchAndListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build layout params from parent
    // while leaving the attach to the branch below, so the returned view is the inflated root, not
    // parent.
    View root = inflater.inflate(R.layout.activity_search_and_list_manga, parent, false);
    // A true attachToParent needs a non-null parent; with a null parent, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the exception is thrown while the root
    // is already a child of parent.
    return bind(root);
  }

  /**
   * Works on any root, including one inflated elsewhere. Lookups run in a fixed order, and the
   * first id that cannot be resolved ends the search.
   */
  @NonNull
  public static SearchAndListBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // The labeled block gives every failed lookup one exit: each break skips the constructor and
    // reaches the throw with id still holding the view that failed.
    missingId: {
      id = R.id.admob_layout;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view with this id but an unrelated type throws ClassCastException instead of
      // giving null.
      LinearLayout admobLayout = ViewBindings.findChildViewById(rootView, id);
      if (admobLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clear_history;
      ImageView clearHistory = ViewBindings.findChildViewById(rootView, id);
      if (clearHistory == null) {
        break missingId;
      }

      id = R.id.clear_search;
      ImageView clearSearch = ViewBindings.findChildViewById(rootView, id);
      if (clearSearch == null) {
        break missingId;
      }

      id = R.id.edtSearch;
      EditText edtSearch = ViewBindings.findChildViewById(rootView, id);
      if (edtSearch == null) {
        break missingId;
      }

      id = R.id.filter_search;
      ImageView filterSearch = ViewBindings.findChildViewById(rootView, id);
      if (filterSearch == null) {
        break missingId;
      }

      id = R.id.ironLayout;
      LinearLayout ironLayout = ViewBindings.findChildViewById(rootView, id);
      if (ironLayout == null) {
        break missingId;
      }

      id = R.id.layout_empty_list;
      LinearLayout layoutEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyList == null) {
        break missingId;
      }

      id = R.id.line_view;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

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

      id = R.id.rcv_manga;
      RecyclerView rcvManga = ViewBindings.findChildViewById(rootView, id);
      if (rcvManga == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_view;
      RelativeLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvTitleEmpty;
      TextView tvTitleEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleEmpty == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned views.
      return new SearchAndListBinding((RelativeLayout) rootView, admobLayout, back, bannerContainer,
          clearHistory, clearSearch, edtSearch, filterSearch, ironLayout, layoutEmptyList, lineView,
          llAds, llBoundAds, nativeAds, rcvManga, refreshLayout, searchView, shimmerAdmob,
          shimmerIron, title, toolbar, tvTitleEmpty);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // edtSearch is absent, id equals R.id.edtSearch and the message ends with that entry name
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Each call reports only one absence, because the lookups after the first failure never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
