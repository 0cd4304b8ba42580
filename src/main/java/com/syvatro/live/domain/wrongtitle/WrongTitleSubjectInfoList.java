package com.syvatro.live.domain.wrongtitle;

/**
 * Answer of the wrong-question subject list call; the app reads none of its fields.
 */
public class WrongTitleSubjectInfoList {
}
