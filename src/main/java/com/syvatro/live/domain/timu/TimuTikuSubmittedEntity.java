package com.syvatro.live.domain.timu;

/**
 * Answer of the question-bank submit call; the app reads none of its fields.
 */
public class TimuTikuSubmittedEntity {
}
