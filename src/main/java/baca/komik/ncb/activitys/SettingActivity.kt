/*
 * Settings screen for Google sign-in and sign-out, feedback email, store rating, dark mode and
 * rewarded ads that hide ads for a while. Clicking the reward button shows a rewarded video
 * through AdsHelper; the ad reports back through broadcasts that rewardBroadcastReceiver receives
 * while registered. On a close broadcast it extends the stored ad-free expiry in
 * AppConfig.timeHideAdsLeft. showRewardCountdown then turns that expiry into a per-minute
 * countdown on screen. A short self-stopping runnable and a ten-second timestamp keep one ad close
 * from granting the reward twice.
 */
package baca.komik.ncb.activitys

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import app.binding.SettingBinding
import app.config.AppConfig
import baca.komik.ncb.R
import baca.komik.scrape.helper.AdsHelper
import baca.komik.scrape.helper.GoogleDriveHelper
import com.google.firebase.analytics.FirebaseAnalytics
import androidx.activity.result.contract.ActivityResultContracts
import app.util.AppUtils

class SettingActivity : AppCompatActivity() {
    private val TAG = "SettingActivity_T"
    private lateinit var binding: SettingBinding
    /**
     * Wall-clock time of the last granted reward; close broadcasts within 10 seconds of it add no
     * time.
     */
    private var lastRewardTime: Long = 0

