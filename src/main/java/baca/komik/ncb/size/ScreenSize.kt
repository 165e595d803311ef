/*
 * Returns the pixel size of the screen. The provider is chosen by API level: from Android 11 it
 * uses the bounds of the current window metrics, and before that the display's real metrics.
 */
package baca.komik.ncb.size

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.util.DisplayMetrics
import android.util.Size
import android.view.WindowManager

import androidx.annotation.RequiresApi

object ScreenSize {
    /**
     * The provider is picked once, when the object is first accessed.
     */
    private val sizeProvider: SizeProvider = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        WindowSizeProvider()
    } else {
        SizeProvider()
    }

    fun getSize(context: Context): Size = sizeProvider.getSize(context)

    open class SizeProvider {

        open fun getSize(context: Context): Size {
            val windowManager = context.getSystemService(WindowManager::class.java)

            val display = windowManager.defaultDisplay
            // If the window manager has no default display, the system resources' metrics are used
            // instead.
            val dm: DisplayMetrics = if (display == null) {
                Resources.getSystem().displayMetrics
            } else {
                // getRealMetrics fills the full display size, including system decoration areas.
                DisplayMetrics().also(display::getRealMetrics)
            }
            return Size(dm.widthPixels, dm.heightPixels)
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.R)
    class WindowSizeProvider : SizeProvider() {

        override fun getSize(context: Context): Size {
            val windowManager = context.getSystemService(WindowManager::class.java)
            // These are the bounds of the current window, which in multi-window mode can be
            // smaller than the display.
            val bounds = windowManager.currentWindowMetrics.bounds
            return Size(
                bounds.width(),
                bounds.height(),
            )
        }

    }

}
