package com.syvatro.live.domain.other;

/**
 * App config kept by AppOssPreferences; the app reads none of its fields.
 */
public class AppOssConfig {
}