    /**
     * Current countdown, replaced on each showRewardCountdown call and cancelled in onDestroy so
     * it stops touching the binding.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Milliseconds counted by runnable; reset to 0 once it reaches 6000.
     */
    private var handlerCount = 0L
    private var isHandlerRunning = false

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Debounce window started on each accepted close broadcast. It runs at once, then every
     * second. The sixth run brings handlerCount to 6000, cancels the repost it just queued and
     * clears isHandlerRunning, so the window lasts about five seconds.
     */
    private val runnable = object : Runnable {
        override fun run() {
            isHandlerRunning = true
            handlerCount+=1000
            handler.postDelayed(this, 1000)
            if (handlerCount >= 1000 * 6) {
                handler.removeCallbacks(this)
                handlerCount = 0
                isHandlerRunning = false
            }
        }
    }
    /**
     * Set by an ACTION_REWARDED_VIDEO broadcast and cleared after a grant; it picks the 60-minute
     * reward over the 20-minute one.
     */
    private var isVideoReward : Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        updateUISignIn()
        initListener()
        // Expiry minus now. With no stored expiry in the future this is negative and the
        // hiding-ads layout stays hidden.
        showRewardCountdown(AppConfig.getInstance(this).timeHideAdsLeft - System.currentTimeMillis())
    }

    /**
     * Only RESULT_OK counts; a cancelled sign-in leaves the UI unchanged.
     */
    private fun onSignInResult(result: ActivityResult){
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            Log.d(TAG, "resultLauncher $data")
            // Drive sync runs off the main thread, while the UI refresh and toast stay on it.
            Thread{
                syncAccount()
            }.start()
            updateUISignIn()
            Toast.makeText(this, resources.getString(R.string.txt_login_success), Toast.LENGTH_LONG).show()
        }
    }
    /**
     * Registered as a property initializer, so it happens during construction, before the activity
     * is started, which the Activity Result API requires.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSignInResult(result)
    }

    private fun syncAccount(){
        GoogleDriveHelper.syncFileToDeviceInBackground(this,this)
    }

    private fun sendFeedbackEmail() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.type = "text/plain"
        // Setting data after type clears the type on an Intent, so the mailto URI alone decides
        // which apps can handle ACTION_SENDTO.
        intent.data = Uri.parse("mailto: " + resources.getString(R.string.email))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(
            Intent.createChooser(
                intent,
                resources.getString(R.string.choose_app)
            )
        )
    }

    /**
     * Shows either the account info and logout layouts or the login layout, depending on
     * GoogleDriveHelper's sign-in state.
     */
    private fun updateUISignIn(){
        val signedIn = GoogleDriveHelper.isSignedIn(this)
        if (signedIn){
            //show info
            binding.layoutInfoGoogle.visibility = View.VISIBLE
            binding.layoutLoginGoogle.visibility = View.GONE
            binding.layoutLogoutGoogle.visibility = View.VISIBLE
            GoogleDriveHelper.updateAccountUi(
                this,
                binding.tvEmailGoogle,
                binding.imvAvatarGoogle,
                binding.tvUserNameGoogle)

        } else {
            //else show login button
            binding.layoutInfoGoogle.visibility = View.GONE
            binding.layoutLoginGoogle.visibility = View.VISIBLE
            binding.layoutLogoutGoogle.visibility = View.GONE
        }
    }

    /**
     * Ticks once a minute and shows whole minutes left. It holds the activity, so it must be
     * cancelled before the activity goes away.
     */
    class RewardCountdownTimer(millisInFuture: Long, private val activity: SettingActivity) : CountDownTimer(millisInFuture, 1 * 60 * 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Integer division rounds down: 3,900,000 ms left shows 65, and 119,000 ms shows 1.
            activity.binding.timeLeft.text = "${millisUntilFinished / 1000 / 60} ${
                activity.resources.getString(
                    R.string.txt_time_left
                )
            }"
        }
        /**
         * When the expiry passes, the hiding-ads layout is removed.
         */
        override fun onFinish() {
            activity.binding.layoutHidingAds.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun initListener() {
        binding.imvBack.setOnClickListener { onBackPressed() }
        binding.sendFeedback.setOnClickListener {
            sendFeedbackEmail()
        }
        binding.tvRate.setOnClickListener { AppUtils.openMarketApp(this, packageName) }
        //login google
        binding.layoutLoginGoogle.setOnClickListener {
            GoogleDriveHelper.signIn(this, signInLauncher) }

        binding.layoutLogoutGoogle.setOnClickListener {
            GoogleDriveHelper.signOutAndRevoke(this,binding.layoutInfoGoogle,binding.layoutLoginGoogle,binding.layoutLogoutGoogle)}

        binding.btnReward.run {
            setOnClickListener {
                FirebaseAnalytics.getInstance(this@SettingActivity).run {
                    logEvent("EVENT_CLICK_REWARD_ADS", null)
                }
                AdsHelper.getInstance()
                    .showCurrentRewardedVideoAds(this@SettingActivity)

            }
        }
        initSwitch()
    }

    private fun initSwitch() {
        val switchCompat = binding.switchDarkMode
        val appConfig = AppConfig.getInstance(this)
        // Set before the listener is attached, so restoring the saved state does not fire it.
        switchCompat.isChecked = appConfig.darkMode
        Log.d(TAG, "initSwitch: ${appConfig.darkMode}")
        // Saves the choice, then applies it app-wide; setDefaultNightMode recreates started
        // activities to apply the new theme.
        switchCompat.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (isChecked) {
                appConfig.darkMode = isChecked
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            } else {
                appConfig.darkMode = isChecked
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        handler.removeCallbacks(runnable)
        // Registered in onStart and kept while stopped: the reward broadcasts arrive while the ad covers this screen.
        unregisterReceiver(rewardBroadcastReceiver)
    }
    override fun onStart() {
        super.onStart()
        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_REWARDED_VIDEO")
        intentFilter.addAction("ACTION_REWARD_CLOSE")
        registerReceiver(
            rewardBroadcastReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Handles ad callbacks. ACTION_REWARDED_VIDEO only marks that the video was earned;
     * ACTION_REWARD_CLOSE is where time is granted. A close without the earlier video broadcast
     * still grants the smaller reward.
     */
    private val rewardBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent!!.action
            Log.d(TAG, "onReceive: action $action")
            Log.d(TAG, "onReceive: handlerCount $handlerCount")
            Log.d(TAG, "onReceive: isHandlerRunning $isHandlerRunning")
            when (action) {
                "ACTION_REWARDED_VIDEO" -> {
                    isVideoReward = true
                }
                "ACTION_REWARD_CLOSE" -> {
                    // A close arriving during the five-second window is ignored entirely.
                    if (!isHandlerRunning) {
                        handler.post(runnable)
                        // Second guard: a grant needs more than 10 seconds since the last one,
                        // even if the window has ended.
                        if ((System.currentTimeMillis() - lastRewardTime) > (1000 * 10L)) {
                            lastRewardTime = System.currentTimeMillis()
                            val appConfig = AppConfig.getInstance(this@SettingActivity);
                            //get time hiding ads
                            var timeHideAds = appConfig.timeHideAdsLeft;
                            var countDown = 0L
                            // Remaining ad-free time carries over. An expiry already in the past
                            // adds nothing, so new time starts from now.
                            if (timeHideAds > System.currentTimeMillis()) {
                                countDown = timeHideAds - System.currentTimeMillis()
                            }
                            //add time
                            if (isVideoReward) {
                                Toast.makeText(
                                    this@SettingActivity,
                                    resources.getString(R.string.txt_video_reward_success),
                                    Toast.LENGTH_LONG
                                ).show()
                                // Example: with 5 minutes still left, a video reward sets the
                                // expiry to now plus 65 minutes.
                                timeHideAds = 1000 * 60 *  60L
                                timeHideAds += System.currentTimeMillis() + countDown

                            } else {
                                timeHideAds = 1000 * 60 * 20L
                                timeHideAds += System.currentTimeMillis() + countDown
                                Toast.makeText(this@SettingActivity, R.string.txt_reward_success, Toast.LENGTH_LONG)
                                    .show()
                            }
                            //save to config
                            appConfig.timeHideAdsLeft = timeHideAds
                            // Restarts the countdown from the new expiry; isVideoReward is cleared
                            // only after this, so the next close starts from the 20-minute case.
                            showRewardCountdown(timeHideAds - System.currentTimeMillis())
                            isVideoReward = false
                            Log.d(TAG, "onReceive: lastTimeReward $lastRewardTime")
                        }
                    }
                }
            }
        }
    }

    /**
     * Expects the remaining milliseconds, not an expiry time. If showReward is off, the whole
     * reward section is hidden and nothing else happens.
     */
    private fun showRewardCountdown(millis: Long) {
        val appConfig = AppConfig.getInstance(this@SettingActivity);
        if (appConfig.showReward) {
            binding.rewardVideoLayout.visibility = View.VISIBLE
            countDownTimer?.cancel()
            // Any earlier timer is cancelled above, so an expired or short time leaves no
            // countdown running.
            if (millis < 0) {
                binding.layoutHidingAds.visibility = View.GONE
                return
            }
            // Only more than one minute starts a countdown; 0 to 60,000 ms hides the layout, since
            // the per-minute display would show 0.
            if (millis > 1 * 60 * 1000) {
                binding.layoutHidingAds.visibility = View.VISIBLE
                countDownTimer = RewardCountdownTimer(millis, this).start()
            } else {
                binding.layoutHidingAds.visibility = View.GONE
            }
        } else {
            binding.rewardVideoLayout.visibility = View.GONE
        }
    }
}
