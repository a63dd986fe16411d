// Stand-in for rxlifecycle-navi (com.trello.rxlifecycle2.navi.NaviLifecycle), written for this build.
// Built on the served navi2 and rxlifecycle-android: navi events are fed into a BehaviorSubject.
package com.trello.rxlifecycle2.navi;

import com.trello.navi2.Event;
import com.trello.navi2.Listener;
import com.trello.navi2.NaviComponent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public final class NaviLifecycle {

    private NaviLifecycle() {
    }

    public static LifecycleProvider<ActivityEvent> createActivityLifecycleProvider(NaviComponent activity) {
        final BehaviorSubject<ActivityEvent> subject = BehaviorSubject.create();
        forward(activity, Event.CREATE, subject, ActivityEvent.CREATE);
        forward(activity, Event.START, subject, ActivityEvent.START);
        forward(activity, Event.RESUME, subject, ActivityEvent.RESUME);
        forward(activity, Event.PAUSE, subject, ActivityEvent.PAUSE);
        forward(activity, Event.STOP, subject, ActivityEvent.STOP);
        forward(activity, Event.DESTROY, subject, ActivityEvent.DESTROY);
        return new LifecycleProvider<ActivityEvent>() {
            @Override
            public Observable<ActivityEvent> lifecycle() {
                return subject.hide();
            }

            @Override
            public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
                return RxLifecycle.bindUntilEvent(subject, event);
            }

            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycleAndroid.bindActivity(subject);
            }
        };
    }

    public static LifecycleProvider<FragmentEvent> createFragmentLifecycleProvider(NaviComponent fragment) {
        final BehaviorSubject<FragmentEvent> subject = BehaviorSubject.create();
        forward(fragment, Event.ATTACH, subject, FragmentEvent.ATTACH);
        forward(fragment, Event.CREATE, subject, FragmentEvent.CREATE);
        forward(fragment, Event.CREATE_VIEW, subject, FragmentEvent.CREATE_VIEW);
        forward(fragment, Event.START, subject, FragmentEvent.START);
        forward(fragment, Event.RESUME, subject, FragmentEvent.RESUME);
        forward(fragment, Event.PAUSE, subject, FragmentEvent.PAUSE);
        forward(fragment, Event.STOP, subject, FragmentEvent.STOP);
        forward(fragment, Event.DESTROY_VIEW, subject, FragmentEvent.DESTROY_VIEW);
        forward(fragment, Event.DESTROY, subject, FragmentEvent.DESTROY);
        forward(fragment, Event.DETACH, subject, FragmentEvent.DETACH);
        return new LifecycleProvider<FragmentEvent>() {
            @Override
            public Observable<FragmentEvent> lifecycle() {
                return subject.hide();
            }

            @Override
            public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
                return RxLifecycle.bindUntilEvent(subject, event);
            }

            @Override
            public <T> LifecycleTransformer<T> bindToLifecycle() {
                return RxLifecycleAndroid.bindFragment(subject);
            }
        };
    }

    private static <T, E> void forward(NaviComponent component, Event<T> naviEvent,
                                       final BehaviorSubject<E> subject, final E lifecycleEvent) {
        component.addListener(naviEvent, new Listener<T>() {
            @Override
            public void call(T ignored) {
                subject.onNext(lifecycleEvent);
            }
        });
    }
}
