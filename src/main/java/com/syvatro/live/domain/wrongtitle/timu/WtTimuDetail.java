package com.syvatro.live.domain.wrongtitle.timu;

/**
 * Answer of the wrong-question detail calls; the app reads none of its fields.
 */
public class WtTimuDetail {
}
