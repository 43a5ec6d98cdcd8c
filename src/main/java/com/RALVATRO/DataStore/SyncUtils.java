package com.RALVATRO.DataStore;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * Creates the sync account and requests syncs of the provider's authority.
 */
public class SyncUtils {

    /**
     * Extra of a sync request naming its kind; "Up" asks for the upload pass only.
     */
    public static final String SYNC_TYPE = "sync_type";

    /**
     * Adds the sync account (once) and lets the system sync it automatically.
     */
    public static void CreateSyncAccount(Context context) {
        Account account = GenericAccountService.GetAccount();
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, DataContract.AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, DataContract.AUTHORITY, true);
    }

    /**
     * Requests a full sync now: uploads, then downloads.
     */
    public static void TriggerRefresh() {
        TriggerRefresh(null);
    }

    /**
     * Requests a sync now; "Up" limits it to the uploads.
     */
    public static void TriggerRefresh(String syncType) {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        if (syncType != null) {
            extras.putString(SYNC_TYPE, syncType);
        }
        ContentResolver.requestSync(GenericAccountService.GetAccount(), DataContract.AUTHORITY, extras);
    }
}
