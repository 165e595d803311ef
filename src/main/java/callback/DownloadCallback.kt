/*
 * Receives download progress per chapter, the finished MangaOffline, or a failure.
 */
package callback

import app.model.MangaOffline

interface DownloadCallback {
    fun onSuccess(mangaOffline: MangaOffline)
    fun onError()
    fun onChapterChanged(downloadingChapter: String)
}
