/*
 * Binds R.layout.item_manga_list to final typed fields: a RelativeLayout root with a CardView, two
 * ImageViews, three TextViews and a LinearLayout. inflate loads the layout and passes the root to
 * bind, which looks up the seven children in a fixed order. The binding is built only once all
 * seven are found. The first missing child ends the lookups and raises a NullPointerException with
 * its resource name. This class sets no text, image or visibility on the views it holds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import baca.komik.ncb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MangaListItemBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextView chapter;

  @NonNull
  public final ImageView icFlag;

  @NonNull
  public final LinearLayout llTimeAgo;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView timeAgo;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance exists only after bind has found all seven children non-null.
   */
  private MangaListItemBinding(@NonNull RelativeLayout rootView, @NonNull CardView card,
      @NonNull TextView chapter, @NonNull ImageView icFlag, @NonNull LinearLayout llTimeAgo,
      @NonNull ImageView thumbnail, @NonNull TextView timeAgo, @NonNull TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.chapter = chapter;
    this.icFlag = icFlag;
    this.llTimeAgo = llTimeAgo;
    this.thumbnail = thumbnail;
    this.timeAgo = timeAgo;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MangaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). No parent provides layout params, and the root is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MangaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. When attachToParent is true, addView below requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_manga_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MangaListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // If ll_time_ago is absent, card, chapter and icFlag have already passed, id is
    // R.id.ll_time_ago at the break, and the throw below names it without checking thumbnail,
    // timeAgo or title.
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.chapter;
      TextView chapter = ViewBindings.findChildViewById(rootView, id);
      if (chapter == null) {
        break missingId;
      }

      id = R.id.icFlag;
      ImageView icFlag = ViewBindings.findChildViewById(rootView, id);
      if (icFlag == null) {
        break missingId;
      }

      id = R.id.ll_time_ago;
      LinearLayout llTimeAgo = ViewBindings.findChildViewById(rootView, id);
      if (llTimeAgo == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.timeAgo;
      TextView timeAgo = ViewBindings.findChildViewById(rootView, id);
      if (timeAgo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds. A root that is not a RelativeLayout throws
      // ClassCastException here instead of the missing-view error.
      return new MangaListItemBinding((RelativeLayout) rootView, card, chapter, icFlag, llTimeAgo,
          thumbnail, timeAgo, title);
    }
    // getResourceName gives the full package, type and entry of the failed id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
