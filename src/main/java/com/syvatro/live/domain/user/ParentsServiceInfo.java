package com.syvatro.live.domain.user;

/**
 * Answer of the parents' service-number config call; the app reads none of its fields.
 */
public class ParentsServiceInfo {
}
