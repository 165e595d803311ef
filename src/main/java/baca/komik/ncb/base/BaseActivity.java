/*
 * Provides an activity base class that puts its window into edge-to-edge immersive mode each time
 * the window gains focus. onWindowFocusChanged calls setupWindow, which reads the dark-mode
 * setting from AppConfig to choose the system UI flags and then sets the bar colors. Any exception
 * is caught and printed rather than thrown.
 */
package baca.komik.ncb.base;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.config.AppConfig;

import baca.komik.ncb.R;

public class BaseActivity extends AppCompatActivity {
    private final void setupWindow(Context context) {
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // In dark mode the light-status-bar flag is left out, so the status bar icons stay
            // light; otherwise the flag is added so the icons are dark.
            if (AppConfig.Companion.getInstance(context).getDarkMode()) {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            } else {
                getWindow()
                        .getDecorView()
                        .setSystemUiVisibility(
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }

            // This flag must be set for the status and navigation bar colors below to take effect.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_toolbar_theme));
            getWindow().setNavigationBarColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Because setup runs again on each focus gain, the flags come back after another window,
        // such as a dialog, has held focus.
        if (hasFocus) {

            try {
                setupWindow(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
