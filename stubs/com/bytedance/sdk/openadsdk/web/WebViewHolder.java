// Stand-in for an internal of the Pangle ads SDK (not served here): holds the reward page's web view context.
package com.bytedance.sdk.openadsdk.web;

import android.content.Context;

public class WebViewHolder {
    private final Context context;

    public WebViewHolder(Context context) {
        this.context = context;
    }
}
