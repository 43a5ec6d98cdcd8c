/*
 * Checks that the notification service counts the SR's pending outlet tasks and shows that count
 * on its notification. The test first asks the server directly how many tasks the SR has, then
 * starts the service and waits in real time until its static count matches or 10 s pass. Clearing
 * the badge must then remove every notification.
 */
package com.RALVATRO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ServiceNotificationToSrTest {

    @Test
    public void runningServiceShowsTheSrsPendingTaskNotesUntilTheBadgeIsCleared() throws Exception {
        StandInServer.ensureStarted();
        Application app = RuntimeEnvironment.getApplication();
        // The service reads both the SR id and the group id from the default preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID", "1002").putString("Send_SR_Group_ID", "G2").commit();
        int pending = pendingOutletTasks("1002");
        assertTrue(pending > 0);
        // The count is static, so it is zeroed before the service starts and the loop can only end
        // on a count this run produced.
        Service_Notification_To_SR.count = 0;

        ServiceController<Service_Notification_To_SR> service = Robolectric.buildService(Service_Notification_To_SR.class).create().startCommand(0, 1);
        // The loop only sleeps and does not fail itself; the assertion after it reports a timeout.
        for (long deadline = System.currentTimeMillis() + 10000; Service_Notification_To_SR.count != pending && System.currentTimeMillis() < deadline; ) {
            Thread.sleep(50);
        }
        service.destroy();

        assertEquals(pending, Service_Notification_To_SR.count);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        // The notification's number carries the same count, e.g. 3 pending tasks give number 3.
        assertEquals(pending, shown.number);
        Service_Notification_To_SR.setBadge(app, 0);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    }

    /** The task screen's list of the SR's outlet notes, as the server gives it now. */
    private static int pendingOutletTasks(String srId) throws Exception {
        // The expected count is the length of the JSON array the server returns for this SR, so an
        // empty array gives 0 and fails the check above.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://notes.example/moapi/sss/Note_Outlet_Report_with_Image.php").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("SR_ID=" + srId).getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONArray(new String(in.readAllBytes(), "UTF-8")).length();
        }
    }
}
