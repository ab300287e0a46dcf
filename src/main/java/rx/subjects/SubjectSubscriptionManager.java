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
    // swaps the observer state held in field "a"
    static final AtomicReferenceFieldUpdater<SubjectSubscriptionManager, State> b = AtomicReferenceFieldUpdater.newUpdater(SubjectSubscriptionManager.class, State.class, "a");
    static final AtomicReferenceFieldUpdater<SubjectSubscriptionManager, Object> d = AtomicReferenceFieldUpdater.newUpdater(SubjectSubscriptionManager.class, Object.class, "c");
    // latest notification value
    volatile Object c;
    public final NotificationLite<T> nl = NotificationLite.instance();
    // called after an observer has been added
    Action1<SubjectObserver<T>> g = Actions.empty();
    // cleared once the subject terminates
    boolean e = true;
    // called before an observer is added
    Action1<SubjectObserver<T>> f = Actions.empty();
    // called for observers arriving after termination
    Action1<SubjectObserver<T>> h = Actions.empty();
    // current observers and terminal flag
    volatile State<T> a = State.e;

    /**
     * Immutable snapshot of the observers. add and remove return new instances, so a caller
     * iterating b never sees it change mid-loop.
     */
    public static final class State<T> {
        /**
         * Shared empty array used by both empty states and returned to later terminal callers, so
         * no empty arrays are allocated.
         */
        static final SubjectObserver[] c = new SubjectObserver[0];
        // no observers, not terminated
        static final State e = new State(false, c);
        // no observers, terminated
        static final State d = new State(true, c);
        final SubjectObserver[] b;
        final boolean a;

        public State(boolean terminated, SubjectObserver[] observers) {
            this.a = terminated;
            this.b = observers;
        }

        /**
         * Copies rather than mutates, keeping the terminal flag. Example: with 2 observers this
         * builds a 3-slot array with the new one at index 2.
         */
        public State add(SubjectObserver observer) {
            int len = this.b.length;
            SubjectObserver[] copy = new SubjectObserver[(len + 1)];
            System.arraycopy(this.b, 0, copy, 0, len);
            copy[len] = observer;
            return new State(this.a, copy);
        }

        /**
         * Returns this unchanged when the observer is absent, which lets the caller skip its
         * compare-and-set. Emptying the array yields e, which is never terminated.
         */
        public State remove(SubjectObserver observer) {
            SubjectObserver[] current = this.b;
            int n = current.length;
            if (n == 1 && current[0] == observer) {
                return e;
            }
            if (n == 0) {
                return this;
            }
            int j = 0;
            SubjectObserver[] kept = new SubjectObserver[(n - 1)];
            for (SubjectObserver obs : current) {
                if (obs != observer) {
                    // The kept array is one shorter than current. Filling it before the scan ends
                    // means the observer was not found. Example: removing z from [x, y] keeps x,
                    // then y overflows, so this is returned.
                    if (j == kept.length) {
                        return this;
                    }
                    int j2 = j + 1;
                    kept[j] = obs;
                    j = j2;
                }
            }
            // Reached when every entry was the observer, for example duplicates of it.
            if (j == 0) {
                return e;
            }
            // Duplicates are all dropped, leaving spare slots. Example: removing o from [x, o, o]
            // keeps [x] in a 2-slot array, trimmed to 1.
            if (j < kept.length) {
                SubjectObserver[] trimmed = new SubjectObserver[j];
                System.arraycopy(kept, 0, trimmed, 0, j);
                kept = trimmed;
            }
            return new State(this.a, kept);
        }
    }

    /**
     * Wraps the subscriber so a replayed latest value and live emissions reach it in order. Live
     * values are queued while the replay drain runs.
     */
    public static final class SubjectObserver<T> implements Observer<T> {
        protected volatile boolean f;
        // the wrapped observer
        final Observer<? super T> a;
        // true until the first emission
        boolean b = true;
        private volatile Object index;
        // values queued while another emission is in progress
        List<Object> d;
        // set once emissions no longer need synchronization
        boolean e;
        // true while queued values are being drained
        boolean c;

        public SubjectObserver(Observer<? super T> actual) {
            this.a = actual;
        }

        /**
         * Until e is set, each emission takes the lock. A value arriving mid-drain is queued
         * behind the replay. After the first emission that did not queue, later ones skip the
         * lock.
         */
        protected void a(Object v, NotificationLite<T> nl) {
            if (!this.e) {
                synchronized (this) {
                    this.b = false;
                    if (this.c) {
                        if (this.d == null) {
                            this.d = new ArrayList<Object>();
                        }
                        this.d.add(v);
                        return;
                    }
                }
                this.e = true;
            }
            nl.accept(this.a, v);
        }

        // emits the given values, then keeps draining the queue until it is empty
        protected void a(List<Object> q, Object v, NotificationLite<T> nl) {
            boolean once = true;
            boolean skipFinal = false;
            try {
                while (true) {
                    if (q != null) {
                        for (Object item : q) {
                            c(item, nl);
                        }
                    }
                    if (once) {
                        c(v, nl);
                        once = false;
                    }
                    synchronized (this) {
                        q = this.d;
                        this.d = null;
                        if (q == null) {
                            this.c = false;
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
                        this.c = false;
                    }
                }
            }
        }

        /**
         * Replays v once, and only if nothing was emitted yet and no drain is running. A null v
         * replays nothing.
         */
        protected void b(Object v, NotificationLite<T> nl) {
            synchronized (this) {
                if (!this.b || this.c) {
                    return;
                }
                this.b = false;
                // Draining is marked only when there is a value to replay, so concurrent emissions
                // queue behind it.
                this.c = v != null;
            }
            if (v != null) {
                a(null, v, nl);
            }
        }

        /**
         * Null means no value is stored, so nothing is emitted.
         */
        protected void c(Object v, NotificationLite<T> nl) {
            if (v != null) {
                nl.accept(this.a, v);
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
            this.a.onCompleted();
        }

        @Override
        public void onError(Throwable e) {
            this.a.onError(e);
        }

        @Override
        public void onNext(T t) {
            this.a.onNext(t);
        }
    }

    Object a() {
        return this.c;
    }

    void a(Object value) {
        this.c = value;
    }

    /**
     * Removes the observer from the state when the child unsubscribes.
     */
    void a(Subscriber<? super T> child, final SubjectObserver<T> observer) {
        child.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                SubjectSubscriptionManager.this.b(observer);
            }
        }));
    }

    /**
     * Retries until the add wins the compare-and-set. Once terminated it runs h and returns false
     * instead. g runs only after a successful add.
     */
    boolean a(SubjectObserver<T> subjectObserver) {
        State<T> state;
        State<T> newState;
        do {
            state = this.a;
            if (state.a) {
                this.h.call(subjectObserver);
                return false;
            }
            newState = state.add(subjectObserver);
        } while (!b.compareAndSet(this, state, newState));
        this.g.call(subjectObserver);
        return true;
    }

    /**
     * No-op once terminated, since the terminal state is never replaced. The loop also stops
     * without a write when remove finds nothing.
     */
    void b(SubjectObserver<T> subjectObserver) {
        State<T> state;
        State<T> newState;
        do {
            state = this.a;
            if (state.a) {
                return;
            }
            newState = state.remove(subjectObserver);
        } while (newState != state && !b.compareAndSet(this, state, newState));
    }

    SubjectObserver<T>[] b() {
        return this.a.b;
    }

    /**
     * Stores the value first, then reads the observers to emit to.
     */
    SubjectObserver<T>[] b(Object value) {
        a(value);
        return this.a.b;
    }

    /**
     * Terminates. Only one caller gets the prior observers: a second gets the empty array, either
     * from the check or because getAndSet returns the terminated state's array.
     */
    SubjectObserver<T>[] c(Object nl) {
        a(nl);
        this.e = false;
        if (this.a.a) {
            return State.c;
        }
        return b.getAndSet(this, State.d).b;
    }

    /**
     * Order matters. The unsubscribe hook is attached first and f runs before the add. The second
     * isUnsubscribed check catches an unsubscribe whose hook ran before the add and so found
     * nothing to remove.
     */
    @Override
    public void call(Subscriber<? super T> child) {
        SubjectObserver<T> observer = new SubjectObserver(child);
        a(child, observer);
        this.f.call(observer);
        if (!child.isUnsubscribed() && a(observer) && child.isUnsubscribed()) {
            b(observer);
        }
    }
}
