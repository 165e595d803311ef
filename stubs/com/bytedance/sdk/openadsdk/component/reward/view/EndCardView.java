// Stand-in for an internal of the Pangle ads SDK (not served here): a part of the reward page.
package com.bytedance.sdk.openadsdk.component.reward.view;

import com.bytedance.sdk.openadsdk.component.reward.controller.RewardController;

public class EndCardView {
    protected final RewardController controller;

    public EndCardView(RewardController controller) {
        this.controller = controller;
    }
}
