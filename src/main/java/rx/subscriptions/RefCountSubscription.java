package rx.subscriptions;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import rx.Subscription;

/**
 * Hands out child subscriptions. The wrapped subscription is unsubscribed only once the parent is
 * unsubscribed and the child count is zero.
 */
public final class RefCountSubscription implements Subscription {
    // initial state: subscribed, no children
    static final State a = new State(false, 0);
    // swaps the state held in field "b"
    static final AtomicReferenceFieldUpdater<RefCountSubscription, State> c = AtomicReferenceFieldUpdater.newUpdater(RefCountSubscription.class, State.class, "b");
    private final Subscription actual;
    volatile State b = RefCountSubscription.a;

    /**
     * The 0-to-1 compare-and-set makes each child decrement the parent's count at most once,
     * however often it is unsubscribed.
     */
    static final class InnerSubscription implements Subscription {
        // flips field "b" from 0 to 1 exactly once
        static final AtomicIntegerFieldUpdater<InnerSubscription> c = AtomicIntegerFieldUpdater.newUpdater(InnerSubscription.class, "b");
        // the owning subscription
        final RefCountSubscription a;
        // non-zero once unsubscribed
        volatile int b;

        public InnerSubscription(RefCountSubscription parent) {
            this.a = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return this.b != 0;
        }

        @Override
        public void unsubscribe() {
            if (c.compareAndSet(this, 0, 1)) {
                this.a.a();
            }
        }
    }

    /**
     * Immutable and replaced whole by compare-and-set, so the flag and count always change
     * together.
     */
    static final class State {
        // number of live child subscriptions
        final int b;
        // whether the parent was unsubscribed
        final boolean a;

        State(boolean u, int c) {
            this.a = u;
            this.b = c;
        }

        State a() {
            return new State(this.a, this.b + 1);
        }

        State b() {
            return new State(this.a, this.b - 1);
        }

        State c() {
            return new State(true, this.b);
        }
    }

    public RefCountSubscription(Subscription s) {
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        this.actual = s;
    }

    /**
     * Example: parent unsubscribed with 2 live children, so actual stays subscribed until both
     * children release.
     */
    private void unsubscribeActualIfApplicable(State state) {
        if (state.a && state.b == 0) {
            this.actual.unsubscribe();
        }
    }

    // releases one child subscription
    void a() {
        State oldState;
        State newState;
        do {
            oldState = this.b;
            newState = oldState.b();
        } while (!c.compareAndSet(this, oldState, newState));
        unsubscribeActualIfApplicable(newState);
    }

    /**
     * After the parent is unsubscribed, returns an already-unsubscribed subscription and does not
     * raise the count.
     */
    public Subscription get() {
        State oldState;
        State newState;
        do {
            oldState = this.b;
            if (oldState.a) {
                return Subscriptions.unsubscribed();
            }
            newState = oldState.a();
        } while (!c.compareAndSet(this, oldState, newState));
        return new InnerSubscription(this);
    }

    @Override
    public boolean isUnsubscribed() {
        return this.b.a;
    }

    /**
     * A repeat call returns early, so this path never unsubscribes actual twice.
     */
    @Override
    public void unsubscribe() {
        State oldState;
        State newState;
        do {
            oldState = this.b;
            if (!oldState.a) {
                newState = oldState.c();
            } else {
                return;
            }
        } while (!c.compareAndSet(this, oldState, newState));
        unsubscribeActualIfApplicable(newState);
    }
}
