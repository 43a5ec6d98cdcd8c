/*
 * Polls the server in a background thread for the number of pending task notes for the logged-in
 * SR and group, and mirrors that number on one notification. onStartCommand starts a single
 * polling thread and onDestroy interrupts it. Each round posts the stored IDs, counts the JSON
 * array in the answer and calls setBadge only when the number differs from the shared static
 * count. A failed round is logged and leaves count unchanged until the next round.
 */
package com.RALVATRO;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import org.json.JSONArray;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * While running, asks the server every few minutes for the SR's pending task notes (the list the task
 * screen shows), keeps their number in count and shows it on a notification.
 */
public class Service_Notification_To_SR extends Service {

    /**
     * The last number shown; static, so it is shared across service instances and kept while the
     * process lives.
     */
    public static int count = 0;

    private static final int NOTIFICATION_ID = 4;
    private static final String CHANNEL_ID = "task_notes";
    /**
     * 5 × 60 × 1000 = 300000 ms, i.e. five minutes between rounds.
     */
    private static final long POLL_INTERVAL = 5 * 60 * 1000;
    String Outlet_Note_Report_Url = "http://notes.example/moapi/sss/Note_Outlet_Report_with_Image.php";

    private Thread poller;

    public Service_Notification_To_SR() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start requests reuse the running thread instead of starting a second poller.
        if (poller == null) {
            poller = new Thread(new Runnable() {
                @Override
                public void run() {
                    pollTaskNotes();
                }
            }, "Service_Notification_To_SR");
            poller.start();
        }
        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (poller != null) {
            // Interrupting makes the thread's sleep throw, which ends pollTaskNotes.
            poller.interrupt();
            poller = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void pollTaskNotes() {
        while (!Thread.currentThread().isInterrupted()) {
            try {
                int pending = pendingTaskNotes();
                // Only a change updates the notification, so an unchanged number causes no repost.
                if (pending != count) {
                    setBadge(getApplicationContext(), pending);
                    count = pending;
                }
            } catch (Exception e) {
                // Network, HTTP or JSON errors skip this round; count keeps its last value.
                Log.e("Service_Notification", e.toString());
            }
            try {
                Thread.sleep(POLL_INTERVAL);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * The number of outlet task notes the server lists for the SR and group of the last login.
     */
    private int pendingTaskNotes() throws Exception {
        // Posts SR_ID and Send_SR_Group_ID as a URL-encoded form, with an empty string where a
        // preference is missing.
        SharedPreferences appData = PreferenceManager.getDefaultSharedPreferences(this);
        String form = "SR_ID=" + URLEncoder.encode(appData.getString("SR_ID", ""), "UTF-8")
                + "&Group_ID=" + URLEncoder.encode(appData.getString("Send_SR_Group_ID", ""), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(Outlet_Note_Report_Url).openConnection();
        // Each of connect and read may take up to 35 seconds.
        connection.setConnectTimeout(35000);
        connection.setReadTimeout(35000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            // Reads until read returns -1 at the end of the body.
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        // An answer that is not a JSON array throws, so the round is skipped.
        return new JSONArray(body.toString("UTF-8")).length();
    }

    /**
     * Shows count on the task notes notification; 0 (or less) removes the notification.
     */
    public static void setBadge(Context context, int count) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Zero or a negative count removes the notification instead of showing it.
        if (count <= 0) {
            notificationManager.cancel(NOTIFICATION_ID);
            return;
        }
        // Channels exist only from API 26; creating one with an existing ID again leaves it as it
        // is.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, "Task Notes", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("Task Notes")
                .setContentText("You have " + count + " pending task notes")
                .setNumber(count)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true);
        // Tapping opens the app's launcher activity; FLAG_IMMUTABLE is only added from API 23,
        // where the constant exists.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
        }
        // The fixed ID makes each call replace the same notification.
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
