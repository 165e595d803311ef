package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baca.komik.ncb.R;

import com.airbnb.lottie.LottieAnimationView;

import d.f0_2;
import d.h0_2;
import e1.c_2;
import e1.d_2;

/**
 * Holds the six views of R.layout.activity_manga_offline under a RelativeLayout root. The
 * constructor is private, so each instance comes from bind with every view present.
 */
public final class MangaOfflineBinding implements c_2 {
  @f0_2
  private final RelativeLayout rootView;

  @f0_2
  public final LottieAnimationView animationView;

  @f0_2
  public final TextView categoryName;

  @f0_2
  public final ImageView imvBack;

  @f0_2
  public final RelativeLayout rlToolbar;

  @f0_2
  public final RecyclerView rvBook;

  @f0_2
  public final TextView tvBookEmpty;

  private MangaOfflineBinding(@f0_2 RelativeLayout rootView,
      @f0_2 LottieAnimationView animationView, @f0_2 TextView categoryName,
      @f0_2 ImageView imvBack, @f0_2 RelativeLayout rlToolbar, @f0_2 RecyclerView rvBook,
      @f0_2 TextView tvBookEmpty) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.categoryName = categoryName;
    this.imvBack = imvBack;
    this.rlToolbar = rlToolbar;
    this.rvBook = rvBook;
    this.tvBookEmpty = tvBookEmpty;
  }

  @Override
  @f0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @f0_2
  public static MangaOfflineBinding inflate(@f0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @f0_2
  public static MangaOfflineBinding inflate(@f0_2 LayoutInflater inflater,
      @h0_2 ViewGroup parent, boolean attachToParent) {
    // Kept unattached so the returned view is the layout root. Attaching, when asked, happens
    // separately and before bind, so a failing bind still leaves the view in parent.
    View root = inflater.inflate(R.layout.activity_manga_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order below, and the first null is the one reported. A cast throws
   * ClassCastException if the layout gives an id a different view class.
   */
  @f0_2
  public static MangaOfflineBinding bind(@f0_2 View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = (LottieAnimationView) d_2.a(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = (TextView) d_2.a(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = (ImageView) d_2.a(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = (RelativeLayout) d_2.a(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rv_book;
      RecyclerView rvBook = (RecyclerView) d_2.a(rootView, id);
      if (rvBook == null) {
        break missingId;
      }

      id = R.id.tv_book_empty;
      TextView tvBookEmpty = (TextView) d_2.a(rootView, id);
      if (tvBookEmpty == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded.
      return new MangaOfflineBinding((RelativeLayout) rootView, animationView, categoryName,
          imvBack, rlToolbar, rvBook, tvBookEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
