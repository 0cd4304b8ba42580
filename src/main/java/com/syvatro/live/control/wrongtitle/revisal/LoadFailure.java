package com.syvatro.live.control.wrongtitle.revisal;

/**
 * The numeric error code of a failed request (the backend's "err"), or -1 when it has none.
 */
class LoadFailure {

    static int code(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
