package com.syvatro.live.domain.wrongtitle.timu;

/**
 * Answer of the review-reward call; the app reads none of its fields.
 */
public class WtTimuRewardResult {
}
