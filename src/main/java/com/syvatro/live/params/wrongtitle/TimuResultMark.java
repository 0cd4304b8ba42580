package com.syvatro.live.params.wrongtitle;

/**
 * Answer of the wrong-question mark call; the app reads none of its fields.
 */
public class TimuResultMark {
}
