/*
 * Wraps a view tree inflated from the activity_manga_info layout and exposes its RelativeLayout
 * root and 30 child views as typed final fields, so callers need no lookups of their own. Both
 * inflate overloads end in bind, and bind looks up every child by id before it calls the private
 * constructor. So every instance it returns has all 30 fields set, and a failed lookup throws
 * instead of yielding a partial object. The instance holds no other state. Its views belong to
 * whatever hierarchy the root is placed in.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import baca.komik.ncb.R;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MangaInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout admobLayout;

  @NonNull
  public final LinearLayout adsIron;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView author;

  @NonNull
  public final RelativeLayout avatarView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView background;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout chapterContainer;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView download;

  @NonNull
  public final ImageView favorite;

  @NonNull
  public final ImageView home;

  @NonNull
  public final ImageView imvExpand;

  @NonNull
  public final LinearLayout layoutGenres;

  @NonNull
  public final TextView like;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final FrameLayout nativeAds;

  @NonNull
  public final RecyclerView rcvGenres;

  @NonNull
  public final ImageView search;

  @NonNull
  public final TextView shimmerIron;

  @NonNull
  public final ShimmerFrameLayout shimmerLayoutAds;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvFake;

  @NonNull
  public final TextView view;

  /**
   * Private, so an instance can only come from bind, which has already null-checked every
   * argument. The constructor only stores them.
   */
  private MangaInfoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout admobLayout,
      @NonNull LinearLayout adsIron, @NonNull LottieAnimationView animationView,
      @NonNull TextView author, @NonNull RelativeLayout avatarView, @NonNull ImageView back,
      @NonNull ImageView background, @NonNull FrameLayout bannerContainer, @NonNull CardView card,
      @NonNull FrameLayout chapterContainer, @NonNull TextView description,
      @NonNull ImageView download, @NonNull ImageView favorite, @NonNull ImageView home,
      @NonNull ImageView imvExpand, @NonNull LinearLayout layoutGenres, @NonNull TextView like,
      @NonNull LinearLayout llAds, @NonNull LinearLayout llLoading, @NonNull FrameLayout nativeAds,
      @NonNull RecyclerView rcvGenres, @NonNull ImageView search, @NonNull TextView shimmerIron,
      @NonNull ShimmerFrameLayout shimmerLayoutAds, @NonNull TextView status,
      @NonNull ImageView thumbnail, @NonNull TextView title, @NonNull RelativeLayout toolbar,
      @NonNull TextView tvFake, @NonNull TextView view) {
    this.rootView = rootView;
    this.admobLayout = admobLayout;
    this.adsIron = adsIron;
    this.animationView = animationView;
    this.author = author;
    this.avatarView = avatarView;
    this.back = back;
    this.background = background;
    this.bannerContainer = bannerContainer;
    this.card = card;
    this.chapterContainer = chapterContainer;
    this.description = description;
    this.download = download;
    this.favorite = favorite;
    this.home = home;
    this.imvExpand = imvExpand;
    this.layoutGenres = layoutGenres;
    this.like = like;
    this.llAds = llAds;
    this.llLoading = llLoading;
    this.nativeAds = nativeAds;
    this.rcvGenres = rcvGenres;
    this.search = search;
    this.shimmerIron = shimmerIron;
    this.shimmerLayoutAds = shimmerLayoutAds;
    this.status = status;
    this.thumbnail = thumbnail;
    this.title = title;
    this.toolbar = toolbar;
    this.tvFake = tvFake;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MangaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MangaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent only supplies layout params for
    // the root here, and attaching is done separately below by addView.
    View root = inflater.inflate(R.layout.activity_manga_info, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly. When it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so with attachToParent true a missing child view
    // throws only after the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static MangaInfoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The labeled block gives every failure one exit. Any break skips the return and falls through
    // to the exception, and only completing all lookups reaches the return.
    missingId: {
      id = R.id.admob_layout;
      // The lookup returns null when no view with this id is found under rootView.
      // findChildViewById is generic, so the result takes the type of the variable it is assigned
      // to, and a view of another class carrying this id fails here with a ClassCastException.
      LinearLayout admobLayout = ViewBindings.findChildViewById(rootView, id);
      if (admobLayout == null) {
        break missingId;
      }

      id = R.id.ads_iron;
      LinearLayout adsIron = ViewBindings.findChildViewById(rootView, id);
      if (adsIron == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      RelativeLayout avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.chapter_container;
      FrameLayout chapterContainer = ViewBindings.findChildViewById(rootView, id);
      if (chapterContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = ViewBindings.findChildViewById(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.imv_expand;
      ImageView imvExpand = ViewBindings.findChildViewById(rootView, id);
      if (imvExpand == null) {
        break missingId;
      }

      id = R.id.layout_genres;
      LinearLayout layoutGenres = ViewBindings.findChildViewById(rootView, id);
      if (layoutGenres == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.nativeAds;
      FrameLayout nativeAds = ViewBindings.findChildViewById(rootView, id);
      if (nativeAds == null) {
        break missingId;
      }

      id = R.id.rcv_genres;
      RecyclerView rcvGenres = ViewBindings.findChildViewById(rootView, id);
      if (rcvGenres == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.shimmer_iron;
      TextView shimmerIron = ViewBindings.findChildViewById(rootView, id);
      if (shimmerIron == null) {
        break missingId;
      }

      id = R.id.shimmer_layout_ads;
      ShimmerFrameLayout shimmerLayoutAds = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutAds == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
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

      id = R.id.tvFake;
      TextView tvFake = ViewBindings.findChildViewById(rootView, id);
      if (tvFake == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Views are passed by position and must follow the constructor's parameter order. Swapping
      // two arguments of the same type, such as two TextViews, would still compile but would wire
      // the fields to the wrong views.
      return new MangaInfoBinding((RelativeLayout) rootView, admobLayout, adsIron, animationView,
          author, avatarView, back, background, bannerContainer, card, chapterContainer, description,
          download, favorite, home, imvExpand, layoutGenres, like, llAds, llLoading, nativeAds,
          rcvGenres, search, shimmerIron, shimmerLayoutAds, status, thumbnail, title, toolbar,
          tvFake, view);
    }
    // Only reached through a break. Every break comes after id is assigned, so id always holds the
    // id of the lookup that failed, and getResourceName turns that int into its readable resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
