/*
 * Checks the sync adapter end to end under Robolectric: tests store local rows and pictures,
 * request a sync as the app does and then run it as the system would. runRequestedSync finds the
 * service registered for the sync action, binds it as the system user and waits for the adapter to
 * finish, passing the extras of the last requested sync. A plain request is expected to upload
 * pending rows and images and download server tables; an "Up" request only uploads; a row the
 * server turns down stays marked unsynced. Before each test the server runs, SR 1001 is logged in
 * and the sync account exists.
 */
package com.RALVATRO.DataStore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Process;
import android.preference.PreferenceManager;

import com.RALVATRO.BusinessObject.Memo;
import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.Model.ImageModel;
import com.RALVATRO.Model.Printer;
import com.RALVATRO.SQLIteDatabase_LocalDB;
import com.RALVATRO.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SyncAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final SQLIteDatabase_LocalDB db = new SQLIteDatabase_LocalDB(app);
    /**
     * Same yyyy-MM-dd form as the dates written into rows, upload folders and server queries.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    @Before
    public void loggedIn() {
        StandInServer.ensureStarted();
        // commit writes at once, so the adapter reads SR 1001 when it runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("SR_ID", "1001").commit();
        SyncUtils.CreateSyncAccount(app);
    }

    @Test
    public void requestedSyncUploadsUnsyncedRowsAndImagesAndDownloadsServerTables() throws Exception {
        // A full sync needs the SR's row, an attendance row with its picture and a note to upload.
        db.Insert_SR_Info("1001", "G1", "1", "01711000001");
        File picture = attendance("1001", "Start Work");
        db.Insert_Special_Note_Locally("1001", "R10101", "Outlet One", "", "Stock", "Check the stock", "", "No", "", today + " 10:00:00",
                "", "No", "", "G1", "Mirpur", "23.8,90.3", "", "");

        // No argument requests a sync that both uploads and downloads.
        SyncUtils.TriggerRefresh();
        runRequestedSync();

        assertEquals(0, notSynced()); // After_Login_Activity's "Data Not Synced (N)"
        // Uploaded pictures leave the image queue.
        assertTrue(new ImageModel(resolver).getImages().isEmpty());
        // The server shows today's day work for SR 1001 once the attendance row arrives.
        assertTrue(post("http://api.example/moapi/sss/Check_DayWork_Status_Pre_Order.php", "SR_ID=1001&Date=" + today).contains("Yes"));
        // The picture must be readable at the upload path built from the folder and file name that
        // the attendance row stores.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                read(new URL("http://upload.example/image/bdr/" + today + "/attendance/" + picture.getName())));
        assertTrue(post("http://notes.example/moapi/sss/Note_Outlet_Report_with_Image.php", "SR_ID=1001").contains("Check the stock"));

        // The remaining asserts check each downloaded table through the classes the app reads it
        // with: version, today's memos with lines, returns and promotion, the challan, user timing
        // and a product image file.
        assertEquals("1.0", db.Get_APP_Version(0));
        ArrayList<Memo> memos = new Printer(resolver).memoListBySR("1001", today).getMemoArray();
        assertEquals(3, memos.size());
        Memo first = memos.get(0);
        assertEquals("MO1001", first.getOrderId());
        assertEquals(2, first.getMemoLineList().getMemoLineArray().size());
        assertEquals(1, first.getReturnLineList().getReturnLineArray().size());
        assertEquals(1000, first.getMemoPromotion().getMinAmount(), 0);
        assertTrue(new Printer(resolver).getChallanLine(today).getChallanLineArray().size() > 0);
        assertEquals("0", new User(app).getTime_DF_Min());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "RALVATRO_image/" + db.get_Load_Item_ImageName("P1001")).isFile());
    }

    @Test
    public void uploadOnlySyncUploadsButDownloadsNothing() throws Exception {
        attendance("1001", "Start Work");

        // "Up" asks for an upload-only sync.
        SyncUtils.TriggerRefresh("Up");
        runRequestedSync();

        assertEquals(0, notSynced());
        // No version, memos or user timing appear, so nothing was downloaded.
        assertNull(db.Get_APP_Version(0));
        assertTrue(new Printer(resolver).memoListBySR("1001", today).getMemoArray().isEmpty());
        assertNull(new User(app).getTime_DF_Min());
    }

    @Test
    public void rowTheServerRefusesStaysUnsynced() throws Exception {
        // Two rows from two SRs; only SR 1001's row is expected to be taken by the server.
        attendance("9999", "Start Work");
        attendance("1001", "End Work");

        SyncUtils.TriggerRefresh("Up");
        runRequestedSync();

        List<?> left = new DataSyncModel(resolver).getUpData(DataContract.Attendance_Data.CONTENT_URI, "is_synced='0'");
        // Exactly the SR 9999 row is still marked is_synced='0'.
        assertEquals(1, left.size());
        assertTrue(left.get(0).toString().contains("SR_ID=9999"));
    }

    /**
     * Saves an attendance row and its picture as Attendance_Status_Fragment_Activity does.
     */
    private File attendance(String srId, String status) throws Exception {
        // The file name is the SR ID, the status's first letter and ".jpg", e.g. "1001S.jpg" for
        // Start Work and "1001E.jpg" for End Work, so two statuses give two files.
        File picture = new File(Environment.getExternalStorageDirectory(), "CustomMergeImage/" + srId + status.charAt(0) + ".jpg");
        picture.getParentFile().mkdirs();
        // The content is the SR ID plus the status, so each picture's bytes differ and can be
        // compared with the uploaded copy.
        Files.write(picture.toPath(), (srId + status).getBytes("UTF-8"));
        // The stored picture path repeats the upload folder and file name that the image queue
        // gets below.
        db.Insert_Attendance_Data_Table("G1", "December", srId, "R10101", "Outlet One", "bdr/" + today + "/attendance/" + picture.getName(),
                "23.8,90.3", "09:00", today, status, "R101", "", "", "");
        new ImageModel(resolver).saveImage(picture.getPath(), "bdr/" + today + "/attendance");
        return picture;
    }

    /**
     * The rows of the data_up.xml services still to upload, counted as After_Login_Activity counts them.
     */
    private int notSynced() {
        // Sums, over each service in data_up.xml, the rows of its table whose update column is
        // '0'.
        int count = 0;
        for (DataSync service : SyncAdapter.services(app, "data_up.xml")) {
            count += new DataSyncModel(resolver).getUpData(DataContract.getURI(service.getTableName()), service.getUpdateColumn() + "='0'").size();
        }
        return count;
    }

    /**
     * Runs the sync last requested for the account as the system's sync manager does: binds the service
     * the manifest registers for android.content.SyncAdapter and starts a sync on its adapter.
     */
    public static void runRequestedSync() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = GenericAccountService.GetAccount();
        // The account created before each test must be the only one of its type and have automatic
        // sync turned on.
        assertEquals(account, AccountManager.get(app).getAccountsByType(DataContract.AUTHORITY)[0]);
        assertTrue(ContentResolver.getSyncAutomatically(account, DataContract.AUTHORITY));
        // Resolves whichever service the manifest registers for the sync adapter action rather
        // than naming a class.
        Intent intent = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Service> serviceClass = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        final CountDownLatch finished = new CountDownLatch(1);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the adapter takes syncs from the system only
        // Passes the extras stored with the last requested sync, so the "Up" flag reaches the
        // adapter.
        ISyncAdapter.Stub.asInterface(service.onBind(intent)).startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult syncResult) {
                finished.countDown();
            }
        }, DataContract.AUTHORITY, account, ShadowContentResolver.getStatus(account, DataContract.AUTHORITY).syncExtras);
        // Fails if the adapter does not report finishing within 60 seconds.
        assertTrue(finished.await(60, TimeUnit.SECONDS));
    }

    /**
     * Posts a form and returns the answer as UTF-8 text.
     */
    private static String post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes("UTF-8"));
        }
        return new String(read(connection), "UTF-8");
    }

    private static byte[] read(URL url) throws Exception {
        return read((HttpURLConnection) url.openConnection());
    }

    /**
     * Reads the whole response body; an error status makes getInputStream throw.
     */
    private static byte[] read(HttpURLConnection connection) throws Exception {
        try (InputStream in = connection.getInputStream()) {
            return in.readAllBytes();
        }
    }
}
