/*
 * Moves data between the local content provider and the server within one sync run. onPerformSync
 * first sends unsynced rows and image files, then, for a full sync, refreshes server-fed tables
 * and fetches missing product images. The services read from an asset drive both row passes. send,
 * postFile and open build connections, ok and accepted judge the answer, and readBody takes its
 * bytes. Each step records its outcome in the shared SyncResult stats instead of stopping, so a
 * failing row, file or table leaves the rest to go on.
 */
package com.RALVATRO.DataStore;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;

import com.RALVATRO.BusinessObject.ImageSync;
import com.RALVATRO.BusinessObject.User;
import com.RALVATRO.Model.ImageModel;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Runs on the sync thread the system gives it, so every call to the server is synchronous.
 * Upload pass (always): the unsynced rows of each assets/data_up.xml service, then the unsynced tbl_image files.
 * Full pass (unless the request's SyncUtils.SYNC_TYPE extra is "Up"), besides: each assets/data_down.xml
 * service's table is replaced by the rows its url returns, the product images missing from
 * &lt;external&gt;/RALVATRO_image are fetched, and the device's time difference from the server is stored.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = "Rs SyncAdapter:";
    /**
     * postFile posts images here as multipart form data, and the server's JSON answer decides
     * whether the image row is marked synced.
     */
    static final String UPLOAD_URL = "http://upload.example/ImageUpload/upload.php";
    /**
     * Product image names are URL-encoded and appended to this base, so it must end in a slash.
     */
    static final String PRODUCT_IMAGE_URL = "http://upload.example/image/product_images/";
    /**
     * Milliseconds, applied to both connecting and reading, so a stalled server holds each request
     * for about 35 seconds per phase at most.
     */
    private static final int TIMEOUT = 35000;

    private final ContentResolver mContentResolver;

    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider,
                              SyncResult syncResult) {
        // Uploads run first and for every request, so local changes reach the server before
        // downloadTables deletes and refills the tables.
        uploadRows(syncResult);
        uploadImages(syncResult);
        // Comparing from the literal side makes a request without the extra, such as one from
        // TriggerRefresh(), a full sync.
        if ("Up".equals(extras.getString(SyncUtils.SYNC_TYPE))) {
            return;
        }
        downloadTables(syncResult);
        downloadProductImages(syncResult);
    }

    /**
     * The services elements of an asset shaped like data_up.xml; a missing or broken asset gives none.
     */
    static ArrayList<DataSync> services(Context context, String assetName) {
        ArrayList<DataSync> dataSyncs = new ArrayList<>();
        // try-with-resources closes the stream. Any error, from a missing asset to bad XML, is
        // logged, and the services added so far are returned.
        try (InputStream inputStream = context.getAssets().open(assetName)) {
            NodeList nList = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(inputStream)
                    .getElementsByTagName("services");
            for (int i = 0; i < nList.getLength(); i++) {
                Element element = (Element) nList.item(i);
                dataSyncs.add(new DataSync(element.getAttribute("url"), element.getAttribute("http_method"),
                        element.getAttribute("table_name"), element.getAttribute("unique_column"),
                        element.getAttribute("update_column")));
            }
        } catch (Exception e) {
            Log.e(TAG, assetName + ": " + e);
        }
        return dataSyncs;
    }

    /**
     * Sends each unsynced row (all its columns) to its service's url and marks it synced once the server
     * has accepted it; a refused row stays unsynced for the next pass.
     */
    private void uploadRows(SyncResult syncResult) {
        DataSyncModel dataSyncModel = new DataSyncModel(mContentResolver);
        for (DataSync service : services(getContext(), "data_up.xml")) {
            Uri uri = DataContract.getURI(service.getTableName());
            // The selection keeps rows whose update column holds '0': with update column is_synced
            // the filter is is_synced='0'. Each row arrives as column/value pairs that are sent
            // unchanged.
            for (ArrayList<NameValuePair> row : dataSyncModel.getUpData(uri, service.getUpdateColumn() + "='0'")) {
                try {
                    HttpURLConnection connection = send(service.getUrl(), service.getHttpMethod(), row);
                    if (accepted(connection)) {
                        // The row is found again by the value of its unique column; valueOf gives
                        // null when the row has no such column.
                        dataSyncModel.updateSynced(uri, valueOf(row, service.getUniqueColumn()), service);
                        syncResult.stats.numUpdates++;
                    } else {
                        syncResult.stats.numSkippedEntries++;
                    }
                } catch (IOException e) {
                    Log.e(TAG, service.getUrl() + ": " + e);
                    syncResult.stats.numIoExceptions++;
                }
            }
        }
    }

    /**
     * Posts each unsynced image file, to be stored by the server under folder_name/image_name.
     */
    private void uploadImages(SyncResult syncResult) {
        ImageModel imageModel = new ImageModel(mContentResolver);
        for (ImageSync image : imageModel.getImages().values()) {
            File file = new File(image.imagePath);
            // A missing file is only counted as skipped and never marked synced, so it is tried
            // again on every pass.
            if (!file.isFile()) {
                syncResult.stats.numSkippedEntries++;
                continue;
            }
            try {
                HttpURLConnection connection = postFile(image, file);
                if (accepted(connection)) {
                    imageModel.updateSynced(image.imageName);
                    syncResult.stats.numUpdates++;
                } else {
                    syncResult.stats.numSkippedEntries++;
                }
            } catch (IOException e) {
                Log.e(TAG, image.imagePath + ": " + e);
                syncResult.stats.numIoExceptions++;
            }
        }
    }

    /**
     * Replaces each server-fed table by what its url returns for the SR and today (a JSON array of rows keyed
     * by column); a table whose answer fails keeps its rows. The first answer also gives the server's time.
     */
    private void downloadTables(SyncResult syncResult) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("SR_ID",
                PreferenceManager.getDefaultSharedPreferences(getContext()).getString("SR_ID", "")));
        params.add(new BasicNameValuePair("Date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date())));
        boolean timeChecked = false;
        for (DataSync service : services(getContext(), "data_down.xml")) {
            try {
                HttpURLConnection connection = send(service.getUrl(), service.getHttpMethod(), params);
                boolean ok = ok(connection);
                // The time check uses the first answer that carries a Date header, even a refused
                // one, and runs once per sync.
                if (!timeChecked && connection.getDate() > 0) {
                    // Device time minus server time, in minutes and rounded. A clock 90,000 ms
                    // ahead gives 1.5, stored as "2"; one 90,000 ms behind gives -1.5, stored as
                    // "-1", because Math.round rounds halves upward.
                    long difference = System.currentTimeMillis() - connection.getDate();
                    new User(getContext()).setKeyTimeStatus(String.valueOf(Math.round(difference / 60000.0)));
                    timeChecked = true;
                }
                if (!ok) {
                    syncResult.stats.numSkippedEntries++;
                    continue;
                }
                // The whole array is parsed into ContentValues before anything is deleted, so a
                // body that is not a JSON array of objects keeps the table's old rows.
                JSONArray rows = new JSONArray(new String(readBody(connection), "UTF-8"));
                ContentValues[] values = new ContentValues[rows.length()];
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    values[i] = new ContentValues();
                    for (Iterator<String> keys = row.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // JSON null becomes SQL NULL; every other value, numbers included, is
                        // stored as its string form.
                        values[i].put(key, row.isNull(key) ? null : row.getString(key));
                    }
                }
                Uri uri = DataContract.getURI(service.getTableName());
                // A null selection deletes every row of the table, and one bulk insert then
                // refills it.
                syncResult.stats.numDeletes += mContentResolver.delete(uri, null, null);
                syncResult.stats.numInserts += mContentResolver.bulkInsert(uri, values);
            } catch (IOException e) {
                Log.e(TAG, service.getUrl() + ": " + e);
                syncResult.stats.numIoExceptions++;
            } catch (JSONException e) {
                Log.e(TAG, service.getUrl() + ": " + e);
                syncResult.stats.numParseExceptions++;
            }
        }
    }

    /**
     * Fetches each product image (tbld_sku.sku_image) not yet in &lt;external&gt;/RALVATRO_image.
     */
    private void downloadProductImages(SyncResult syncResult) {
        File folder = new File(Environment.getExternalStorageDirectory(), "RALVATRO_image");
        for (String imageName : new ImageModel(mContentResolver).getProductImages().keySet()) {
            // A name already present as a file is skipped, so each image is fetched once; a blank
            // name has nothing to fetch.
            if (imageName == null || imageName.isEmpty() || new File(folder, imageName).isFile()) {
                continue;
            }
            try {
                // URLEncoder turns spaces into '+', which a path does not read as a space, so they
                // become %20.
                HttpURLConnection connection = open(PRODUCT_IMAGE_URL + URLEncoder.encode(imageName, "UTF-8").replace("+", "%20"));
                if (!ok(connection)) {
                    syncResult.stats.numSkippedEntries++;
                    continue;
                }
                folder.mkdirs();
                // Bytes go to a .part file, which is renamed only after the write closes. A
                // download cut off midway therefore never leaves a file that the isFile check
                // above would take as complete.
                File part = new File(folder, imageName + ".part");
                try (OutputStream out = new FileOutputStream(part)) {
                    out.write(readBody(connection));
                }
                part.renameTo(new File(folder, imageName));
                syncResult.stats.numInserts++;
            } catch (IOException e) {
                Log.e(TAG, imageName + ": " + e);
                syncResult.stats.numIoExceptions++;
            }
        }
    }

    private static String valueOf(List<NameValuePair> row, String column) {
        // The first pair whose name matches wins; null if none does.
        for (NameValuePair pair : row) {
            if (pair.getName().equals(column)) {
                return pair.getValue();
            }
        }
        return null;
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * Sends the pairs form-encoded: in the query for GET, in the body otherwise (POST).
     */
    private static HttpURLConnection send(String url, String httpMethod, List<NameValuePair> pairs) throws IOException {
        StringBuilder form = new StringBuilder();
        for (NameValuePair pair : pairs) {
            // Names and values are URL-encoded and joined with '&', and a null value is sent
            // empty: pairs a=null and b="x y" give a=&b=x+y.
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
        }
        if ("GET".equalsIgnoreCase(httpMethod)) {
            // With no pairs the url is used as it is, without a trailing '?'.
            return open(form.length() == 0 ? url : url + "?" + form);
        }
        HttpURLConnection connection = open(url);
        // Enabling output makes HttpURLConnection send a POST, so any method other than GET goes
        // out as POST.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        return connection;
    }

    /**
     * Posts one image as multipart/form-data: fields folder_name and image_name, and the file as "image".
     */
    private static HttpURLConnection postFile(ImageSync image, File file) throws IOException {
        // The boundary must not occur inside any part; the prefix plus the current milliseconds
        // gives each request its own.
        String boundary = "RALVATRO" + System.currentTimeMillis();
        HttpURLConnection connection = open(UPLOAD_URL);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(file)) {
            // Three parts in order: the two text fields, then the file part's headers. Each part
            // starts with --boundary and CRLF, and a blank line separates headers from content.
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"folder_name\"\r\n\r\n" + image.folderName
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"image_name\"\r\n\r\n" + image.imageName
                    + "\r\n--" + boundary + "\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + image.imageName
                    + "\"\r\nContent-Type: image/jpeg\r\n\r\n";
            out.write(head.getBytes("UTF-8"));
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The boundary followed by two dashes closes the multipart body.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        return connection;
    }

    /**
     * A 2xx answer (the caller then reads its body); a refusal's body is dropped.
     */
    private static boolean ok(HttpURLConnection connection) throws IOException {
        // getResponseCode sends the request if it has not gone yet and waits for the status;
        // integer division maps 200 to 299 onto 2.
        if (connection.getResponseCode() / 100 == 2) {
            return true;
        }
        // The error body is closed unread, because callers see refusals only through the counts.
        InputStream error = connection.getErrorStream();
        if (error != null) {
            error.close();
        }
        return false;
    }

    /**
     * The server took the upload: its answer is a JSON object with success 1, as the app's other posts read it.
     */
    private static boolean accepted(HttpURLConnection connection) throws IOException {
        try {
            // Short-circuiting keeps a refused answer from being read. optInt gives 0 for a
            // missing success and also takes "1" as a string, and a body that is not a JSON object
            // counts as refused.
            return ok(connection) && new JSONObject(new String(readBody(connection), "UTF-8")).optInt("success") == 1;
        } catch (JSONException e) {
            return false;
        }
    }

    private static byte[] readBody(HttpURLConnection connection) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toByteArray();
    }
}
