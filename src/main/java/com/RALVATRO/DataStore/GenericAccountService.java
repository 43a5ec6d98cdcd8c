/*
 * Hands the system the binder of a stub authenticator for one fixed account. The service builds
 * the authenticator once in onCreate and gives its binder to every bind. GetAccount builds the
 * account from the two constants. Each authenticator method either returns no bundle or throws, so
 * nothing here signs in or issues tokens.
 */
package com.RALVATRO.DataStore;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Hosts the authenticator of the one local account (type com.RALVATRO.DataStore) that the sync adapter
 * runs on. The account has no password or token: it only lets the system schedule syncs.
 */
public class GenericAccountService extends Service {

    public static final String ACCOUNT_TYPE = "com.RALVATRO.DataStore";
    public static final String ACCOUNT_NAME = "Sync account";

    private Authenticator mAuthenticator;

    /**
     * The account CreateSyncAccount adds and sync requests name.
     */
    public static Account GetAccount() {
        // Account compares by name and type, so a new instance from each call still names the same
        // account that CreateSyncAccount added.
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        // It is created once per service instance, before any bind, so onBind always has an
        // authenticator to hand out.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mAuthenticator.getIBinder();
    }

    /**
     * Offers no sign-in of its own: the account is added by SyncUtils.CreateSyncAccount.
     */
    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) throws NetworkErrorException {
            // Returning no bundle starts no sign-in screen, so the account comes only from
            // addAccountExplicitly.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options)
                throws NetworkErrorException {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) throws NetworkErrorException {
            // Token and credential requests are refused by throwing, since the account holds no
            // password or token.
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features)
                throws NetworkErrorException {
            throw new UnsupportedOperationException();
        }
    }
}
