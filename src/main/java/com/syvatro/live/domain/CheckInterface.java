/*
 * Declares one yes-or-no query, isWrong, for types that can report a wrong state.
 */
package com.syvatro.live.domain;

public interface CheckInterface {
    boolean isWrong();
}
