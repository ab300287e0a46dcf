/*
 * Shares one underlying subscription among many handed-out child subscriptions and unsubscribes it
 * only when the parent is unsubscribed and no child is still live. Children and the parent's
 * unsubscribed flag sit together in one immutable State that is replaced by compare-and-set, so
 * both always change together. Each handed-out InnerSubscription calls back into the parent
 * exactly once to drop the child count.
 */
package rx.subscriptions;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import rx.Subscription;

public final class RefCountSubscription implements Subscription {
    // initial state: subscribed, no children
    static final State EMPTY_STATE = new State(false, 0);
    // swaps the state held in field "state"
    static final AtomicReferenceFieldUpdater<RefCountSubscription, State> STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(RefCountSubscription.class, State.class, "state");
    private final Subscription actual;
    volatile State state = RefCountSubscription.EMPTY_STATE;

    static final class InnerSubscription implements Subscription {
        // flips field "innerDone" from 0 to 1 exactly once
        static final AtomicIntegerFieldUpdater<InnerSubscription> INNER_DONE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(InnerSubscription.class, "innerDone");
        // the owning subscription
        final RefCountSubscription parent;
        // non-zero once unsubscribed
        volatile int innerDone;

        public InnerSubscription(RefCountSubscription parent) {
            this.parent = parent;
        }

        @Override
        public boolean isUnsubscribed() {
            return this.innerDone != 0;
        }

        @Override
        public void unsubscribe() {
            // Only the first unsubscribe call flips the flag, so repeated calls decrement the
            // parent's child count once.
            if (INNER_DONE_UPDATER.compareAndSet(this, 0, 1)) {
                this.parent.unsubscribeAChild();
            }
        }
    }

    static final class State {
        // number of live child subscriptions
        final int children;
        // whether the parent was unsubscribed
        final boolean isUnsubscribed;

        State(boolean isUnsubscribed, int children) {
            this.isUnsubscribed = isUnsubscribed;
            this.children = children;
        }

        /**
         * States are never changed in place; each change builds a new one so a compare-and-set can
         * swap it as a whole.
         */
        State addChild() {
            return new State(this.isUnsubscribed, this.children + 1);
        }

        State removeChild() {
            return new State(this.isUnsubscribed, this.children - 1);
        }

        State unsubscribe() {
            return new State(true, this.children);
        }
    }

    public RefCountSubscription(Subscription s) {
        // A null source is rejected up front, since unsubscribing it later would fail.
        if (s == null) {
            throw new IllegalArgumentException("s");
        }
        this.actual = s;
    }

    private void unsubscribeActualIfApplicable(State state) {
        // Example: two get calls make children 2; unsubscribe gives (true, 2) and keeps actual
        // alive; the first child unsubscribe leaves 1, and the second reaches 0 and unsubscribes
        // actual.
        if (state.isUnsubscribed && state.children == 0) {
            this.actual.unsubscribe();
        }
    }

    // releases one child subscription
    void unsubscribeAChild() {
        State oldState;
        State newState;
        do {
            oldState = this.state;
            // Retries from a fresh state whenever another thread swapped it between the read and
            // the compare-and-set.
            newState = oldState.removeChild();
        } while (!STATE_UPDATER.compareAndSet(this, oldState, newState));
        unsubscribeActualIfApplicable(newState);
    }

    public Subscription get() {
        State oldState;
        State newState;
        do {
            oldState = this.state;
            if (oldState.isUnsubscribed) {
                // After the parent is unsubscribed, no child is counted and an
                // already-unsubscribed subscription is returned, so the count can only fall once
                // it has reached zero.
                return Subscriptions.unsubscribed();
            }
            newState = oldState.addChild();
        } while (!STATE_UPDATER.compareAndSet(this, oldState, newState));
        return new InnerSubscription(this);
    }

    @Override
    public boolean isUnsubscribed() {
        return this.state.isUnsubscribed;
    }

    @Override
    public void unsubscribe() {
        State oldState;
        State newState;
        do {
            oldState = this.state;
            // A second unsubscribe returns at once, so actual is never checked twice by this path.
            if (!oldState.isUnsubscribed) {
                newState = oldState.unsubscribe();
            } else {
                return;
            }
        } while (!STATE_UPDATER.compareAndSet(this, oldState, newState));
        // Checked against the new state: if children are still live, the last child's unsubscribe
        // will release actual instead.
        unsubscribeActualIfApplicable(newState);
    }
}
