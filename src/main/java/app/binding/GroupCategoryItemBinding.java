/*
 * Binds R.layout.item_group_category to typed fields: a LinearLayout root with a RecyclerView, a
 * title TextView and a plain View. inflate loads the layout and passes it to bind, which checks
 * rcv_category, title and view_highlight in that order and throws on the first one missing. The
 * nested RecyclerView is exposed as is; this class sets nothing on it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baca.komik.ncb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GroupCategoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rcvCategory;

  @NonNull
  public final TextView title;

  /**
   * Declared as a plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View viewHighlight;

  private GroupCategoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rcvCategory, @NonNull TextView title,
      @NonNull View viewHighlight) {
    this.rootView = rootView;
    this.rcvCategory = rcvCategory;
    this.title = title;
    this.viewHighlight = viewHighlight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root keeps no layout params from a
    // container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. When attachToParent is true, addView below needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.item_group_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupCategoryItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // If title is absent, rcv_category has already passed and id is R.id.title at the break, so
    // the message names title rather than view_highlight.
    missingId: {
      id = R.id.rcv_category;
      RecyclerView rcvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rcvCategory == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_highlight;
      View viewHighlight = ViewBindings.findChildViewById(rootView, id);
      if (viewHighlight == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new GroupCategoryItemBinding((LinearLayout) rootView, rcvCategory, title,
          viewHighlight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
