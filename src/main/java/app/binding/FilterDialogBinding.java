/*
 * Binds the filter_dialog layout to seventeen typed references under a LinearLayout root. There
 * are seven LinearLayouts whose names start with ll, seven AppCompatSpinners with matching
 * suffixes, a title, and tvCancel and tvOk. inflate builds the tree and passes it to bind. bind
 * finds each child once in a fixed order and passes all of them to the private constructor, so a
 * binding always holds every view or is never created. The references are final, so the same view
 * objects are exposed for the binding's whole life. If any id is absent, bind throws with the name
 * of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

public final class FilterDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The seven ll fields are LinearLayouts. Like every public field here, each is final and never
   * null, because the constructor runs only after all lookups succeed.
   */
  @NonNull
  public final LinearLayout llCountChap;

  @NonNull
  public final LinearLayout llCountry;

  @NonNull
  public final LinearLayout llFor;

  @NonNull
  public final LinearLayout llGenres;

  @NonNull
  public final LinearLayout llRemoveGenres;

  @NonNull
  public final LinearLayout llSort;

  @NonNull
  public final LinearLayout llStatus;

  /**
   * Each of the seven spinner fields is an AppCompatSpinner whose name suffix matches one of the
   * ll fields. The binding holds only these references, and any selection state lives in the
   * spinner views.
   */
  @NonNull
  public final AppCompatSpinner spinnerCountChap;

  @NonNull
  public final AppCompatSpinner spinnerCountry;

  @NonNull
  public final AppCompatSpinner spinnerFor;

  @NonNull
  public final AppCompatSpinner spinnerGenres;

  @NonNull
  public final AppCompatSpinner spinnerRemoveGenres;

  @NonNull
  public final AppCompatSpinner spinnerSort;

  @NonNull
  public final AppCompatSpinner spinnerStatus;

  /**
   * title, tvCancel and tvOk share id names with other layouts. Lookups are made from this
   * dialog's rootView, so these refer to this dialog's own views.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvOk;

  /**
   * Private: bind is the only creator, so callers cannot build a binding with null or mismatched
   * views.
   */
  private FilterDialogBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout llCountChap, @NonNull final LinearLayout llCountry,
      @NonNull final LinearLayout llFor, @NonNull final LinearLayout llGenres,
      @NonNull final LinearLayout llRemoveGenres, @NonNull final LinearLayout llSort,
      @NonNull final LinearLayout llStatus, @NonNull final AppCompatSpinner spinnerCountChap,
      @NonNull final AppCompatSpinner spinnerCountry, @NonNull final AppCompatSpinner spinnerFor,
      @NonNull final AppCompatSpinner spinnerGenres,
      @NonNull final AppCompatSpinner spinnerRemoveGenres, @NonNull final AppCompatSpinner spinnerSort,
      @NonNull final AppCompatSpinner spinnerStatus, @NonNull final TextView title,
      @NonNull final TextView tvCancel, @NonNull final TextView tvOk) {
    this.rootView = rootView;
    this.llCountChap = llCountChap;
    this.llCountry = llCountry;
    this.llFor = llFor;
    this.llGenres = llGenres;
    this.llRemoveGenres = llRemoveGenres;
    this.llSort = llSort;
    this.llStatus = llStatus;
    this.spinnerCountChap = spinnerCountChap;
    this.spinnerCountry = spinnerCountry;
    this.spinnerFor = spinnerFor;
    this.spinnerGenres = spinnerGenres;
    this.spinnerRemoveGenres = spinnerRemoveGenres;
    this.spinnerSort = spinnerSort;
    this.spinnerStatus = spinnerStatus;
    this.title = title;
    this.tvCancel = tvCancel;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes no parent, so the root is returned detached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is always false, so the layout's own root is returned and can be bound. A given
    // parent supplies layout params, and the view is added to it only when attachToParent is true.
    // attachToParent true with a null parent fails at addView.
    final View root = inflater.inflate(R.layout.filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterDialogBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // All seven ll ids are checked before any spinner id. For example, if both ll_sort and
      // spinner_count_chap are absent, the error names ll_sort because it is reached first.
      id = R.id.ll_count_chap;
      final LinearLayout llCountChap = ViewBindings.findChildViewById(rootView, id);
      if (llCountChap == null) {
        break missingId;
      }

      id = R.id.ll_country;
      final LinearLayout llCountry = ViewBindings.findChildViewById(rootView, id);
      if (llCountry == null) {
        break missingId;
      }

      id = R.id.ll_for;
      final LinearLayout llFor = ViewBindings.findChildViewById(rootView, id);
      if (llFor == null) {
        break missingId;
      }

      id = R.id.ll_genres;
      final LinearLayout llGenres = ViewBindings.findChildViewById(rootView, id);
      if (llGenres == null) {
        break missingId;
      }

      id = R.id.ll_remove_genres;
      final LinearLayout llRemoveGenres = ViewBindings.findChildViewById(rootView, id);
      if (llRemoveGenres == null) {
        break missingId;
      }

      id = R.id.ll_sort;
      final LinearLayout llSort = ViewBindings.findChildViewById(rootView, id);
      if (llSort == null) {
        break missingId;
      }

      id = R.id.ll_status;
      final LinearLayout llStatus = ViewBindings.findChildViewById(rootView, id);
      if (llStatus == null) {
        break missingId;
      }

      // Spinner ids follow in the same suffix order as the ll ids, from count_chap through status.
      id = R.id.spinner_count_chap;
      final AppCompatSpinner spinnerCountChap = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountChap == null) {
        break missingId;
      }

      id = R.id.spinner_country;
      final AppCompatSpinner spinnerCountry = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCountry == null) {
        break missingId;
      }

      id = R.id.spinner_for;
      final AppCompatSpinner spinnerFor = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFor == null) {
        break missingId;
      }

      id = R.id.spinner_genres;
      final AppCompatSpinner spinnerGenres = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGenres == null) {
        break missingId;
      }

      id = R.id.spinner_remove_genres;
      final AppCompatSpinner spinnerRemoveGenres = ViewBindings.findChildViewById(rootView, id);
      if (spinnerRemoveGenres == null) {
        break missingId;
      }

      id = R.id.spinner_sort;
      final AppCompatSpinner spinnerSort = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSort == null) {
        break missingId;
      }

      id = R.id.spinner_status;
      final AppCompatSpinner spinnerStatus = ViewBindings.findChildViewById(rootView, id);
      if (spinnerStatus == null) {
        break missingId;
      }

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

      id = R.id.tvOk;
      final TextView tvOk = ViewBindings.findChildViewById(rootView, id);
      if (tvOk == null) {
        break missingId;
      }

      // The root is cast only after all seventeen children are found. A root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      return new FilterDialogBinding((LinearLayout) rootView, llCountChap, llCountry, llFor,
          llGenres, llRemoveGenres, llSort, llStatus, spinnerCountChap, spinnerCountry, spinnerFor,
          spinnerGenres, spinnerRemoveGenres, spinnerSort, spinnerStatus, title, tvCancel, tvOk);
    }
    // getResourceName turns the last assigned id, which is the one whose lookup failed, into a
    // package:id/entry string for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
