/*
 * A single process-wide event bus: post pushes any object into one shared subject, and
 * toObservable hands each subscriber only the events of the requested type, delivered on the
 * Android main thread.
 */
package com.syvatro.live.common.rxbus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import org.jetbrains.annotations.NotNull;

public class RxBus {

    /**
     * A PublishSubject replays nothing, so subscribers see only events posted after they
     * subscribe.
     */
    private final Subject<Object> subject = PublishSubject.create();

    private static class RxBusHolder{
        private static final RxBus instance = new RxBus();
    }

    public static RxBus getInstance(){
        return RxBusHolder.instance;
    }

    public void post(@NotNull Object event) {
        subject.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        return subject.ofType(eventType).observeOn(AndroidSchedulers.mainThread());
    }


}
