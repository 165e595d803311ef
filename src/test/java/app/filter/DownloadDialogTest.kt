/*
 * Checks the download dialog on a title's detail screen. Users without premium are sent to
 * PremiumActivity. Premium users get range checks and a DownloadService start, with the chosen
 * chapters in SessionStore's download list. Nothing starts when the title's info failed to load.
 * openDialog opens the dialog for a ten-chapter title, and each test resets TestHost first,
 * setting premium where needed.
 */
package app.filter

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.model.MangaList
import app.store.SessionStore
import baca.komik.ncb.R
import baca.komik.ncb.TestHost
import baca.komik.ncb.activitys.MangaInfoActivity
import baca.komik.ncb.activitys.PremiumActivity
import baca.komik.ncb.service.DownloadService
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.Serializable

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone tall enough to show the chapter grid under the header
class DownloadDialogTest {

    /** The detail screen of "Ramen Ace" (10 chapters) with its download dialog open. */
    private fun openDialog(): Pair<MangaInfoActivity, DownloadDialog> {
        val info = TestHost.detail("bacakomik", "Ramen Ace")
        info.findViewById<View>(R.id.download).performClick()
        return info to ShadowDialog.getLatestDialog() as DownloadDialog
    }

    @Test
    fun onlyPremiumMayDownload() {
        TestHost.reset()
        val (info, dialog) = openDialog()
        // Without premium the download-type section is hidden, and OK opens the premium screen
        // instead of starting a service.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.layout_download_type).visibility)
        dialog.findViewById<View>(R.id.tvOk).performClick()
        assertEquals(PremiumActivity::class.java.name, shadowOf(info).nextStartedActivity.component!!.className)
        assertNull(shadowOf(info).nextStartedService)
    }

    /** A title whose page the site doesn't have: its info request fails. */
    @Test
    fun downloadDoesNothingUntilTheTitlesInfoIsIn() {
        TestHost.reset().isPremium = true
        // With the permission granted, the missing title info is the only thing that can keep the
        // service from starting.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val link = TestHost.sites.domain("bacakomik") + "komik/no-such-title/"
        val manga = MangaList("komik/no-such-title/", "", link, "No Such Title", "", "", "", "")
        val info = Robolectric.buildActivity(MangaInfoActivity::class.java, Intent().putExtra("KEY_MANGA", manga as Serializable)).setup().get()
        // The loading view also hides when the info request fails, so this wait ends for the
        // missing title.
        TestHost.runUntil { info.findViewById<View>(R.id.ll_loading).visibility == View.GONE }
        info.findViewById<View>(R.id.download).performClick()
        (ShadowDialog.getLatestDialog() as? DownloadDialog)?.findViewById<View>(R.id.tvOk)?.performClick()
        assertNull(shadowOf(info).nextStartedService)
    }

    @Test
    fun premiumDownloadsARangeOrAllChapters() {
        TestHost.reset().isPremium = true
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (info, dialog) = openDialog()
        val from = dialog.findViewById<EditText>(R.id.edt_start)
        val to = dialog.findViewById<EditText>(R.id.edt_end)
        // The range defaults to the whole title, 1 to 10.
        assertEquals("1" to "10", from.text.toString() to to.text.toString())
        dialog.findViewById<View>(R.id.layout_select_special_chap).performClick()
        // Each case names the field that must get the error: an empty start marks from, start 4
        // after end 3 marks to, and end 11 past the ten chapters marks to.
        for ((f, t, wrong) in listOf(Triple("", "3", from), Triple("4", "3", to), Triple("2", "11", to))) {
            // Errors are cleared before each click, so an earlier case's error cannot satisfy the
            // check.
            from.setText(f); to.setText(t); from.error = null; to.error = null
            dialog.findViewById<View>(R.id.tvOk).performClick()
            assertNotNull("$f..$t", wrong.error)
        }
        assertNull(shadowOf(info).nextStartedService)
        // The valid range 2 to 3 closes the dialog and starts the service with ACTION_SEND_NOTIFY,
        // queuing exactly Chapter 2 and Chapter 3.
        from.setText("2"); to.setText("3")
        dialog.findViewById<View>(R.id.tvOk).performClick()
        assertFalse(dialog.isShowing)
        val started = shadowOf(info).nextStartedService
        assertEquals(DownloadService::class.java.name to "ACTION_SEND_NOTIFY", started.component!!.className to started.action)
        assertEquals(listOf("Chapter 2", "Chapter 3"), SessionStore.getInstance()!!.getDownloadList().map { it.name })

        // Reopening and confirming without choosing a range queues all ten chapters, replacing the
        // earlier list.
        info.findViewById<View>(R.id.download).performClick()
        (ShadowDialog.getLatestDialog() as DownloadDialog).findViewById<View>(R.id.tvOk).performClick()
        assertEquals((1..10).map { "Chapter $it" }, SessionStore.getInstance()!!.getDownloadList().map { it.name })
        assertNotNull(shadowOf(info).nextStartedService)
    }
}
