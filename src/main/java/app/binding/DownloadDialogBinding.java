/*
 * Binds the download_dialog layout to fourteen typed view references under a LinearLayout root.
 * These are ImageViews, two EditTexts, LinearLayout sections and TextViews, including ids tvOk and
 * tvCancel. inflate builds the tree and passes it to bind. bind finds each child once, in a fixed
 * order, and hands them all to the private constructor. The only state is the set of final
 * references, so the views the binding exposes stay the same for its whole life. A missing child
 * makes bind throw, naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

public final class DownloadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null and final, as are the other public views: the constructor is reached only after bind
   * has found every child, so callers may use these fields without null checks.
   */
  @NonNull
  public final ImageView checkAllChap;

  @NonNull
  public final ImageView checkSpecialChap;

  /**
   * edtEnd and edtStart are EditText views. Any text typed into them lives in the views
   * themselves, because the binding holds only references and keeps no copy of their content.
   */
  @NonNull
  public final EditText edtEnd;

  @NonNull
  public final EditText edtStart;

  @NonNull
  public final ImageView errorTextFrom;

  @NonNull
  public final LinearLayout layoutDownloadType;

  @NonNull
  public final LinearLayout layoutSelectAllChap;

  @NonNull
  public final LinearLayout layoutSelectSpecialChap;

  @NonNull
  public final LinearLayout layoutSpecialChap;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvFromChap;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvToChap;

  private DownloadDialogBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView checkAllChap, @NonNull final ImageView checkSpecialChap,
      @NonNull final EditText edtEnd, @NonNull final EditText edtStart,
      @NonNull final ImageView errorTextFrom, @NonNull final LinearLayout layoutDownloadType,
      @NonNull final LinearLayout layoutSelectAllChap,
      @NonNull final LinearLayout layoutSelectSpecialChap,
      @NonNull final LinearLayout layoutSpecialChap, @NonNull final TextView title,
      @NonNull final TextView tvCancel, @NonNull final TextView tvFromChap,
      @NonNull final TextView tvOk, @NonNull final TextView tvToChap) {
    this.rootView = rootView;
    this.checkAllChap = checkAllChap;
    this.checkSpecialChap = checkSpecialChap;
    this.edtEnd = edtEnd;
    this.edtStart = edtStart;
    this.errorTextFrom = errorTextFrom;
    this.layoutDownloadType = layoutDownloadType;
    this.layoutSelectAllChap = layoutSelectAllChap;
    this.layoutSelectSpecialChap = layoutSelectSpecialChap;
    this.layoutSpecialChap = layoutSpecialChap;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvFromChap = tvFromChap;
    this.tvOk = tvOk;
    this.tvToChap = tvToChap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Delegates with a null parent and false, so the dialog root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout's own root, which bind
    // expects. When a parent is given, it is used only for layout params until the explicit
    // addView below. attachToParent true with a null parent fails at that addView.
    final View root = inflater.inflate(R.layout.download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadDialogBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked top to bottom and the first miss ends the block. For example, if both
      // edt_start and tv_to_chap are absent, the error names edt_start because it comes earlier.
      id = R.id.check_all_chap;
      final ImageView checkAllChap = ViewBindings.findChildViewById(rootView, id);
      if (checkAllChap == null) {
        break missingId;
      }

      id = R.id.check_special_chap;
      final ImageView checkSpecialChap = ViewBindings.findChildViewById(rootView, id);
      if (checkSpecialChap == null) {
        break missingId;
      }

      id = R.id.edt_end;
      final EditText edtEnd = ViewBindings.findChildViewById(rootView, id);
      if (edtEnd == null) {
        break missingId;
      }

      id = R.id.edt_start;
      final EditText edtStart = ViewBindings.findChildViewById(rootView, id);
      if (edtStart == null) {
        break missingId;
      }

      id = R.id.error_text_from;
      final ImageView errorTextFrom = ViewBindings.findChildViewById(rootView, id);
      if (errorTextFrom == null) {
        break missingId;
      }

      id = R.id.layout_download_type;
      final LinearLayout layoutDownloadType = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownloadType == null) {
        break missingId;
      }

      id = R.id.layout_select_all_chap;
      final LinearLayout layoutSelectAllChap = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAllChap == null) {
        break missingId;
      }

      id = R.id.layout_select_special_chap;
      final LinearLayout layoutSelectSpecialChap = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectSpecialChap == null) {
        break missingId;
      }

      id = R.id.layout_special_chap;
      final LinearLayout layoutSpecialChap = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpecialChap == null) {
        break missingId;
      }

      // The ids title, tvCancel and tvOk are also looked up by other bindings. Each search is
      // scoped to this rootView, so only this dialog's own views are returned.
      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      final TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_from_chap;
      final TextView tvFromChap = ViewBindings.findChildViewById(rootView, id);
      if (tvFromChap == null) {
        break missingId;
      }

      id = R.id.tvOk;
      final TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_to_chap;
      final TextView tvToChap = ViewBindings.findChildViewById(rootView, id);
      if (tvToChap == null) {
        break missingId;
      }

      // The root is cast only after all fourteen lookups succeed. A root of another type throws
      // ClassCastException instead of the missing-view error.
      return new DownloadDialogBinding((LinearLayout) rootView, checkAllChap, checkSpecialChap,
          edtEnd, edtStart, errorTextFrom, layoutDownloadType, layoutSelectAllChap,
          layoutSelectSpecialChap, layoutSpecialChap, title, tvCancel, tvFromChap, tvOk, tvToChap);
    }
    // Turns the numeric id of the failed lookup into its full package:id/entry name for the
    // exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
