package baca.komik.scrape.helper

import android.content.Context
import app.database.AppDatabase
import baca.komik.ncb.TestHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class GoogleDriveHelperTest {

    /** The restore's file handling, fed the bytes Drive would download (no Drive service here). */
    @Test
    fun restoreWritesTheDownloadedBackupOverTheDatabase() {
        TestHost.reset()
        val ctx = RuntimeEnvironment.getApplication()
        val db = AppDatabase.getInstance(ctx)
        db.addFavorite("/manga/one/", "{}")
        val backup = ByteArrayOutputStream().apply { write(ctx.getDatabasePath("mangaPandaVDatabase").readBytes()) }
        db.removeFavorite("/manga/one/")
        GoogleDriveHelper.Companion::class.java
            .getDeclaredMethod("restoreDatabase", Context::class.java, ByteArrayOutputStream::class.java)
            .apply { isAccessible = true }.invoke(GoogleDriveHelper, ctx, backup)
        assertTrue(db.isFavorite("/manga/one/"))
    }
}
