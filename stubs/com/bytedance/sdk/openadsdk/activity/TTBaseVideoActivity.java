// Stand-in for an internal of the Pangle ads SDK (not served here): the base of the reward video page.
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;

public class TTBaseVideoActivity extends Activity {
    public String codeId;

    public boolean isFullScreen() {
        return false;
    }

    public boolean useEndCardView() {
        return false;
    }
}
