/*
 * Binds the custom_bottom_sheet_chapter_dialog layout to typed references: a LinearLayout root,
 * two LinearLayout sections, a RecyclerView, a title and three TextViews whose ids begin with
 * server. A caller either calls inflate, which builds the view tree and passes it to bind, or
 * calls bind on a tree it already has. bind looks up every child once and stores it in a final
 * field, so later access needs no lookups. If any child is missing, bind throws rather than
 * returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

public final class ChapterBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is set once by the private constructor and is never
   * null, because bind only constructs the binding after each lookup has succeeded.
   */
  @NonNull
  public final LinearLayout chapterView;

  @NonNull
  public final RecyclerView rcvChapter;

  @NonNull
  public final TextView server1;

  @NonNull
  public final TextView server2;

  @NonNull
  public final TextView serverOriginal;

  @NonNull
  public final LinearLayout serverView;

  @NonNull
  public final TextView title;

  private ChapterBottomSheetBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout chapterView, @NonNull final RecyclerView rcvChapter,
      @NonNull final TextView server1, @NonNull final TextView server2,
      @NonNull final TextView serverOriginal, @NonNull final LinearLayout serverView,
      @NonNull final TextView title) {
    this.rootView = rootView;
    this.chapterView = chapterView;
    this.rcvChapter = rcvChapter;
    this.server1 = server1;
    this.server2 = server2;
    this.serverOriginal = serverOriginal;
    this.serverView = serverView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterBottomSheetBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterBottomSheetBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root and
    // can be bound whatever attachToParent is. A non-null parent only supplies layout params here.
    // Passing attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.custom_bottom_sheet_chapter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterBottomSheetBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null one decides the error. For example, if
      // both server_2 and title are absent, the message names server_2 because it is checked
      // first.
      id = R.id.chapter_view;
      final LinearLayout chapterView = ViewBindings.findChildViewById(rootView, id);
      if (chapterView == null) {
        break missingId;
      }

      id = R.id.rcv_chapter;
      final RecyclerView rcvChapter = ViewBindings.findChildViewById(rootView, id);
      if (rcvChapter == null) {
        break missingId;
      }

      id = R.id.server_1;
      final TextView server1 = ViewBindings.findChildViewById(rootView, id);
      if (server1 == null) {
        break missingId;
      }

      id = R.id.server_2;
      final TextView server2 = ViewBindings.findChildViewById(rootView, id);
      if (server2 == null) {
        break missingId;
      }

      id = R.id.server_original;
      final TextView serverOriginal = ViewBindings.findChildViewById(rootView, id);
      if (serverOriginal == null) {
        break missingId;
      }

      id = R.id.server_view;
      final LinearLayout serverView = ViewBindings.findChildViewById(rootView, id);
      if (serverView == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all seven children are found. A root that is not a LinearLayout
      // therefore throws ClassCastException, not the missing-view error.
      return new ChapterBottomSheetBinding((LinearLayout) rootView, chapterView, rcvChapter,
          server1, server2, serverOriginal, serverView, title);
    }
    // getResourceName returns a full name of the form package:id/entry, such as one ending in
    // id/server_1, which goes into the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
