package app.config

/**
 * These values are held only in memory and return to these defaults when the process restarts.
 */
class SessionState {
    companion object {
        var ready: Boolean = false

        var verified: Boolean = false

        // domain chính đã chọn
        var domain: String = "bacakomik"
    }
}
