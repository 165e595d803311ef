package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

/**
 * Binding for dialog_invite_rate_app: a CardView root with three required text views.
 */
public final class InviteRateAppDialogBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView rateCancelText;

  @NonNull
  public final TextView rateLaterText;

  @NonNull
  public final TextView rateNowText;

  private InviteRateAppDialogBinding(@NonNull final CardView rootView,
      @NonNull final TextView rateCancelText, @NonNull final TextView rateLaterText,
      @NonNull final TextView rateNowText) {
    this.rootView = rootView;
    this.rateCancelText = rateCancelText;
    this.rateLaterText = rateLaterText;
    this.rateNowText = rateNowText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteRateAppDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteRateAppDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated detached and then added by hand, so parent only supplies layout params. Passing
    // attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.dialog_invite_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order tv_rate_cc, tv_rate_later, tv_rate_now decides which id the exception names when
   * more than one is missing.
   */
  @NonNull
  public static InviteRateAppDialogBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_rate_cc;
      final TextView rateCancelText = ViewBindings.findChildViewById(rootView, id);
      if (rateCancelText == null) {
        break missingId;
      }

      id = R.id.tv_rate_later;
      final TextView rateLaterText = ViewBindings.findChildViewById(rootView, id);
      if (rateLaterText == null) {
        break missingId;
      }

      id = R.id.tv_rate_now;
      final TextView rateNowText = ViewBindings.findChildViewById(rootView, id);
      if (rateNowText == null) {
        break missingId;
      }

      // A root that is not a CardView fails here with a ClassCastException, after all three
      // children were found.
      return new InviteRateAppDialogBinding((CardView) rootView, rateCancelText, rateLaterText,
          rateNowText);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
