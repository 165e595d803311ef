// Stand-in for an internal of the Pangle ads SDK (not served here): material checks; no material is playable.
package com.bytedance.sdk.openadsdk.core.model;

public class MaterialUtils {
    public static boolean isPlayable(AdMaterial material) {
        return false;
    }
}
