package rx.subscriptions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import rx.Subscription;

public class RefCountSubscriptionTest {

    @Test
    public void actualWaitsForParentAndEveryChild() {
        BooleanSubscription actual = new BooleanSubscription();
        RefCountSubscription rc = new RefCountSubscription(actual);
        Subscription c1 = rc.get();
        c1.unsubscribe();
        c1.unsubscribe();
        // no children left, but the parent is still subscribed
        assertFalse(actual.isUnsubscribed());
        Subscription c2 = rc.get();
        rc.unsubscribe();
        // c2 still live: c1's second unsubscribe must not have counted
        assertFalse(actual.isUnsubscribed());
        // a late child is already unsubscribed and is not counted
        assertTrue(rc.get().isUnsubscribed());
        c2.unsubscribe();
        assertTrue(actual.isUnsubscribed());
    }

    @Test(expected = IllegalArgumentException.class)
    public void nullIsRefused() {
        new RefCountSubscription(null);
    }
}
