package com.RALVATRO;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.concurrent.Callable;

/** The home jobs: start of the day (After_Login_Activity), the dashboard in MainActivity, attendance, clearing the data. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void clearButtonWipesTheAppsData() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID", "1001").commit();
        new SQLIteDatabase_LocalDB(app).InsertLoginInfo("1001", "1234", "1", "1");
        final File database = app.getDatabasePath("RFL_SSS");
        final File preferences = new File(app.getDataDir(), "shared_prefs");
        assertTrue(database.exists() && preferences.exists());

        After_Login_Activity activity = Robolectric.buildActivity(After_Login_Activity.class).setup().get();
        activity.findViewById(R.id.button_clear).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertTrue("the database and preferences are gone", waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !database.exists() && !preferences.exists();
            }
        }));
    }

    /** Runs the main looper until the condition holds or 10 s have passed. */
    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
