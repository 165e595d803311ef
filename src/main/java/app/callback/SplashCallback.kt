/*
 * One callback, which SplashActivity implements to run its config download again.
 */
package app.callback

interface SplashCallback {
    fun onSplashDone()
}
