/*
 * Pairs a title with a link, both nullable and defaulting to null.
 */
package app.model

data class GenresRecommend(var title: String? = null, var link: String? = null)
