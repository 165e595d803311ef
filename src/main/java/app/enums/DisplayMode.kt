/*
 * Two display modes; SitePagesTest builds its MangaAdapter2 reader with ONLINE.
 */
package app.enums

enum class DisplayMode { ONLINE, OFFLINE }
