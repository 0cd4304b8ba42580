package com.syvatro.live.domain.wrongtitle.timu;

/**
 * Answer of the chapter list call; the app reads none of its fields.
 */
public class ChapterListData {
}
