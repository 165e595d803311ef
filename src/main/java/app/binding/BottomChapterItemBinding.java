/*
 * Holds the view tree of R.layout.item_bottom_chapter and exposes its children as typed final
 * fields, so callers do not repeat id lookups. Both inflate overloads load the layout and pass the
 * root to bind. bind resolves each required child by id and builds the instance, and it can also
 * be called directly on a view that was inflated elsewhere. Every field is set once in the private
 * constructor, so one binding always refers to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import baca.komik.ncb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BottomChapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chapterView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icReward;

  @NonNull
  public final TextView tvChapter;

  private BottomChapterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View chapterView, @NonNull ImageView icReward,
      @NonNull ConstraintLayout container, @NonNull TextView tvChapter) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    // container holds the same object as rootView, because bind passes the cast root for both
    // arguments.
    this.container = container;
    this.icReward = icReward;
    this.tvChapter = tvChapter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes get no container to build params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so that its layout params apply to the root. Attaching is done below
    // by hand, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_bottom_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomChapterItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.chapter_view;
      View chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.ic_reward;
      ImageView icReward = ViewBindings.findChildViewById(rootView, id);
      if (icReward == null) {
        break missingId;
      }

      // The container is the root view itself. A root of another type throws ClassCastException
      // here, after chapter_view and ic_reward have been found.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvChapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      return new BottomChapterItemBinding((ConstraintLayout) rootView, chapterView, icReward,
          container, tvChapter);
    }
    // getResourceName gives the full name (package, type and entry) of the first id that was not
    // found, so the message says which layout child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
