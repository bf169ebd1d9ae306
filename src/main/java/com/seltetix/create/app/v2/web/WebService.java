package com.seltetix.create.app.v2.web;

import android.util.Log;

import com.seltetix.create.app.v2.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking calls to the server for the screens that do not use CreateAppApiClient; call them off
 * the main thread. Each POSTs a form to CreateAppApiClient.API_URL + its endpoint and returns the
 * response body, or null when the call fails or the server answers with an error status.
 */
public class WebService {
    private static final String TAG = "WebService";
    private static final int TIMEOUT_MILLIS = 30000;
    /**
     * Thumbnails of YouTube videos: YOU_TUBE_IMG_URL + video id + "/1.jpg". The setting
     * youtube.img.url points it elsewhere (a host without YouTube's).
     */
    public static final String YOU_TUBE_IMG_URL = System.getProperty("youtube.img.url", "https://img.youtube.com/vi/");

    /** The outlets that trigger proximity messages. */
    public static String pushNotification(String appId) {
        return post("push_notification", "application_id", appId);
    }

    /** The QR code rewards of the app, with this device's stamps. */
    public static String secretCode(String appId, String type, String deviceId) {
        return post("secretCode", "application_id", appId, "type", type, "device_id", deviceId);
    }

    /** A stamp on QR reward id for this device; resetCounter "1" starts the count again. */
    public static String secretCodeUser(String id, String appId, String deviceId, String resetCounter) {
        return post("secretCodeUser", "id", id, "application_id", appId, "device_id", deviceId,
                "reset_counter", resetCounter);
    }

    /** A check-in of this device; resetCounter "1" starts the count again. */
    public String counter(String checkInId, String deviceId, String resetCounter) {
        return post("checkInUser", "check_in_id", checkInId, "device_id", deviceId,
                "reset_counter", resetCounter);
    }

    public static String event_gallery(String eventId) {
        return post("event_gallery", "event_id", eventId);
    }

    public static String insertFeedback(String appId, String name, String dateOfVisit, String email,
                                        String contact, String smiley, String comments) {
        return post("insertFeedback", "application_id", appId, "name", name, "date_of_visit", dateOfVisit,
                "email", email, "contact", contact, "smiley", smiley, "comments", comments);
    }

    public static String listFanwall(String appId) {
        return post("listFanwall", "application_id", appId);
    }

    /** A fan wall post; date is "yyyy-MM-dd", imageLink the poster's picture. */
    public static String insertFanWallMessages(String appId, String name, String message, String date,
                                               String imageLink, String appUserId) {
        return post("insertFanWallMessages", "application_id", appId, "name", name, "message", message,
                "date", date, "image_link", imageLink, "app_user_id", appUserId);
    }

    public static String change_password(String appUserId, String oldPassword, String newPassword) {
        return post("change_password", "app_user_id", appUserId, "old_password", oldPassword,
                "new_password", newPassword);
    }

    public static String forgot_password(String appId, String email) {
        return post("forgot_password", "application_id", appId, "email", email);
    }

    public static String appUserEditProfile(String appUserId, String name, String contactNumber, String email) {
        return post("appUserEditProfile", "app_user_id", appUserId, "name", name,
                "contact_number", contactNumber, "email", email);
    }

    public static String appUserProfile(String appUserId) {
        return post("appUserProfile", "app_user_id", appUserId);
    }

    /** The page of a social module (for example "wechat") of the module being shown. */
    public static String FbTwitterInstagramModule(String appId, String module) {
        return post(module, "application_id", appId, "relation_id", MyApplication.currentlyRelationId);
    }

    /** GET of an Instagram API address. */
    public static String Instagram_images(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            return readBody(connection);
        } catch (IOException e) {
            Log.e(TAG, "GET " + url + " failed", e);
            return null;
        }
    }

    /**
     * POSTs the name/value pairs (null values are left out) form-encoded to the endpoint.
     */
    private static String post(String endpoint, String... namesAndValues) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                if (namesAndValues[i + 1] == null) {
                    continue;
                }
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(namesAndValues[i], "UTF-8")).append('=')
                        .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(CreateAppApiClient.API_URL + endpoint)
                    .openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(form.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            return readBody(connection);
        } catch (IOException e) {
            Log.e(TAG, "POST " + endpoint + " failed", e);
            return null;
        }
    }

    private static String readBody(HttpURLConnection connection) throws IOException {
        try {
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                Log.e(TAG, connection.getURL() + " answered " + status);
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, count);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
