/*
 * Compile-time DEBUG switch; as a final constant, its value is inlined wherever it is read.
 */
package com.syvatro.live.config;

public class DebugConfig {
    public static final boolean DEBUG = false;
}
