package com.syvatro.live.domain.dynamic.homepage;

/**
 * Answer of the home page's learning-task count call; the app reads none of its fields.
 */
public class LearningTaskInfo {
}
