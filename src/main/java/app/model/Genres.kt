/*
 * Pairs an id with a name, both nullable and defaulting to null.
 */
package app.model

data class Genres(var id: String? = null, var name: String? = null)
