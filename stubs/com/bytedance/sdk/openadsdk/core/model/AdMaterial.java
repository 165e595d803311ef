// Stand-in for an internal of the Pangle ads SDK (not served here): an ad's material.
package com.bytedance.sdk.openadsdk.core.model;

public class AdMaterial {
    private int adId;

    public int getAdId() {
        return adId;
    }
}
