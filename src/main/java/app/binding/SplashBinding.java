/*
 * Gives typed access to four child views of the activity_splash layout: a LottieAnimationView, an
 * ImageView, a LinearLayout and a TextView. The inflate overloads inflate the layout and delegate
 * to bind. bind looks the four views up in order and throws a NullPointerException naming the
 * first absent one. Otherwise it returns a holder whose fields and getRoot reference the live
 * views.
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

import com.airbnb.lottie.LottieAnimationView;

/**
 * The private constructor means bind is the only source of instances, so all four fields are
 * non-null.
 */
public final class SplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView iconApp;

  @NonNull
  public final LinearLayout llShowLinkApp;

  @NonNull
  public final TextView tvLinkApp;

  /**
   * Stores the references without checking them; bind has already confirmed each view.
   */
  private SplashBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView iconApp,
      @NonNull LinearLayout llShowLinkApp, @NonNull TextView tvLinkApp) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.iconApp = iconApp;
    this.llShowLinkApp = llShowLinkApp;
    this.tvLinkApp = tvLinkApp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so attaching happens only in the branch below, and that branch
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any root whose top element is a RelativeLayout and whose tree contains all four ids.
   */
  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of the view that was not found.
    int id;
    // A failed lookup breaks out of this block to the throw below, with id still set to the id
    // that was not found.
    missingId: {
      id = R.id.animationView;
      // The result is cast to LottieAnimationView on assignment, so a view of another type under
      // this id throws ClassCastException rather than counting as missing.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.icon_app;
      ImageView iconApp = ViewBindings.findChildViewById(rootView, id);
      if (iconApp == null) {
        break missingId;
      }

      id = R.id.ll_show_link_app;
      LinearLayout llShowLinkApp = ViewBindings.findChildViewById(rootView, id);
      if (llShowLinkApp == null) {
        break missingId;
      }

      id = R.id.tvLinkApp;
      TextView tvLinkApp = ViewBindings.findChildViewById(rootView, id);
      if (tvLinkApp == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded. The root cast here fails if the top element
      // is not a RelativeLayout.
      return new SplashBinding((RelativeLayout) rootView, animationView, iconApp, llShowLinkApp,
          tvLinkApp);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, if
    // icon_app is absent, the lookups stop at the second step and the message names icon_app, and
    // tvLinkApp is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
