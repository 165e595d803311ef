/*
 * Pairs a group name with an unlock flag that defaults to false.
 */
package app.model

data class ItemGroupChapter(var groupName: String? = null, var unlock: Boolean = false)
