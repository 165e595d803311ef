/*
 * Drives SettingActivity under Robolectric through its dark-mode switch, its feedback and rate
 * links, the ad-free countdown with its rewarded-video credit, and Google sign-in and sign-out.
 * Each test first calls TestHost.reset(), which hands back the app config the screen reads and
 * writes. Fields set on that config before start() shape what the screen shows, and fields read
 * after clicks or broadcasts show what it stored. Broadcasts and countdown updates run through the
 * paused main looper, so tests idle it before asserting.
 */
package baca.komik.ncb.activitys

import android.accounts.Account
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.auth.api.signin.internal.zbn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * setup() takes the activity through create, start, resume and visible, so views and listeners
     * exist before a test clicks. Each call builds a fresh screen that reads the config as it
     * stands at that moment.
     */
    private fun start() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
    /**
     * Remaining ad-free time in fractional minutes against the current clock. For example, an
     * expiry 75 min 10 s ahead gives about 75.17. The clock keeps moving while a test runs, which
     * is why callers compare with a 0.5 tolerance.
     */
    private fun minutesLeft(config: app.config.AppConfig) = (config.timeHideAdsLeft - System.currentTimeMillis()) / 60_000.0

    @Test
    fun darkModeSwitchIsStoredAndApplied() {
        val config = TestHost.reset()
        val switch = start().findViewById<View>(R.id.switch_dark_mode)
        // Each click toggles the switch. Both the stored flag and the process-wide default night
        // mode are checked after the click that turns dark mode on and again after the click that
        // turns it off.
        switch.performClick()
        assertTrue(config.darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        switch.performClick()
        assertFalse(config.darkMode)
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun feedbackMailsThroughAChooserAndRateOpensTheStore() {
        TestHost.reset()
        val a = start()
        a.findViewById<View>(R.id.send_feedback).performClick()
        // Feedback goes out through a chooser, so the mail itself is the chooser's EXTRA_INTENT.
        // Its mailto URI must end with the app's email string.
        val chooser = shadowOf(a).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        assertTrue(mail.dataString!!.endsWith(a.getString(R.string.email)))
        a.findViewById<View>(R.id.tv_rate).performClick()
        // nextStartedActivity hands out started intents in order, so this reads the rate intent
        // rather than the chooser again.
        assertEquals("market://details?id=" + a.packageName, shadowOf(a).nextStartedActivity.dataString)
    }

    @Test
    fun rewardBlockShowsOnlyWhenConfiguredAndCountsDown() {
        val config = TestHost.reset()
        // Expiry is 30 min 30 s ahead. The half-minute margin keeps the shown whole minutes at 30
        // now and at 29 after one more minute, even if a few milliseconds pass before the text is
        // set.
        config.timeHideAdsLeft = System.currentTimeMillis() + 30 * 60_000 + 30_000
        // With showReward at its reset value the block stays hidden although time remains. The
        // flag is then set and a second screen is started for the countdown checks.
        assertFalse(start().findViewById<View>(R.id.reward_video_layout).isShown)
        config.showReward = true
        val a = start()
        val timeLeft = a.findViewById<TextView>(R.id.time_left)
        assertTrue(timeLeft.isShown)
        assertEquals("30 " + a.getString(R.string.txt_time_left), timeLeft.text)
        // Moves the paused main-looper clock on by one minute, which runs the countdown's
        // scheduled updates.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertEquals("29 " + a.getString(R.string.txt_time_left), timeLeft.text)
    }

    /** The ironSource stand-in never has a video: the broadcasts are those AdsHelper's listener sends. */
    @Test
    fun rewardBroadcastsExtendTheHiddenAdsTime() {
        val config = TestHost.reset()
        config.showReward = true
        config.timeHideAdsLeft = System.currentTimeMillis() + 15 * 60_000
        val a = start()
        // Starting from 15 minutes left, this pair of broadcasts raises the remaining time to
        // about 75, so one reward adds 60 minutes.
        a.sendBroadcast(Intent("ACTION_REWARDED_VIDEO"))
        a.sendBroadcast(Intent("ACTION_REWARD_CLOSE"))
        // Broadcasts are delivered through the main looper, so no credit is applied until it
        // idles.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(75.0, minutesLeft(config), 0.5)
        assertEquals(a.getString(R.string.txt_video_reward_success), ShadowToast.getTextOfLatestToast())
        a.sendBroadcast(Intent("ACTION_REWARD_CLOSE")) // a repeated close within 10 s adds nothing
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(75.0, minutesLeft(config), 0.5)
    }

    /** Other screens' rewards (e.g. a chapter group) send the same close broadcast: a settings screen that is gone takes none. */
    @Test
    fun aClosedSettingsScreenNoLongerCreditsRewards() {
        val config = TestHost.reset()
        // The screen is driven all the way through destroy before the close is sent from the
        // application context, as another screen would send it.
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().pause().stop().destroy().get()
        a.applicationContext.sendBroadcast(Intent("ACTION_REWARD_CLOSE"))
        shadowOf(Looper.getMainLooper()).idle()
        // 0 means no credit was applied. This also relies on reset leaving timeHideAdsLeft at 0.
        assertEquals(0L, config.timeHideAdsLeft)
    }

    /** No Play services here: the test stores the account as Google's sign-in activity does on success. */
    @Test
    fun googleSignInRestoresAndSignOutShowsTheSignInButtonAgain() {
        TestHost.reset()
        val a = start()
        // The sign-in request is started asynchronously, so runUntil polls for the
        // started-for-result intent instead of reading it once.
        a.findViewById<View>(R.id.layout_login_google).performClick()
        var signIn: Intent? = null
        TestHost.runUntil { signIn = shadowOf(a).nextStartedActivityForResult?.intent; signIn != null }
        assertEquals(SignInHubActivity::class.java.name, signIn!!.component!!.className)
        zbn.zbc(a).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.fromAccount(Account("reader@example.com", "com.google")))
        // An OK result with an empty intent. The screen then shows the success toast, the
        // account's address and the info layout.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, Intent())
        assertEquals(a.getString(R.string.txt_login_success), ShadowToast.getTextOfLatestToast())
        assertEquals("reader@example.com", a.findViewById<TextView>(R.id.tv_email_google).text.toString())
        assertTrue(a.findViewById<View>(R.id.layout_info_google).isShown)
        // The restore asks Drive for the backup; with no Play services its token request fails and is logged.
        TestHost.runUntil { ShadowLog.getLogsForTag("GoogleHelper_T").any { it.msg.startsWith("syncFileToDevice: ex") } }
        // Asserted again after the wait, so a missing log line fails the test at this point.
        assertTrue(ShadowLog.getLogsForTag("GoogleHelper_T").any { it.msg.startsWith("syncFileToDevice: ex") })
        a.findViewById<View>(R.id.layout_logout_google).performClick()
        // Sign-out completes asynchronously. The test waits for the sign-in layout to reappear,
        // then checks that the info layout is hidden and no account is left.
        TestHost.runUntil { a.findViewById<View>(R.id.layout_login_google).isShown }
        assertFalse(a.findViewById<View>(R.id.layout_info_google).isShown)
        assertNull(GoogleSignIn.getLastSignedInAccount(a))
    }
}
