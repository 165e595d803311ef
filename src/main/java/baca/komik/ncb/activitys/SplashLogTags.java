/*
 * Holds one public string constant named as a log tag.
 */
package baca.komik.ncb.activitys;

import androidx.annotation.NonNull;

public final class SplashLogTags
{
    @NonNull public static final String splashActivityTag = "SplashActivity_T";
}
