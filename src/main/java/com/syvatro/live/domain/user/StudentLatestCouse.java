package com.syvatro.live.domain.user;

/**
 * Answer of the students' latest-course call; the app reads none of its fields.
 */
public class StudentLatestCouse {
}
