/*
 * Pairs an idManga string with an Int idNotify, both nullable.
 */
package app.model

data class ItemDownload(
    var idManga: String? = null,
    var idNotify: Int? = null
)
