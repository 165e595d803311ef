/*
 * Inflates or wraps the activity_read_manga layout and exposes its root RelativeLayout plus
 * twenty-four child views as public final fields. Both inflate overloads delegate to bind, which
 * resolves every child by id under the root. bind either returns a complete instance or throws
 * NullPointerException naming the first absent id, so no field of a constructed instance is null.
 * Some children are typed as ZoomRecyclerView, SwipeRefreshLayout and LottieAnimationView, so the
 * layout must declare those classes or subclasses for the typed lookups to succeed.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;
import baca.komik.ncb.views.ZoomRecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class ReadMangaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout admobLayout;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Unlike the back field in PremiumBinding, this one is typed ImageView, so the element with id
   * back in this layout must be an ImageView.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView changeServer;

  @NonNull
  public final ImageView icNextChapReward;

  @NonNull
  public final ImageView icPreChapReward;

  @NonNull
  public final LinearLayout ironLayout;

  @NonNull
  public final LinearLayout layoutPreAndNext;

  /**
   * Typed as plain View, so the line_view lookup accepts any view class.
   */
  @NonNull
  public final View lineView;

  @NonNull
  public final RelativeLayout llAds;

  @NonNull
  public final LinearLayout llBoundAds;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final ImageView moreChapter;

  @NonNull
  public final FrameLayout nativeAds;

  @NonNull
  public final TextView nextChap;

  @NonNull
  public final TextView preChap;

  /**
   * The rcv_manga lookup is assigned to this ZoomRecyclerView type, so if the layout declares a
   * plain RecyclerView there, bind throws ClassCastException.
   */
  @NonNull
  public final ZoomRecyclerView rcvManga;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView shimmerAdmob;

  @NonNull
  public final TextView shimmerIron;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  /**
   * Private, so it is reached only from bind once the root and all twenty-four children have been
   * resolved. The argument order must match the call in bind, because several parameters share a
   * type and a swap would still compile.
   */
  private ReadMangaBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout admobLayout,
      @NonNull LottieAnimationView animationView, @NonNull ImageView back,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout bottomBar,
      @NonNull TextView changeServer, @NonNull ImageView icNextChapReward,
      @NonNull ImageView icPreChapReward, @NonNull LinearLayout ironLayout,
      @NonNull LinearLayout layoutPreAndNext, @NonNull View lineView, @NonNull RelativeLayout llAds,
      @NonNull LinearLayout llBoundAds, @NonNull LinearLayout llLoading,
      @NonNull ImageView moreChapter, @NonNull FrameLayout nativeAds, @NonNull TextView nextChap,
      @NonNull TextView preChap, @NonNull ZoomRecyclerView rcvManga,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView shimmerAdmob,
      @NonNull TextView shimmerIron, @NonNull TextView title, @NonNull RelativeLayout toolbar) {
    this.rootView = rootView;
    this.admobLayout = admobLayout;
    this.animationView = animationView;
    this.back = back;
    this.bannerContainer = bannerContainer;
    this.bottomBar = bottomBar;
    this.changeServer = changeServer;
    this.icNextChapReward = icNextChapReward;
    this.icPreChapReward = icPreChapReward;
    this.ironLayout = ironLayout;
    this.layoutPreAndNext = layoutPreAndNext;
    this.lineView = lineView;
    this.llAds = llAds;
    this.llBoundAds = llBoundAds;
    this.llLoading = llLoading;
    this.moreChapter = moreChapter;
    this.nativeAds = nativeAds;
    this.nextChap = nextChap;
    this.preChap = preChap;
    this.rcvManga = rcvManga;
    this.refreshLayout = refreshLayout;
    this.shimmerAdmob = shimmerAdmob;
    this.shimmerIron = shimmerIron;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadMangaBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form: no parent and nothing attached, so the root carries no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMangaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent is used only to derive the root's layout params. The attach step is separate, so
    // one path serves callers that attach and callers that do not.
    View root = inflater.inflate(R.layout.activity_read_manga, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMangaBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // Each step sets id before the lookup, so on an early break id still identifies the missing
      // view. With twenty-four steps in this fixed order, if several views are absent, only the
      // earliest in the sequence is reported.
      id = R.id.admob_layout;
      LinearLayout admobLayout = ViewBindings.findChildViewById(rootView, id);
      if (admobLayout == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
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

      id = R.id.bottomBar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.change_server;
      TextView changeServer = ViewBindings.findChildViewById(rootView, id);
      if (changeServer == null) {
        break missingId;
      }

      id = R.id.ic_next_chap_reward;
      ImageView icNextChapReward = ViewBindings.findChildViewById(rootView, id);
      if (icNextChapReward == null) {
        break missingId;
      }

      id = R.id.ic_pre_chap_reward;
      ImageView icPreChapReward = ViewBindings.findChildViewById(rootView, id);
      if (icPreChapReward == null) {
        break missingId;
      }

      id = R.id.ironLayout;
      LinearLayout ironLayout = ViewBindings.findChildViewById(rootView, id);
      if (ironLayout == null) {
        break missingId;
      }

      id = R.id.layout_pre_and_next;
      LinearLayout layoutPreAndNext = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreAndNext == null) {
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

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.more_chapter;
      ImageView moreChapter = ViewBindings.findChildViewById(rootView, id);
      if (moreChapter == null) {
        break missingId;
      }

      id = R.id.nativeAds;
      FrameLayout nativeAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds == null) {
        break missingId;
      }

      id = R.id.next_chap;
      TextView nextChap = ViewBindings.findChildViewById(rootView, id);
      if (nextChap == null) {
        break missingId;
      }

      id = R.id.pre_chap;
      TextView preChap = ViewBindings.findChildViewById(rootView, id);
      if (preChap == null) {
        break missingId;
      }

      id = R.id.rcv_manga;
      // A match of the wrong class throws ClassCastException at this assignment instead of
      // breaking out. The missing-view message therefore covers only absent ids, not mistyped
      // ones.
      ZoomRecyclerView rcvManga = ViewBindings.findChildViewById(rootView, id);
      if (rcvManga == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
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

      // Reached only when all twenty-four lookups returned non-null. The root cast is the last
      // check, so a wrong root type is detected only after every child was found.
      return new ReadMangaBinding((RelativeLayout) rootView, admobLayout, animationView, back,
          bannerContainer, bottomBar, changeServer, icNextChapReward, icPreChapReward, ironLayout,
          layoutPreAndNext, lineView, llAds, llBoundAds, llLoading, moreChapter, nativeAds,
          nextChap, preChap, rcvManga, refreshLayout, shimmerAdmob, shimmerIron, title, toolbar);
    }
    // The exit path for any break. For example, if admob_layout through bottomBar are present but
    // change_server is absent, id is R.id.change_server and the message ends with its name in
    // package:id/change_server form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
