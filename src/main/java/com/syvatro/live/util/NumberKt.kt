/*
 * Rounds a double to a set number of digits by formatting it and parsing it back.
 */
package com.syvatro.live.util

import java.util.Locale

/**
 * 保留几位小数
 */
fun Double.format(digits: Int): Double {
    return String.format(Locale.ROOT, "%.${digits}f", this).toDouble()
}
