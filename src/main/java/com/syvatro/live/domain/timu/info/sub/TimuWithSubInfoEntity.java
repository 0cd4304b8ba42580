package com.syvatro.live.domain.timu.info.sub;

/**
 * Question with sub-questions as the custom-url call returns it; the app reads none of its fields.
 */
public class TimuWithSubInfoEntity {
}
