/*
 * Holds in-memory session data: chapter lists for online reading, downloads and books, lists of
 * old domains for three sources, and a loaded flag. getInstance creates one SessionStore on its
 * first call and returns that same object on later calls, and every getter reads its value from
 * that object. interstitialReady sits on the companion as a separate shared flag, apart from any
 * instance.
 */
package app.store

import app.model.Chapter

class SessionStore {

    private var onlineChapters = ArrayList<Chapter>()
    private var downloadList = ArrayList<Chapter>()
    private var bookChapters = ArrayList<Chapter>()
    private var oldDomainsKomikindo = ArrayList<String>()
    private var oldDomainsBacakomik = ArrayList<String>()
    private var oldDomainsKomiku = ArrayList<String>()
    private var loaded: Boolean = false

    /**
     * Getters always read the shared instance from getInstance(), while setters and
     * clearOnlineChapters write to this object; they agree only when called on that shared instance.
     */
    fun getOnlineChapters(): ArrayList<Chapter> {
        return getInstance()!!.onlineChapters
    }

    fun clearOnlineChapters() {
        // Empties the existing list in place, so anyone holding the list from getOnlineChapters on
        // the same instance sees it empty.
        onlineChapters.clear()
    }

    fun getBookChapters(): ArrayList<Chapter> {
        return getInstance()!!.bookChapters
    }

    fun getDownloadList(): ArrayList<Chapter> {
        return getInstance()!!.downloadList
    }

    fun getOldDomainsBacakomik(): ArrayList<String> {
        return getInstance()!!.oldDomainsBacakomik
    }

    fun getOldDomainsKomikindo(): ArrayList<String> {
        return getInstance()!!.oldDomainsKomikindo
    }

    fun getOldDomainsKomiku(): ArrayList<String> {
        return getInstance()!!.oldDomainsKomiku
    }

    fun getLoaded(): Boolean {
        return getInstance()!!.loaded
    }

    fun setLoaded(loaded: Boolean) {
        this.loaded = loaded
    }

    fun setOnlineChapters(chapters: ArrayList<Chapter>) {
        // Stores the caller's list by reference, so later changes to that list show up here, while
        // lists fetched earlier keep pointing to the old object.
        onlineChapters = chapters
    }

    fun setBookChapters(listBookChap: ArrayList<Chapter>) {
        bookChapters = listBookChap
    }

    fun setDownloadList(listDownload: ArrayList<Chapter>) {
        downloadList = listDownload
    }

    fun setOldDomainsBacakomik(listOldDomain: ArrayList<String>) {
        oldDomainsBacakomik = listOldDomain
    }

    fun setOldDomainsKomikindo(listOldDomain: ArrayList<String>) {
        oldDomainsKomikindo = listOldDomain
    }

    fun setOldDomainsKomiku(listOldDomain: ArrayList<String>) {
        oldDomainsKomiku = listOldDomain
    }

    companion object {
        private var instance: SessionStore? = null
        var interstitialReady = false

        fun getInstance(): SessionStore? {
            if (instance == null) {
                instance = SessionStore()
            }
            return instance
        }
    }
}
