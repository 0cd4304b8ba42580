package com.syvatro.live.domain.xpet.share;

/**
 * Answer of the story card detail call; the app reads none of its fields.
 */
public class StoryCardDetail {
}
