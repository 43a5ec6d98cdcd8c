package com.RALVATRO;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.SyncStatusObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Test host: Robolectric's ContentResolver shadow lacks the sync-status calls that After_Login_Activity makes
 * (isSyncPending, addStatusChangeListener, removeStatusChangeListener), so the real ones reach a content service
 * that is not there. Here a sync is pending while requests for it are recorded; listeners are accepted and, as
 * Robolectric never runs a sync, never called. Registered for all runs in robolectric.properties.
 */
@Implements(ContentResolver.class)
public class ShadowSyncStatusContentResolver extends ShadowContentResolver {

    @Implementation
    protected static boolean isSyncPending(Account account, String authority) {
        Status status = getStatus(account, authority);
        return status != null && status.syncRequests > 0;
    }

    @Implementation
    protected static Object addStatusChangeListener(int mask, SyncStatusObserver callback) {
        return callback;
    }

    @Implementation
    protected static void removeStatusChangeListener(Object handle) {
    }
}
