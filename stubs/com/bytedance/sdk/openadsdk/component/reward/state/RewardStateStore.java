// Stand-in for an internal of the Pangle ads SDK (not served here): the reward page's state.
package com.bytedance.sdk.openadsdk.component.reward.state;

public class RewardStateStore {
}
