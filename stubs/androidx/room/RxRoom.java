// Replaces androidx.room.RxRoom of room-rxjava2 2.3.0 (not served): only createSingle, which
// EventDao_Impl calls.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {

    /** Runs the query on each subscription and emits its result, or its error. */
    public static <T> Single<T> createSingle(Callable<T> callable) {
        return Single.fromCallable(callable);
    }
}
