/*
 * Sends OkHttp log output to logcat under the tag "OkHttp", at WARN for WARN and at DEBUG for
 * every other level, appending any throwable's stack trace before splitting.
 */
package app.logging

import android.util.Log
import kotlin.math.min

private const val MAX_LINE_LENGTH = 4000

/** Writes to logcat, split at newlines and into chunks of at most MAX_LINE_LENGTH chars. */
fun log(level: Int, message: String, t: Throwable?) {
    val priority = if (level == Log.WARN) Log.WARN else Log.DEBUG
    val content = if (t != null) "$message\n${Log.getStackTraceString(t)}" else message
    var start = 0
    val len = content.length
    while (start < len) {
        var newline = content.indexOf('\n', start)
        newline = if (newline == -1) len else newline
        do {
            val end = min(newline, start + MAX_LINE_LENGTH)
            Log.println(priority, "OkHttp", content.substring(start, end))
            start = end
        } while (start < newline)
        // Skips the newline itself. For example, 9,000 chars without a newline print as chunks of
        // 4,000, 4,000 and 1,000.
        start++
    }
}
