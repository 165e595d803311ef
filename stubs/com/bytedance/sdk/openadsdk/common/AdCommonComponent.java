// Stand-in for an internal of the Pangle ads SDK (not served here): common ad page listener.
package com.bytedance.sdk.openadsdk.common;

public interface AdCommonComponent {
}
