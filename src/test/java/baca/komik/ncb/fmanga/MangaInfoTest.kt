package baca.komik.ncb.fmanga

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MangaInfoTest {

    /** MainActivity2 stores covers as decimal resource ids: each must map back to a drawable of that very id. */
    @Test
    fun storedCoverIdsResolveToTheirDrawables() {
        val res = RuntimeEnvironment.getApplication().resources
        for (id in 2131230931..2131230945) {
            assertEquals(id, MangaInfo.coverDrawable(id.toString()))
            assertNotNull(res.getDrawable(id, null))
        }
        assertEquals(0, MangaInfo.coverDrawable("2131230946"))
    }
}
