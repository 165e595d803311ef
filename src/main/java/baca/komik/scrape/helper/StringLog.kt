package baca.komik.scrape.helper

import android.util.Log

// String log helpers: each writes the string itself to logcat.
fun String.log() { Log.d("MangaLog", this) }

fun String.logE() { Log.e("MangaLog", this) }

fun String.logThis() { Log.i("MangaLog", this) }
