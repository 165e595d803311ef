/*
 * Binds the dialog_invite_rate_app layout to a CardView root and three TextViews: tvRateCc,
 * tvRateLater and tvRateNow. inflate builds the tree and passes it to bind. bind resolves each
 * child in order and constructs the binding only when all three exist, otherwise it throws with
 * the first missing id.
 */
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

public final class InviteRateAppDialogBinding implements ViewBinding {
  /**
   * The root is a CardView, so getRoot returns a CardView rather than a LinearLayout.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvRateCc;

  @NonNull
  public final TextView tvRateLater;

  @NonNull
  public final TextView tvRateNow;

  private InviteRateAppDialogBinding(@NonNull final CardView rootView,
      @NonNull final TextView tvRateCc, @NonNull final TextView tvRateLater,
      @NonNull final TextView tvRateNow) {
    this.rootView = rootView;
    this.tvRateCc = tvRateCc;
    this.tvRateLater = tvRateLater;
    this.tvRateNow = tvRateNow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteRateAppDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    // Null parent and false: the card comes back detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteRateAppDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToRoot is false, so the card itself is returned for binding. It is added to parent
    // only if attachToParent is true, and then parent must be non-null.
    final View root = inflater.inflate(R.layout.dialog_invite_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteRateAppDialogBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked as tv_rate_cc, tv_rate_later, tv_rate_now. With the last two both absent, the
      // error names tv_rate_later.
      id = R.id.tv_rate_cc;
      final TextView tvRateCc = ViewBindings.findChildViewById(rootView, id);
      if (tvRateCc == null) {
        break missingId;
      }

      id = R.id.tv_rate_later;
      final TextView tvRateLater = ViewBindings.findChildViewById(rootView, id);
      if (tvRateLater == null) {
        break missingId;
      }

      id = R.id.tv_rate_now;
      final TextView tvRateNow = ViewBindings.findChildViewById(rootView, id);
      if (tvRateNow == null) {
        break missingId;
      }

      // The cast to CardView happens only after all three children are found.
      return new InviteRateAppDialogBinding((CardView) rootView, tvRateCc, tvRateLater,
          tvRateNow);
    }
    // Converts the failing id to its package:id/entry name for the exception text.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
