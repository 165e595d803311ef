/*
 * Holds the shared state and helper objects for one reward video ad screen. The constructor reads
 * identifiers and flags from the hosting activity, the ad material and two singleton managers. It
 * then builds each helper, and most of them receive this controller so they can read and change
 * its public fields. Playback progress, one-shot event flags and pause state live here, so all
 * helpers work from one copy of them. setPaused keeps the player controller in step with the
 * paused field.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.VideoStateListener;
import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.common.AdCommonComponent;
import com.bytedance.sdk.openadsdk.component.reward.state.RewardStateStore;
import com.bytedance.sdk.openadsdk.component.reward.view.ClickableRewardView;
import com.bytedance.sdk.openadsdk.component.reward.view.EndCardView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardCountdownView;
import com.bytedance.sdk.openadsdk.component.reward.view.RewardFullBaseLayout;
import com.bytedance.sdk.openadsdk.core.AdSdkManager;
import com.bytedance.sdk.openadsdk.core.model.AdMaterial;
import com.bytedance.sdk.openadsdk.core.model.MaterialUtils;
import com.bytedance.sdk.openadsdk.core.settings.SettingsManager;
import com.bytedance.sdk.openadsdk.web.WebViewHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Helpers hold a reference back to this object, so adding a field here makes it visible to every
 * helper that was given the controller.
 */
public class RewardController {
    public final Context context;
    @NonNull
    public final TTBaseVideoActivity activity;
    @NonNull
    public final PlayerController playerController;
    @NonNull
    public final RewardAdapter rewardAdapter;

    public final AdMaterial adMaterial;

    public final boolean rewardPlayable;
    public final boolean fullScreen;
    /**
     * Not final, unlike settingEnabled, so it can be changed after construction even though it
     * starts from the cache setting for this ad id.
     */
    public boolean cacheEnabled;

    public final String codeId;
    public final int adId;

    public final boolean settingEnabled;


    public final EndCardView rewardView;
    public final RewardFullBaseLayout fullLayout;
    public final VideoControllerImpl videoController;

    public final RewardClickHandler rewardClickHandler;


    public final EndCardHandler endCardHandler;
    public final RewardTimer rewardTimer;
    public final RewardDownloader rewardDownloader;

    public final RewardFeedback rewardFeedback;
    public final RewardReporter rewardReporter;
    public final RewardCountdownView rewardCountdownView;
    public final RewardTracker rewardTracker;

    public final VideoStateListener videoStateListener;
    /**
     * Not set in the constructor, so it stays null until some other code assigns it.
     */
    public AdCommonComponent commonListener;
    public final WebViewHolder webViewHolder;
    /**
     * Also null until assigned elsewhere, since the constructor never sets it.
     */
    public RewardStateStore rewardStateHolder;

    public int videoDuration;
    public int currentPlayTime;
    public int playState = 1;
    public long lastPlayTimestamp = 0L;
    public int retryCount = 0;

    public boolean paused;
    public boolean muted;
    public boolean finished;
    /**
     * Each flag is an AtomicBoolean, so compareAndSet(false, true) lets exactly one caller claim
     * an event even when several threads race.
     */
    public final AtomicBoolean rewardGranted =
            new AtomicBoolean(false);
    public final AtomicBoolean videoCompleted =
            new AtomicBoolean(false);
    public final AtomicBoolean playableShown =
            new AtomicBoolean(false);
    public final AtomicBoolean endCardShown =
            new AtomicBoolean(false);
    public final AtomicBoolean closeClicked =
            new AtomicBoolean(false);
    public final AtomicBoolean skipClicked =
            new AtomicBoolean(false);
    public final AtomicBoolean downloadStarted =
            new AtomicBoolean(false);
    public final AtomicBoolean pageDestroyed =
            new AtomicBoolean(false);
    public final AtomicBoolean pauseCalled =
            new AtomicBoolean(false);
    public final AtomicBoolean resumeCalled =
            new AtomicBoolean(false);
    public final AtomicBoolean feedbackShown =
            new AtomicBoolean(false);
    public final AtomicBoolean dialogShown =
            new AtomicBoolean(false);

    public boolean playStarted;

    public float volume;
    public int playPosition;

    public String adTag;
    public boolean skipped = false;

    public RewardController(@NonNull TTBaseVideoActivity activity, VideoStateListener videoStateListener, @NonNull AdMaterial adMaterial) {
        this.activity = activity;
        // The application context is stored instead of the activity, so the WebViewHolder built
        // from it is not tied to the activity's lifetime.
        this.context = activity.getApplicationContext();
        this.adMaterial = adMaterial;
        this.codeId = activity.codeId;
        this.videoStateListener = videoStateListener;
        this.fullScreen = activity.isFullScreen();
        this.rewardPlayable = MaterialUtils.isPlayable(adMaterial);
        this.adId = adMaterial.getAdId();
        // The manager is keyed by the ad id as a string, so an id of 42 is looked up as "42".
        this.cacheEnabled = AdSdkManager.getInstance()
                .isCacheEnabled(String.valueOf(this.adId));
        this.settingEnabled = SettingsManager.getInstance()
                .isSettingEnabled(String.valueOf(this.adId));
        // Fields are assigned in order, so a helper built here sees the fields assigned after it,
        // such as playerController, as null if its constructor reads them.
        this.videoController = new VideoControllerImpl(this);
        // The activity decides which of the two reward view variants is used
        this.rewardView = activity.useEndCardView() ? new EndCardView(this)
                : new ClickableRewardView(this);
        this.fullLayout = new RewardFullBaseLayout(activity);
        this.rewardAdapter = new RewardAdapter(this);
        this.rewardClickHandler = new RewardClickHandler(this);
        this.rewardTimer = new RewardTimer(this);
        this.rewardCountdownView = new RewardCountdownView(this);
        this.rewardFeedback = new RewardFeedback(this);
        // playerController is assigned only after six other helpers have been built, so their
        // constructors cannot use it yet.
        this.playerController = new PlayerController(this);
        this.endCardHandler = new EndCardHandler(this);
        this.rewardDownloader = new RewardDownloader(this);
        this.rewardReporter = new RewardReporter(this);
        this.rewardTracker = new RewardTracker(this);
        this.webViewHolder = new WebViewHolder(this.context);
    }


    /**
     * Stores the flag first and then passes the stored value on, so this field and the player
     * controller cannot disagree after the call.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        this.playerController.setPaused(this.paused);
    }
}
