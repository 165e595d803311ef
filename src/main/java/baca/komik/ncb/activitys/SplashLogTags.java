package baca.komik.ncb.activitys;

import nullness.NonNull;

/**
 * Holds the splash screen's log tag as one fixed string.
 */
public final class SplashLogTags
{
    @NonNull private static final String splashActivityTag = "SplashActivity_T";
}
