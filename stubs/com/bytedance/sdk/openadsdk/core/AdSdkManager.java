// Stand-in for an internal of the Pangle ads SDK (not served here): the SDK manager; nothing is cached.
package com.bytedance.sdk.openadsdk.core;

public class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public boolean isCacheEnabled(String adId) {
        return false;
    }
}
