// Stand-in for the ironSource mediation SDK 7.x (not served here): no ad ever fills, callbacks come on the main looper
// (unless a test sets testFill: then interstitial loads fill, and a shown interstitial opens and is closed).
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static InterstitialListener interstitialListener;
    /** Set only by a test: interstitial loads fill, and testCapped caps every placement. */
    public static boolean testFill, testCapped;
    private static boolean interstitialReady;
    private static LevelPlayRewardedVideoListener rewardedVideoListener;

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static IronSourceError noFill() {
        return new IronSourceError(509, "No ads to show");
    }

    /**
     * Does nothing here, whereas ironSource initializes the SDK with the app key for the given ad
     * units.
     */
    public static void init(Context context, String appKey, AD_UNIT... adUnits) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        post(() -> {
            BannerListener listener = banner.getBannerListener();
            if (listener != null && !banner.isDestroyed()) listener.onBannerAdLoadFailed(noFill());
        });
    }

    public static void loadBanner(IronSourceBannerLayout banner, String placementName) {
        loadBanner(banner);
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroy();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        boolean fill = testFill;
        post(() -> {
            interstitialReady = fill;
            if (interstitialListener == null) return;
            if (fill) interstitialListener.onInterstitialAdReady();
            else interstitialListener.onInterstitialAdLoadFailed(noFill());
        });
    }

    public static boolean isInterstitialReady() {
        return testFill && interstitialReady;
    }

    public static boolean isInterstitialPlacementCapped(String placementName) {
        return testCapped;
    }

    /**
     * Opened, show succeeded and closed all fire together in one main-looper post here, whereas
     * ironSource reports closed only when the user dismisses the ad.
     */
    public static void showInterstitial(String placementName) {
        boolean shown = interstitialReady;
        interstitialReady = false;
        post(() -> {
            if (interstitialListener == null) return;
            if (!shown) {
                interstitialListener.onInterstitialAdShowFailed(noFill());
                return;
            }
            interstitialListener.onInterstitialAdOpened();
            interstitialListener.onInterstitialAdShowSucceeded();
            interstitialListener.onInterstitialAdClosed();
        });
    }

    public static void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    public static void loadRewardedVideo() {
    }

    /**
     * Always false here, whereas ironSource returns true once a rewarded video has loaded.
     */
    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        post(() -> {
            if (rewardedVideoListener != null) rewardedVideoListener.onAdShowFailed(noFill(), null);
        });
    }
}
