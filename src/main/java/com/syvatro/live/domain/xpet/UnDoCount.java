package com.syvatro.live.domain.xpet;

/**
 * Answer of the not-yet-claimed count call; the app reads none of its fields.
 */
public class UnDoCount {
}
