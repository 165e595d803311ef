// Stand-in for an internal of the Pangle ads SDK (not served here): the SDK settings; none is enabled.
package com.bytedance.sdk.openadsdk.core.settings;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public boolean isSettingEnabled(String adId) {
        return false;
    }
}
