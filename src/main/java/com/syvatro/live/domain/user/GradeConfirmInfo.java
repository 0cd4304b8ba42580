package com.syvatro.live.domain.user;

/**
 * Answer of the grade-confirm call; the app reads none of its fields.
 */
public class GradeConfirmInfo {
}
