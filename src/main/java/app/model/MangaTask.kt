/*
 * Holds state for one load job: two links, original data, an optional Thread, a loaded flag and a
 * failure count starting at zero.
 */
package app.model

data class MangaTask(var link1:String? = null, var link2:String? = null, var dataOriginal:String? = null, var thread:Thread? = null, var isLoaded:Boolean = false, var countLoadFail:Int = 0){
    override fun toString(): String {
        return "Manga(link1=$link1, link2=$link2, dataOriginal=$dataOriginal, thread=$thread, isLoaded=$isLoaded, countLoadFail=$countLoadFail)"
    }
}
