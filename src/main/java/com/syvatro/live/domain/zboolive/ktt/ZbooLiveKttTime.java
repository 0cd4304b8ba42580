package com.syvatro.live.domain.zboolive.ktt;

/**
 * Answer of the in-class question time calls; the app reads none of its fields.
 */
public class ZbooLiveKttTime {
}
