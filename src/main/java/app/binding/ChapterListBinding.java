/*
 * Binds the view tree of R.layout.fragment_chapter_list to typed final fields: a LinearLayout root
 * holding two TextViews, a RelativeLayout, three LinearLayouts and four RecyclerViews. inflate
 * loads the layout and hands it to bind, which resolves the ten children one after another in the
 * order they are declared. The binding is constructed only when all ten are present. A missing
 * child stops the lookups at that point and throws a NullPointerException naming its resource, so
 * later ids are never checked. This class sets no adapter or layout manager on the RecyclerViews.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import baca.komik.ncb.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChapterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allChapter;

  @NonNull
  public final TextView groupChapter;

  @NonNull
  public final RelativeLayout layoutAllChapter;

  @NonNull
  public final LinearLayout layoutReadContinue;

  @NonNull
  public final LinearLayout layputNewChapter;

  @NonNull
  public final RecyclerView rcvAllChapter;

  @NonNull
  public final RecyclerView rcvContinueChapter;

  @NonNull
  public final RecyclerView rcvListPage;

  @NonNull
  public final RecyclerView rcvNewChapter;

  @NonNull
  public final LinearLayout selectPageLayout;

  /**
   * Private, so instances come only from bind, after every child has been found non-null.
   */
  private ChapterListBinding(@NonNull LinearLayout rootView, @NonNull TextView allChapter,
      @NonNull TextView groupChapter, @NonNull RelativeLayout layoutAllChapter,
      @NonNull LinearLayout layoutReadContinue, @NonNull LinearLayout layputNewChapter,
      @NonNull RecyclerView rcvAllChapter, @NonNull RecyclerView rcvContinueChapter,
      @NonNull RecyclerView rcvListPage, @NonNull RecyclerView rcvNewChapter,
      @NonNull LinearLayout selectPageLayout) {
    this.rootView = rootView;
    this.allChapter = allChapter;
    this.groupChapter = groupChapter;
    this.layoutAllChapter = layoutAllChapter;
    this.layoutReadContinue = layoutReadContinue;
    this.layputNewChapter = layputNewChapter;
    this.rcvAllChapter = rcvAllChapter;
    this.rcvContinueChapter = rcvContinueChapter;
    this.rcvListPage = rcvListPage;
    this.rcvNewChapter = rcvNewChapter;
    this.selectPageLayout = selectPageLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false). Without a parent, the root's layout attributes get
    // no container to build params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChapterListBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so on a break id still holds the one that failed. For
    // example, if rcv_list_page is absent, the first seven lookups pass, id is rcv_list_page, and
    // the throw below names it.
    missingId: {
      id = R.id.all_chapter;
      TextView allChapter = ViewBindings.findChildViewById(rootView, id);
      if (allChapter == null) {
        break missingId;
      }

      id = R.id.group_chapter;
      TextView groupChapter = ViewBindings.findChildViewById(rootView, id);
      if (groupChapter == null) {
        break missingId;
      }

      id = R.id.layout_all_chapter;
      RelativeLayout layoutAllChapter = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllChapter == null) {
        break missingId;
      }

      id = R.id.layout_read_continue;
      LinearLayout layoutReadContinue = ViewBindings.findChildViewById(rootView, id);
      if (layoutReadContinue == null) {
        break missingId;
      }

      id = R.id.layput_new_chapter;
      LinearLayout layputNewChapter = ViewBindings.findChildViewById(rootView, id);
      if (layputNewChapter == null) {
        break missingId;
      }

      id = R.id.rcv_all_chapter;
      RecyclerView rcvAllChapter = ViewBindings.findChildViewById(rootView, id);
      if (rcvAllChapter == null) {
        break missingId;
      }

      id = R.id.rcv_continue_chapter;
      RecyclerView rcvContinueChapter = ViewBindings.findChildViewById(rootView, id);
      if (rcvContinueChapter == null) {
        break missingId;
      }

      id = R.id.rcv_list_page;
      RecyclerView rcvListPage = ViewBindings.findChildViewById(rootView, id);
      if (rcvListPage == null) {
        break missingId;
      }

      id = R.id.rcv_new_chapter;
      RecyclerView rcvNewChapter = ViewBindings.findChildViewById(rootView, id);
      if (rcvNewChapter == null) {
        break missingId;
      }

      id = R.id.select_page_layout;
      LinearLayout selectPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPageLayout == null) {
        break missingId;
      }

      // The root is cast only after all ten lookups succeed. A root that is not a LinearLayout
      // therefore surfaces as a ClassCastException rather than the missing-view error.
      return new ChapterListBinding((LinearLayout) rootView, allChapter, groupChapter,
          layoutAllChapter, layoutReadContinue, layputNewChapter, rcvAllChapter, rcvContinueChapter,
          rcvListPage, rcvNewChapter, selectPageLayout);
    }
    // getResourceName turns the failed id into its full package, type and entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
