package com.syvatro.live.domain.curriculum.zbdetail;

/**
 * Teacher of a live lesson in a course-time detail row; the app reads none of its fields.
 */
public class LiveTeacher {
}
