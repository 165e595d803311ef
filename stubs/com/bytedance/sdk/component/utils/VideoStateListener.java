// Stand-in for an internal of the Pangle ads SDK (not served here): listens to video state.
package com.bytedance.sdk.component.utils;

public interface VideoStateListener {
}
