/*
 * Tests SubjectSubscriptionManager for four things. Observers are added through call and removed
 * when their subscriber unsubscribes. next hands back the observers a value should reach.
 * Subscribers arriving after terminate get the onTerminated hook instead of being added.
 * State.remove returns the same instance when the observer is absent. The class sits in
 * rx.subjects to reach members such as nl, state and State.
 */
package rx.subjects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import rx.observers.TestSubscriber;
import rx.subjects.SubjectSubscriptionManager.State;
import rx.subjects.SubjectSubscriptionManager.SubjectObserver;

public class SubjectSubscriptionManagerTest {

    private static void emit(SubjectSubscriptionManager<String> m, String v) {
        // next is handed the notification and returns the observers to deliver to. emit then sends
        // v to each of them.
        for (SubjectObserver<String> o : m.next(m.nl.next(v))) {
            o.onNext(v);
        }
    }

    @Test
    public void subscriberReceivesUntilItUnsubscribes() {
        SubjectSubscriptionManager<String> m = new SubjectSubscriptionManager<String>();
        TestSubscriber<String> ts1 = new TestSubscriber<String>();
        TestSubscriber<String> ts2 = new TestSubscriber<String>();
        m.call(ts1);
        m.call(ts2);
        emit(m, "x");
        // Unsubscribing removes ts1, so "y" reaches only ts2.
        ts1.unsubscribe();
        emit(m, "y");
        ts1.assertValues("x");
        ts2.assertValues("x", "y");
    }

    @Test
    public void rxBehaviorSubjectRunsThroughThisManager() {
        // the jar's BehaviorSubject calls this class's members by name
        BehaviorSubject<String> s = BehaviorSubject.create("a");
        TestSubscriber<String> ts = new TestSubscriber<String>();
        s.subscribe(ts);
        s.onNext("b");
        ts.assertValues("a", "b");
    }

    @Test
    public void lateSubscriberRunsTerminatedHookAndIsNotAdded() {
        SubjectSubscriptionManager<String> m = new SubjectSubscriptionManager<String>();
        m.terminate(m.nl.completed());
        // The hook is set after terminate but before the subscribe, and it runs during call.
        m.onTerminated = o -> o.onCompleted();
        TestSubscriber<String> ts = new TestSubscriber<String>();
        m.call(ts);
        ts.assertCompleted();
        // The late subscriber is completed but never added, so the observer array stays empty.
        assertEquals(0, m.state.observers.length);
    }

    @Test
    public void removingAnAbsentObserverKeepsTheState() {
        SubjectObserver<String> x = new SubjectObserver<String>(new TestSubscriber<String>());
        SubjectObserver<String> z = new SubjectObserver<String>(new TestSubscriber<String>());
        State one = State.EMPTY.add(x);
        // Removing an observer that is absent returns the same State instance, both for the empty
        // state and for a one-observer state.
        assertSame(State.EMPTY, State.EMPTY.remove(z));
        assertSame(one, one.remove(z));
    }
}
