package com.syvatro.live.domain.xpet.share;

/**
 * Answer of the share scene list call; the app reads none of its fields.
 */
public class SceneList {
}
