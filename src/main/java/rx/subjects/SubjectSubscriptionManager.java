package rx.subjects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.internal.operators.NotificationLite;
import rx.subscriptions.Subscriptions;

/**
 * Subscribe handler that keeps a subject's observers in an immutable State swapped by
 * compare-and-set, and wraps each incoming subscriber in a SubjectObserver.
 */
final class SubjectSubscriptionManager<T> implements Observable.OnSubscribe<T> {
    // swaps the observer state held in field "state"
    static final AtomicReferenceFieldUpdater<SubjectSubscriptionManager, State> STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SubjectSubscriptionManager.class, State.class, "state");
    static final AtomicReferenceFieldUpdater<SubjectSubscriptionManager, Object> LATEST_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SubjectSubscriptionManager.class, Object.class, "latest");
    // latest notification value
    volatile Object latest;
    public final NotificationLite<T> nl = NotificationLite.instance();
    // called after an observer has been added
    Action1<SubjectObserver<T>> onAdded = Actions.empty();
    // cleared once the subject terminates
    boolean active = true;
    // called before an observer is added
    Action1<SubjectObserver<T>> onStart = Actions.empty();
    // called for observers arriving after termination
    Action1<SubjectObserver<T>> onTerminated = Actions.empty();
    // current observers and terminal flag
    volatile State<T> state = State.EMPTY;

    /**
     * Immutable snapshot of the observers. add and remove return new instances, so a caller
     * iterating observers never sees it change mid-loop.
     */
    public static final class State<T> {
        /**
         * Shared empty array used by both empty states and returned to later terminal callers, so
         * no empty arrays are allocated.
         */
        static final SubjectObserver[] NO_OBSERVERS = new SubjectObserver[0];
        // no observers, not terminated
        static final State EMPTY = new State(false, NO_OBSERVERS);
        // no observers, terminated
        static final State TERMINATED = new State(true, NO_OBSERVERS);
        final SubjectObserver[] observers;
        final boolean terminated;

        public State(boolean terminated, SubjectObserver[] observers) {
            this.terminated = terminated;
            this.observers = observers;
        }

        /**
         * Copies rather than mutates, keeping the terminal flag. Example: with 2 observers this
         * builds a 3-slot array with the new one at index 2.
         */
        public State add(SubjectObserver observer) {
            int len = this.observers.length;
            SubjectObserver[] copy = new SubjectObserver[len + 1];
            System.arraycopy(this.observers, 0, copy, 0, len);
            copy[len] = observer;
            return new State(this.terminated, copy);
        }

        /**
         * Returns this unchanged when the observer is absent, which lets the caller skip its
         * compare-and-set. Emptying the array yields EMPTY, which is never terminated.
         */
        public State remove(SubjectObserver observer) {
            SubjectObserver[] current = this.observers;
            int n = current.length;
            if (n == 1 && current[0] == observer) {
                return EMPTY;
            }
            if (n == 0) {
                return this;
            }
            int j = 0;
            SubjectObserver[] kept = new SubjectObserver[n - 1];
            for (SubjectObserver obs : current) {
                if (obs != observer) {
                    // The kept array is one shorter than current. Filling it before the scan ends
                    // means the observer was not found. Example: removing z from [x, y] keeps x,
                    // then y overflows, so this is returned.
                    if (j == kept.length) {
                        return this;
                    }
                    kept[j] = obs;
                    j++;
                }
            }
            // Reached when every entry was the observer, for example duplicates of it.
            if (j == 0) {
                return EMPTY;
            }
            // Duplicates are all dropped, leaving spare slots. Example: removing o from [x, o, o]
            // keeps [x] in a 2-slot array, trimmed to 1.
            if (j < kept.length) {
                SubjectObserver[] trimmed = new SubjectObserver[j];
                System.arraycopy(kept, 0, trimmed, 0, j);
                kept = trimmed;
            }
            return new State(this.terminated, kept);
        }
    }

    /**
     * Wraps the subscriber so a replayed latest value and live emissions reach it in order. Live
     * values are queued while the replay drain runs.
     */
    public static final class SubjectObserver<T> implements Observer<T> {
        protected volatile boolean caughtUp;
        // the wrapped observer
        final Observer<? super T> actual;
        // true until the first emission
        boolean first = true;
        private volatile Object index;
        // values queued while another emission is in progress
        List<Object> queue;
        // set once emissions no longer need synchronization
        boolean fastPath;
        // true while queued values are being drained
        boolean emitting;

        public SubjectObserver(Observer<? super T> actual) {
            this.actual = actual;
        }

        /**
         * Until fastPath is set, each emission takes the lock. A value arriving mid-drain is queued
         * behind the replay. After the first emission that did not queue, later ones skip the
         * lock.
         */
        protected void emitNext(Object v, NotificationLite<T> nl) {
            if (!this.fastPath) {
                synchronized (this) {
                    this.first = false;
                    if (this.emitting) {
                        if (this.queue == null) {
                            this.queue = new ArrayList<Object>();
                        }
                        this.queue.add(v);
                        return;
                    }
                }
                this.fastPath = true;
            }
            nl.accept(this.actual, v);
        }

        // emits the given values, then keeps draining the queue until it is empty
        protected void emitLoop(List<Object> q, Object v, NotificationLite<T> nl) {
            boolean once = true;
            boolean skipFinal = false;
            try {
                while (true) {
                    if (q != null) {
                        for (Object item : q) {
                            accept(item, nl);
                        }
                    }
                    if (once) {
                        accept(v, nl);
                        once = false;
                    }
                    synchronized (this) {
                        q = this.queue;
                        this.queue = null;
                        if (q == null) {
                            this.emitting = false;
                            skipFinal = true;
                            return;
                        }
                    }
                }
            } finally {
                // Reached only when the wrapped observer threw. It clears the draining flag so
                // later emissions are delivered directly instead of being queued forever.
                if (!skipFinal) {
                    synchronized (this) {
                        this.emitting = false;
                    }
                }
            }
        }

        /**
         * Replays v once, and only if nothing was emitted yet and no drain is running. A null v
         * replays nothing.
         */
        protected void emitFirst(Object v, NotificationLite<T> nl) {
            synchronized (this) {
                if (!this.first || this.emitting) {
                    return;
                }
                this.first = false;
                // Draining is marked only when there is a value to replay, so concurrent emissions
                // queue behind it.
                this.emitting = v != null;
            }
            if (v != null) {
                emitLoop(null, v, nl);
            }
        }

        /**
         * Null means no value is stored, so nothing is emitted.
         */
        protected void accept(Object v, NotificationLite<T> nl) {
            if (v != null) {
                nl.accept(this.actual, v);
            }
        }

        /**
         * Unchecked cast. The caller picks the type, and a mismatch fails where the result is
         * used.
         */
        public <I> I index() {
            return (I) this.index;
        }

        public void index(Object idx) {
            this.index = idx;
        }

        @Override
        public void onCompleted() {
            this.actual.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            this.actual.onError(e);
        }

        @Override
        public void onNext(T t) {
            this.actual.onNext(t);
        }
    }

    Object getLatest() {
        return this.latest;
    }

    void setLatest(Object value) {
        this.latest = value;
    }

    /**
     * Removes the observer from the state when the child unsubscribes.
     */
    void addUnsubscriber(Subscriber<? super T> child, final SubjectObserver<T> observer) {
        child.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                SubjectSubscriptionManager.this.remove(observer);
            }
        }));
    }

    /**
     * Retries until the add wins the compare-and-set. Once terminated it runs onTerminated and
     * returns false instead. onAdded runs only after a successful add.
     */
    boolean add(SubjectObserver<T> subjectObserver) {
        State<T> state;
        State<T> newState;
        do {
            state = this.state;
            if (state.terminated) {
                this.onTerminated.call(subjectObserver);
                return false;
            }
            newState = state.add(subjectObserver);
        } while (!STATE_UPDATER.compareAndSet(this, state, newState));
        this.onAdded.call(subjectObserver);
        return true;
    }

    /**
     * No-op once terminated, since the terminal state is never replaced. The loop also stops
     * without a write when remove finds nothing.
     */
    void remove(SubjectObserver<T> subjectObserver) {
        State<T> state;
        State<T> newState;
        do {
            state = this.state;
            if (state.terminated) {
                return;
            }
            newState = state.remove(subjectObserver);
        } while (newState != state && !STATE_UPDATER.compareAndSet(this, state, newState));
    }

    SubjectObserver<T>[] observers() {
        return this.state.observers;
    }

    /**
     * Stores the value first, then reads the observers to emit to.
     */
    SubjectObserver<T>[] next(Object value) {
        setLatest(value);
        return this.state.observers;
    }

    /**
     * Terminates. Only one caller gets the prior observers: a second gets the empty array, either
     * from the check or because getAndSet returns the terminated state's array.
     */
    SubjectObserver<T>[] terminate(Object nl) {
        setLatest(nl);
        this.active = false;
        if (this.state.terminated) {
            return State.NO_OBSERVERS;
        }
        return STATE_UPDATER.getAndSet(this, State.TERMINATED).observers;
    }

    /**
     * Order matters. The unsubscribe hook is attached first and onStart runs before the add. The second
     * isUnsubscribed check catches an unsubscribe whose hook ran before the add and so found
     * nothing to remove.
     */
    @Override
    public void call(Subscriber<? super T> child) {
        SubjectObserver<T> observer = new SubjectObserver(child);
        addUnsubscriber(child, observer);
        this.onStart.call(observer);
        if (!child.isUnsubscribed() && add(observer) && child.isUnsubscribed()) {
            remove(observer);
        }
    }
}
