// Stand-in for an internal of the Pangle ads SDK (not served here): a part of the reward page.
package com.bytedance.sdk.openadsdk.component.reward.controller;

public class RewardTracker {
    private final RewardController controller;

    public RewardTracker(RewardController controller) {
        this.controller = controller;
    }
}
