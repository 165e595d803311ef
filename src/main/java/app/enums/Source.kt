/*
 * Lower-case constants matching the source strings used as webConfig values, such as "komiku".
 */
package app.enums

enum class Source { komikindo, bacakomik, komiku }
