/*
 * Exercises GoogleDriveHelper without a Drive service. The private restore step is fed a byte copy
 * of the app database, and the background upload and delete run with a signed-in account whose
 * token request fails. The first test checks that the restore puts the saved bytes back over the
 * database. The second checks that both background failures end in logged exceptions, with none
 * reaching the default uncaught-exception handler.
 */
package baca.komik.scrape.helper

import android.accounts.Account
import android.content.Context
import app.database.AppDatabase
import baca.komik.ncb.TestHost
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.internal.zbn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.ByteArrayOutputStream
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class GoogleDriveHelperTest {

    /** The restore's file handling, fed the bytes Drive would download (no Drive service here). */
    @Test
    fun restoreWritesTheDownloadedBackupOverTheDatabase() {
        TestHost.reset()
        val ctx = RuntimeEnvironment.getApplication()
        val db = AppDatabase.getInstance(ctx)
        db.addFavorite("/manga/one/", "{}")
        // The database file is copied while the favourite exists. Removing the favourite
        // afterwards means only the restore can bring it back.
        val backup = ByteArrayOutputStream().apply { write(ctx.getDatabasePath("mangaPandaVDatabase").readBytes()) }
        db.removeFavorite("/manga/one/")
        // restoreDatabase is private on the companion, so it is invoked reflectively with the
        // companion object as receiver.
        GoogleDriveHelper.Companion::class.java
            .getDeclaredMethod("restoreDatabase", Context::class.java, ByteArrayOutputStream::class.java)
            .apply { isAccessible = true }.invoke(GoogleDriveHelper, ctx, backup)
        assertTrue(db.isFavorite("/manga/one/"))
    }

    /** With no Play services Drive's token request fails, as a network or auth failure would; on Android an uncaught one ends the app. */
    @Test
    fun failedBackgroundUploadAndDeleteDoNotKillTheApp() {
        TestHost.reset()
        val ctx = RuntimeEnvironment.getApplication()
        zbn.zbc(ctx).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, GoogleSignInAccount.fromAccount(Account("reader@example.com", "com.google")))
        val uncaught = CopyOnWriteArrayList<Throwable>()
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // Collects anything escaping the background threads instead of letting it end the run. The
        // previous handler is put back in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            GoogleDriveHelper.uploadDatabaseInBackground(ctx)
            GoogleDriveHelper.deleteFileInDriveInBackground(ctx)
            // Waits until both operations have ended, each through either the handler or a logged
            // ex line, so the empty-list check is not made too early.
            TestHost.runUntil { uncaught.size + ShadowLog.getLogsForTag("GoogleHelper_T").count { it.msg.contains(": ex ") } >= 2 }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
        assertEquals(emptyList<Throwable>(), uncaught.toList())
    }
}
