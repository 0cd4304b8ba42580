package com.syvatro.live.domain.xpet;

/**
 * Answer of the reward-situation call; the app reads none of its fields.
 */
public class RewardStatus {
}
