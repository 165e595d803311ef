/*
 * Pairs a title with an end string, both required and non-null.
 */
package app.model

data class Category(
    var end: String,
    var title: String
)
