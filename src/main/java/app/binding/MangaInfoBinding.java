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

import d.f0_2;
import d.h0_2;
import e1.c_2;
import e1.d_2;

/**
 * Holds the thirty views of R.layout.activity_manga_info. Every field is final and set only by the
 * private constructor, which only bind calls after checking each view, so an instance always has
 * all of them.
 */
public final class MangaInfoBinding implements c_2 {
  @f0_2
  private final RelativeLayout rootView;

  @f0_2
  public final LinearLayout admobLayout;

  @f0_2
  public final LinearLayout adsIron;

  @f0_2
  public final LottieAnimationView animationView;

  @f0_2
  public final TextView author;

  @f0_2
  public final RelativeLayout avatarView;

  @f0_2
  public final ImageView back;

  @f0_2
  public final ImageView background;

  @f0_2
  public final FrameLayout bannerContainer;

  @f0_2
  public final CardView card;

  @f0_2
  public final FrameLayout chapterContainer;

  @f0_2
  public final TextView description;

  @f0_2
  public final ImageView download;

  @f0_2
  public final ImageView favorite;

  @f0_2
  public final ImageView home;

  @f0_2
  public final ImageView imvExpand;

  @f0_2
  public final LinearLayout layoutGenres;

  @f0_2
  public final TextView like;

  @f0_2
  public final LinearLayout llAds;

  @f0_2
  public final LinearLayout llLoading;

  @f0_2
  public final FrameLayout nativeAds;

  @f0_2
  public final RecyclerView rcvGenres;

  @f0_2
  public final ImageView search;

  @f0_2
  public final TextView shimmerIron;

  @f0_2
  public final ShimmerFrameLayout shimmerLayoutAds;

  @f0_2
  public final TextView status;

  @f0_2
  public final ImageView thumbnail;

  @f0_2
  public final TextView title;

  @f0_2
  public final RelativeLayout toolbar;

  @f0_2
  public final TextView tvFake;

  @f0_2
  public final TextView view;

