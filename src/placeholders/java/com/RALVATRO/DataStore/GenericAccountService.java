// PLACEHOLDER: replaced by issue 4 at merge
package com.RALVATRO.DataStore;

import android.accounts.Account;

public class GenericAccountService {

    public static Account GetAccount() {
        return new Account("FMS JADU", "com.RALVATRO.DataStore");
    }
}
