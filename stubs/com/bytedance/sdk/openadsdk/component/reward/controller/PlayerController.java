// Stand-in for an internal of the Pangle ads SDK (not served here): the reward page's video player.
package com.bytedance.sdk.openadsdk.component.reward.controller;

public class PlayerController {
    private final RewardController controller;
    private boolean paused;

    public PlayerController(RewardController controller) {
        this.controller = controller;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }
}
