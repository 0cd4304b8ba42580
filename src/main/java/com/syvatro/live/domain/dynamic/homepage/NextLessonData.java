package com.syvatro.live.domain.dynamic.homepage;

/**
 * Answer of the home page's next-lesson call; the app reads none of its fields.
 */
public class NextLessonData {

    /**
     * One lesson of the overview.
     */
    public static class Lesson {
    }
}
