// Stand-in for the AdMob SDK (not served here): the status handed to the init listener.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
