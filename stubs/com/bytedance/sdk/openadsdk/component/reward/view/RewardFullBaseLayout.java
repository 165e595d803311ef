// Stand-in for an internal of the Pangle ads SDK (not served here): the reward page's base layout.
package com.bytedance.sdk.openadsdk.component.reward.view;

import com.bytedance.sdk.openadsdk.activity.TTBaseVideoActivity;

public class RewardFullBaseLayout {
    private final TTBaseVideoActivity activity;

    public RewardFullBaseLayout(TTBaseVideoActivity activity) {
        this.activity = activity;
    }
}
