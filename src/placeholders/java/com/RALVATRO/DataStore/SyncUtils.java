// PLACEHOLDER: replaced by issue 4 at merge
package com.RALVATRO.DataStore;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;

public class SyncUtils {

    public static void CreateSyncAccount(Context context) {
        Account account = GenericAccountService.GetAccount();
        AccountManager.get(context).addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, DataContract.AUTHORITY, 1);
        ContentResolver.setSyncAutomatically(account, DataContract.AUTHORITY, true);
    }

    public static void TriggerRefresh() {
    }

    public static void TriggerRefresh(String pass) {
    }
}
