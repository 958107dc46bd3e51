package com.fentaza.dm.rxbus;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus: one subject per tag; each registration sees the tag's events of its class.
 */
public class RxBus {
    private static final RxBus instance = new RxBus();
    private final Map<Object, Subject<Object>> subjects = new HashMap<>();

    public static RxBus getInstance() {
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag, Class<T> cls) {
        Subject<Object> subject = subjects.get(tag);
        if (subject == null) {
            subject = PublishSubject.create().toSerialized();
            subjects.put(tag, subject);
        }
        return subject.ofType(cls);
    }

    /** Drops the tag's subject once nothing observes it any more; dispose the subscription first. */
    public synchronized void unregister(Object tag, Observable<?> observable) {
        Subject<Object> subject = subjects.get(tag);
        if (subject != null && !subject.hasObservers()) {
            subjects.remove(tag);
        }
    }

    public void post(Object tag, Object event) {
        Subject<Object> subject;
        synchronized (this) {
            subject = subjects.get(tag);
        }
        if (subject != null) {
            subject.onNext(event);
        }
    }
}
