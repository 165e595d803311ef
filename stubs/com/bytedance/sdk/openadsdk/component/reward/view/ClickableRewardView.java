// Stand-in for an internal of the Pangle ads SDK (not served here): the clickable variant of the reward view.
package com.bytedance.sdk.openadsdk.component.reward.view;

import com.bytedance.sdk.openadsdk.component.reward.controller.RewardController;

public class ClickableRewardView extends EndCardView {
    public ClickableRewardView(RewardController controller) {
        super(controller);
    }
}
