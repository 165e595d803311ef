/*
 * Gives typed access to the views of the activity_setting layout. The inflate overloads build that
 * layout and hand its root to bind. bind resolves twenty-four child ids in declaration order and
 * either constructs the holder with all of them or throws a NullPointerException naming the first
 * id it could not find. After that, the public final fields and getRoot are the only ways in; the
 * holder keeps no state beyond these view references.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import baca.komik.ncb.R;

/**
 * An instance exists only after bind has found all twenty-four views, because the private
 * constructor is reached from nowhere else.
 */
public final class SettingBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind obtains it by casting the given root to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appearance;

  @NonNull
  public final LinearLayout btnReward;

  /**
   * A CardView from the androidx cardview library. If the layout declares this id on a view that
   * is not a CardView, the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CardView cardAvatar;

  @NonNull
  public final ImageView imvAvatarGoogle;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final LinearLayout layoutAccount;

  @NonNull
  public final LinearLayout layoutGoogleAccount;

  @NonNull
  public final LinearLayout layoutHidingAds;

  @NonNull
  public final RelativeLayout layoutInfoGoogle;

  @NonNull
  public final LinearLayout layoutLoginGoogle;

  @NonNull
  public final LinearLayout layoutLogoutGoogle;

  @NonNull
  public final LinearLayout layoutOtherSetting;

  @NonNull
  public final TextView other;

  @NonNull
  public final LinearLayout rewardVideoLayout;

  @NonNull
  public final TextView sendFeedback;

  /**
   * Typed as the appcompat SwitchCompat. The framework android.widget.Switch is not a subtype of
   * it, so such a view under this id fails the cast in bind.
   */
  @NonNull
  public final SwitchCompat switchDarkMode;

  @NonNull
  public final TextView timeLeft;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvAds;

  @NonNull
  public final TextView tvEmailGoogle;

  @NonNull
  public final TextView tvNoticePermisson;

  @NonNull
  public final TextView tvRate;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvUserNameGoogle;

  /**
   * Assigns references only. Non-null is guaranteed by the checks in bind, not by this
   * constructor.
   */
  private SettingBinding(@NonNull RelativeLayout rootView, @NonNull TextView appearance,
      @NonNull LinearLayout btnReward, @NonNull CardView cardAvatar,
      @NonNull ImageView imvAvatarGoogle, @NonNull ImageView imvBack,
      @NonNull LinearLayout layoutAccount, @NonNull LinearLayout layoutGoogleAccount,
      @NonNull LinearLayout layoutHidingAds, @NonNull RelativeLayout layoutInfoGoogle,
      @NonNull LinearLayout layoutLoginGoogle, @NonNull LinearLayout layoutLogoutGoogle,
      @NonNull LinearLayout layoutOtherSetting, @NonNull TextView other,
      @NonNull LinearLayout rewardVideoLayout, @NonNull TextView sendFeedback,
      @NonNull SwitchCompat switchDarkMode, @NonNull TextView timeLeft,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvAds, @NonNull TextView tvEmailGoogle,
      @NonNull TextView tvNoticePermisson, @NonNull TextView tvRate, @NonNull TextView tvTheme,
      @NonNull TextView tvUserNameGoogle) {
    this.rootView = rootView;
    this.appearance = appearance;
    this.btnReward = btnReward;
    this.cardAvatar = cardAvatar;
    this.imvAvatarGoogle = imvAvatarGoogle;
    this.imvBack = imvBack;
    this.layoutAccount = layoutAccount;
    this.layoutGoogleAccount = layoutGoogleAccount;
    this.layoutHidingAds = layoutHidingAds;
    this.layoutInfoGoogle = layoutInfoGoogle;
    this.layoutLoginGoogle = layoutLoginGoogle;
    this.layoutLogoutGoogle = layoutLogoutGoogle;
    this.layoutOtherSetting = layoutOtherSetting;
    this.other = other;
    this.rewardVideoLayout = rewardVideoLayout;
    this.sendFeedback = sendFeedback;
    this.switchDarkMode = switchDarkMode;
    this.timeLeft = timeLeft;
    this.toolbar = toolbar;
    this.tvAds = tvAds;
    this.tvEmailGoogle = tvEmailGoogle;
    this.tvNoticePermisson = tvNoticePermisson;
    this.tvRate = tvRate;
    this.tvTheme = tvTheme;
    this.tvUserNameGoogle = tvUserNameGoogle;
  }

  /**
   * Returns the RelativeLayout root typed concretely, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, leaving the root's layout params
   * unresolved.
   */
  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attachToRoot is always false, so the
    // actual attach is the explicit addView below.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing view throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Can also bind a root inflated elsewhere, as long as the tree under it holds every id listed
   * below and its top element is a RelativeLayout.
   */
  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // Every break leaves this labeled block for the throw below, with id holding the id of the
    // view that was not found; a normal pass returns from inside the block instead.
    missingId: {
      id = R.id.appearance;
      // The generic lookup is cast to TextView on assignment, so a view with this id of another
      // type throws ClassCastException instead of being reported as missing.
      TextView appearance = ViewBindings.findChildViewById(rootView, id);
      if (appearance == null) {
        break missingId;
      }

      id = R.id.btn_reward;
      LinearLayout btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.card_avatar;
      CardView cardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cardAvatar == null) {
        break missingId;
      }

      id = R.id.imv_avatar_google;
      ImageView imvAvatarGoogle = ViewBindings.findChildViewById(rootView, id);
      if (imvAvatarGoogle == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = ViewBindings.findChildViewById(rootView, id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.layout_account;
      LinearLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccount == null) {
        break missingId;
      }

      id = R.id.layout_google_account;
      LinearLayout layoutGoogleAccount = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoogleAccount == null) {
        break missingId;
      }

      id = R.id.layout_hiding_ads;
      LinearLayout layoutHidingAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutHidingAds == null) {
        break missingId;
      }

      id = R.id.layout_info_google;
      RelativeLayout layoutInfoGoogle = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoGoogle == null) {
        break missingId;
      }

      id = R.id.layout_login_google;
      LinearLayout layoutLoginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoginGoogle == null) {
        break missingId;
      }

      id = R.id.layout_logout_google;
      LinearLayout layoutLogoutGoogle = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogoutGoogle == null) {
        break missingId;
      }

      id = R.id.layout_other_setting;
      LinearLayout layoutOtherSetting = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtherSetting == null) {
        break missingId;
      }

      id = R.id.other;
      TextView other = ViewBindings.findChildViewById(rootView, id);
      if (other == null) {
        break missingId;
      }

      id = R.id.reward_video_layout;
      LinearLayout rewardVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardVideoLayout == null) {
        break missingId;
      }

      id = R.id.send_feedback;
      TextView sendFeedback = ViewBindings.findChildViewById(rootView, id);
      if (sendFeedback == null) {
        break missingId;
      }

      id = R.id.switch_dark_mode;
      SwitchCompat switchDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDarkMode == null) {
        break missingId;
      }

      id = R.id.time_left;
      TextView timeLeft = ViewBindings.findChildViewById(rootView, id);
      if (timeLeft == null) {
        break missingId;
      }

      // Resource ids are app-wide ints and the search is limited to the tree under rootView, so
      // the same toolbar id in other layouts does not collide here.
      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_ads;
      TextView tvAds = ViewBindings.findChildViewById(rootView, id);
      if (tvAds == null) {
        break missingId;
      }

      id = R.id.tv_email_google;
      TextView tvEmailGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailGoogle == null) {
        break missingId;
      }

      id = R.id.tv_notice_permisson;
      TextView tvNoticePermisson = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticePermisson == null) {
        break missingId;
      }

      id = R.id.tv_rate;
      TextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tv_theme;
      TextView tvTheme = ViewBindings.findChildViewById(rootView, id);
      if (tvTheme == null) {
        break missingId;
      }

      id = R.id.tv_user_name_google;
      TextView tvUserNameGoogle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserNameGoogle == null) {
        break missingId;
      }

      // Reached only when every lookup has returned a view. The cast of rootView is the last point
      // where a wrong root type can fail.
      return new SettingBinding((RelativeLayout) rootView, appearance, btnReward, cardAvatar,
          imvAvatarGoogle, imvBack, layoutAccount, layoutGoogleAccount, layoutHidingAds,
          layoutInfoGoogle, layoutLoginGoogle, layoutLogoutGoogle, layoutOtherSetting, other,
          rewardVideoLayout, sendFeedback, switchDarkMode, timeLeft, toolbar, tvAds, tvEmailGoogle,
          tvNoticePermisson, tvRate, tvTheme, tvUserNameGoogle);
    }
    // Turns the failing numeric id into its package:type/entry name. For example, if
    // switchDarkMode is absent, the lookups stop there and the message names switch_dark_mode.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view is reported, because the views after it are never looked up in
    // that call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
