// Stand-in for the AdMob SDK (not served here): ad load events, none by default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
