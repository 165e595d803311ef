/*
 * Binds the view tree of R.layout.item_chapter to typed fields: the root, a plain View, a
 * TextView, and container, which is the root again. inflate loads the layout and calls bind. bind
 * finds chapter_view and then tvChapter in that order, so the error names whichever one is missing
 * first. Callers that already hold the inflated root can call bind directly.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import baca.komik.ncb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChapterItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View chapterView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView tvChapter;

  private ChapterItemBinding(@NonNull ConstraintLayout rootView, @NonNull View chapterView,
      @NonNull ConstraintLayout container, @NonNull TextView tvChapter) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    // container is the same object as rootView, because bind passes the cast root for both.
    this.container = container;
    this.tvChapter = tvChapter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true, addView requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.chapter_view;
      View chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If chapter_view is found but the root is not a
      // ConstraintLayout, a ClassCastException is thrown before tvChapter is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tvChapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      return new ChapterItemBinding((ConstraintLayout) rootView, chapterView, container, tvChapter);
    }
    // The full resource name of the id that failed goes into the message, for example the
    // tvChapter entry when only that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
