/*
 * Holds one private string constant naming an ad unit id.
 */
package baca.komik.ncb.application;

import androidx.annotation.NonNull;

public final class AdUnitIds
{
    @NonNull private static final String adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";// ads unit id
}
