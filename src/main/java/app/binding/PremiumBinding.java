/*
 * Inflates or wraps the activity_premium layout and holds typed references to its root
 * RelativeLayout and fourteen child views, which callers reach through public final fields. Both
 * inflate overloads end in bind, the one place where the children are resolved. bind either
 * returns a fully populated instance or throws, so every public field of an existing instance is
 * non-null. The instance holds these view references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

public final class PremiumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final RelativeLayout btnMonthly;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final RelativeLayout btnYearly;

  @NonNull
  public final ImageView checkMonth;

  @NonNull
  public final ImageView checkYear;

  @NonNull
  public final LinearLayout layoutGotPurchase;

  @NonNull
  public final LinearLayout layoutPurchase;

  @NonNull
  public final LinearLayout layoutRemoveAds;

  @NonNull
  public final TextView tvMoneyMonth;

  @NonNull
  public final TextView tvMoneyPerMonth;

  @NonNull
  public final TextView tvMoneyYear;

  @NonNull
  public final ImageView unlock1;

  @NonNull
  public final ImageView unlock2;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private PremiumBinding(@NonNull RelativeLayout rootView, @NonNull View back,
      @NonNull RelativeLayout btnMonthly, @NonNull TextView btnSubmit,
      @NonNull RelativeLayout btnYearly, @NonNull ImageView checkMonth,
      @NonNull ImageView checkYear, @NonNull LinearLayout layoutGotPurchase,
      @NonNull LinearLayout layoutPurchase, @NonNull LinearLayout layoutRemoveAds,
      @NonNull TextView tvMoneyMonth, @NonNull TextView tvMoneyPerMonth,
      @NonNull TextView tvMoneyYear, @NonNull ImageView unlock1, @NonNull ImageView unlock2) {
    this.rootView = rootView;
    this.back = back;
    this.btnMonthly = btnMonthly;
    this.btnSubmit = btnSubmit;
    this.btnYearly = btnYearly;
    this.checkMonth = checkMonth;
    this.checkYear = checkYear;
    this.layoutGotPurchase = layoutGotPurchase;
    this.layoutPurchase = layoutPurchase;
    this.layoutRemoveAds = layoutRemoveAds;
    this.tvMoneyMonth = tvMoneyMonth;
    this.tvMoneyPerMonth = tvMoneyPerMonth;
    this.tvMoneyYear = tvMoneyYear;
    this.unlock1 = unlock1;
    this.unlock2 = unlock2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no layout params from a
    // container here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without adding it. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The id is assigned before each lookup, so when the block is left early it still names the
      // view that was not found. Lookups run in this fixed order, so if several views are missing,
      // only the first in this order is reported.
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_monthly;
      RelativeLayout btnMonthly = ViewBindings.findChildViewById(rootView, id);
      if (btnMonthly == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      // findChildViewById casts its result to the declared type. A view with this id that is not a
      // TextView therefore throws ClassCastException here instead of taking the missing-view path.
      TextView btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_yearly;
      RelativeLayout btnYearly = ViewBindings.findChildViewById(rootView, id);
      if (btnYearly == null) {
        break missingId;
      }

      id = R.id.check_month;
      ImageView checkMonth = ViewBindings.findChildViewById(rootView, id);
      if (checkMonth == null) {
        break missingId;
      }

      id = R.id.check_year;
      ImageView checkYear = ViewBindings.findChildViewById(rootView, id);
      if (checkYear == null) {
        break missingId;
      }

      id = R.id.layout_got_purchase;
      LinearLayout layoutGotPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutGotPurchase == null) {
        break missingId;
      }

      id = R.id.layout_purchase;
      LinearLayout layoutPurchase = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchase == null) {
        break missingId;
      }

      id = R.id.layout_remove_ads;
      LinearLayout layoutRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutRemoveAds == null) {
        break missingId;
      }

      id = R.id.tvMoneyMonth;
      TextView tvMoneyMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyMonth == null) {
        break missingId;
      }

      id = R.id.tvMoneyPerMonth;
      TextView tvMoneyPerMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyPerMonth == null) {
        break missingId;
      }

      id = R.id.tvMoneyYear;
      TextView tvMoneyYear = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyYear == null) {
        break missingId;
      }

      id = R.id.unlock1;
      ImageView unlock1 = ViewBindings.findChildViewById(rootView, id);
      if (unlock1 == null) {
        break missingId;
      }

      id = R.id.unlock2;
      ImageView unlock2 = ViewBindings.findChildViewById(rootView, id);
      if (unlock2 == null) {
        break missingId;
      }

      return new PremiumBinding((RelativeLayout) rootView, back, btnMonthly, btnSubmit, btnYearly,
          checkMonth, checkYear, layoutGotPurchase, layoutPurchase, layoutRemoveAds, tvMoneyMonth,
          tvMoneyPerMonth, tvMoneyYear, unlock1, unlock2);
    }
    // Reached only through a break, with id holding the failed lookup. For example, if back and
    // btn_monthly are found but btn_submit is absent, the message ends with that resource's name
    // in package:id/btn_submit form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
