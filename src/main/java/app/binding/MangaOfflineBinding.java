/*
 * Wraps a view tree from the activity_manga_offline layout and exposes its RelativeLayout root
 * plus six typed child views. Both inflate overloads end in bind, which checks all six ids in
 * field order and only then builds the instance through the private constructor. The first id that
 * cannot be found is named in a NullPointerException.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MangaOfflineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final RelativeLayout rlToolbar;

  @NonNull
  public final RecyclerView rvBook;

  @NonNull
  public final TextView tvBookEmpty;

  /**
   * Private, so every instance comes from bind with all six views already found.
   */
  private MangaOfflineBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView categoryName,
      @NonNull ImageView imvBack, @NonNull RelativeLayout rlToolbar, @NonNull RecyclerView rvBook,
      @NonNull TextView tvBookEmpty) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.categoryName = categoryName;
    this.imvBack = imvBack;
    this.rlToolbar = rlToolbar;
    this.rvBook = rvBook;
    this.tvBookEmpty = tvBookEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MangaOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MangaOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. Attaching is done by addView, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_manga_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MangaOfflineBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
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

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rv_book;
      RecyclerView rvBook = ViewBindings.findChildViewById(rootView, id);
      if (rvBook == null) {
        break missingId;
      }

      id = R.id.tv_book_empty;
      TextView tvBookEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBookEmpty == null) {
        break missingId;
      }

      // The cast requires the root of the passed view to be a RelativeLayout. Any other root type
      // throws a ClassCastException here, after all six lookups have already succeeded.
      return new MangaOfflineBinding((RelativeLayout) rootView, animationView, categoryName,
          imvBack, rlToolbar, rvBook, tvBookEmpty);
    }
    // Reached only through a break, so id holds the failed lookup's id and getResourceName can
    // render it as a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
