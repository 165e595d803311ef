/*
 * Binds the dialog_group_chapter layout to a ConstraintLayout root with five children: an
 * ImageView close, TextViews description and title, a RecyclerView listGroup and a ProgressBar
 * loading. inflate creates the tree and passes it to bind. bind resolves the five children in
 * order and builds the binding only when every one is found, otherwise it throws with the first
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

public final class GroupChapterDialogBinding implements ViewBinding {
  /**
   * Unlike most of the other bindings in this package, the root here is a ConstraintLayout, and
   * getRoot returns that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView listGroup;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView title;

  private GroupChapterDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView close, @NonNull final TextView description,
      @NonNull final RecyclerView listGroup, @NonNull final ProgressBar loading,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.listGroup = listGroup;
    this.loading = loading;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupChapterDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent and false, returning a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupChapterDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout's own root. It is added to parent only
    // when attachToParent is true, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_group_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupChapterDialogBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Order is close, description, list_group, loading, title. If loading and title are both
      // absent, the message names loading.
      id = R.id.close;
      final ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.list_group;
      final RecyclerView listGroup = ViewBindings.findChildViewById(rootView, id);
      if (listGroup == null) {
        break missingId;
      }

      id = R.id.loading;
      final ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all five lookups succeed. Another root type
      // throws ClassCastException here.
      return new GroupChapterDialogBinding((ConstraintLayout) rootView, close, description,
          listGroup, loading, title);
    }
    // Builds the message from the full package:id/entry name of the id that failed.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
