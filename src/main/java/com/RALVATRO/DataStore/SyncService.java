package com.RALVATRO.DataStore;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Gives the system the binder of the sync adapter (one per service, so one per process).
 */
public class SyncService extends Service {

    private SyncAdapter mSyncAdapter;

    @Override
    public void onCreate() {
        mSyncAdapter = new SyncAdapter(getApplicationContext(), true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mSyncAdapter.getSyncAdapterBinder();
    }
}
