package baca.komik.ncb.application;

import nullness.NonNull;

/**
 * Holds the ad unit id as a single constant string.
 */
public final class AdUnitIds
{
    @NonNull private static final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";// ads unit id
}
