/*
 * Holds a manga kept for offline use with its chapter list; only id, image and listChap can change
 * after construction.
 */
package app.model

import java.util.ArrayList

data class MangaOffline(var id:String? = null, var image:String? = null, val name:String? = null, val description:String? = null, val author:String? = null, val status:String? = null,
                        val pageCount:Int?= null, var listChap:ArrayList<Chapter>? = null){
    override fun toString(): String {
        return "MangaOffline(id=$id, image=$image, name=$name, description=$description, author=$author, status=$status, pageCount=$pageCount, listChap=$listChap)"
    }
}