  /**
   * The arguments must come from bind, which has already checked them. They are in field order;
   * swapping two of the same type, such as two ImageViews, would still compile and wire the wrong
   * views.
   */
  private MangaInfoBinding(@f0_2 RelativeLayout rootView, @f0_2 LinearLayout admobLayout,
      @f0_2 LinearLayout adsIron, @f0_2 LottieAnimationView animationView,
      @f0_2 TextView author, @f0_2 RelativeLayout avatarView, @f0_2 ImageView back,
      @f0_2 ImageView background, @f0_2 FrameLayout bannerContainer, @f0_2 CardView card,
      @f0_2 FrameLayout chapterContainer, @f0_2 TextView description,
      @f0_2 ImageView download, @f0_2 ImageView favorite, @f0_2 ImageView home,
      @f0_2 ImageView imvExpand, @f0_2 LinearLayout layoutGenres, @f0_2 TextView like,
      @f0_2 LinearLayout llAds, @f0_2 LinearLayout llLoading, @f0_2 FrameLayout nativeAds,
      @f0_2 RecyclerView rcvGenres, @f0_2 ImageView search, @f0_2 TextView shimmerIron,
      @f0_2 ShimmerFrameLayout shimmerLayoutAds, @f0_2 TextView status,
      @f0_2 ImageView thumbnail, @f0_2 TextView title, @f0_2 RelativeLayout toolbar,
      @f0_2 TextView tvFake, @f0_2 TextView view) {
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

  /**
   * Always the same RelativeLayout; the cast in bind fixes its type.
   */
  @Override
  @f0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout params from a container and is not attached anywhere;
   * the caller has to place it.
   */
  @f0_2
  public static MangaInfoBinding inflate(@f0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise parent.addView throws
   * NullPointerException.
   */
  @f0_2
  public static MangaInfoBinding inflate(@f0_2 LayoutInflater inflater,
      @h0_2 ViewGroup parent, boolean attachToParent) {
    // Always false here, even when attaching, so the inflater returns the layout's own root rather
    // than parent, which is what bind needs. parent is still passed so it can supply the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_manga_info, parent, false);
    // Attaching happens before bind, so if bind throws, root is already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view under rootView in the order below, and the first null stops the
   * search and is reported. A view of the wrong class fails with ClassCastException at its cast. A
   * root that is not a RelativeLayout fails only at the final cast, after every child was found.
   */
  @f0_2
  public static MangaInfoBinding bind(@f0_2 View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The success path returns inside this block, so leaving it by break always means a view is
    // missing.
    missingId: {
      // Each id is stored before its lookup, so after a break id names exactly the view that came
      // back null.
      id = R.id.admob_layout;
      LinearLayout admobLayout = (LinearLayout) d_2.a(rootView, id);
      if (admobLayout == null) {
        break missingId;
      }

      id = R.id.ads_iron;
      LinearLayout adsIron = (LinearLayout) d_2.a(rootView, id);
      if (adsIron == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) d_2.a(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.author;
      TextView author = (TextView) d_2.a(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      RelativeLayout avatarView = (RelativeLayout) d_2.a(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = (ImageView) d_2.a(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.background;
      ImageView background = (ImageView) d_2.a(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      FrameLayout bannerContainer = (FrameLayout) d_2.a(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = (CardView) d_2.a(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.chapter_container;
      FrameLayout chapterContainer = (FrameLayout) d_2.a(rootView, id);
      if (chapterContainer == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) d_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.download;
      ImageView download = (ImageView) d_2.a(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageView favorite = (ImageView) d_2.a(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.home;
      ImageView home = (ImageView) d_2.a(rootView, id);
      if (home == null) {
        break missingId;
      }

      id = R.id.imv_expand;
      ImageView imvExpand = (ImageView) d_2.a(rootView, id);
      if (imvExpand == null) {
        break missingId;
      }

      id = R.id.layout_genres;
      LinearLayout layoutGenres = (LinearLayout) d_2.a(rootView, id);
      if (layoutGenres == null) {
        break missingId;
      }

      id = R.id.like;
      TextView like = (TextView) d_2.a(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = (LinearLayout) d_2.a(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = (LinearLayout) d_2.a(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.nativeAds;
      FrameLayout nativeAds = (FrameLayout) d_2.a(rootView, id);
      if (nativeAds == null) {
        break missingId;
      }

      id = R.id.rcv_genres;
      RecyclerView rcvGenres = (RecyclerView) d_2.a(rootView, id);
      if (rcvGenres == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = (ImageView) d_2.a(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.shimmer_iron;
      TextView shimmerIron = (TextView) d_2.a(rootView, id);
      if (shimmerIron == null) {
        break missingId;
      }

      id = R.id.shimmer_layout_ads;
      ShimmerFrameLayout shimmerLayoutAds = (ShimmerFrameLayout) d_2.a(rootView, id);
      if (shimmerLayoutAds == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = (TextView) d_2.a(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) d_2.a(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) d_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = (RelativeLayout) d_2.a(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvFake;
      TextView tvFake = (TextView) d_2.a(rootView, id);
      if (tvFake == null) {
        break missingId;
      }

      id = R.id.view;
      TextView view = (TextView) d_2.a(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all thirty lookups were non-null; no partial binding is ever built.
      return new MangaInfoBinding((RelativeLayout) rootView, admobLayout, adsIron, animationView,
          author, avatarView, back, background, bannerContainer, card, chapterContainer, description,
          download, favorite, home, imvExpand, layoutGenres, like, llAds, llLoading, nativeAds,
          rcvGenres, search, shimmerIron, shimmerLayoutAds, status, thumbnail, title, toolbar,
          tvFake, view);
    }
    // Yields a name of the form "package:id/entry", so a missing ads_iron ends in ":id/ads_iron".
    // It throws Resources.NotFoundException if id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // This is an unchecked exception, so it passes out through inflate as well without callers
    // declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
