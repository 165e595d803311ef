/*
 * Holds a manga's details as nullable strings, even the counts such as likes and views, and
 * supports Java serialization as a whole.
 */
package app.model

import java.io.Serializable

data class MangaInfo(var author:String? = null, var status:String? = null, var like:String? = null, var follow:String? = null, var view:String? = null, var description:String? = null): Serializable{
    override fun toString(): String {
        return "MangaInfo(author=$author, status=$status, like=$like, follow=$follow, view=$view, description=$description)"
    }
}
