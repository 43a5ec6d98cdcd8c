// PLACEHOLDER: replaced by issue 4 at merge
package com.RALVATRO.GPSTracker;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class GPSTracker extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
