package net.solmerix.android.logging;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Error reports of the app. Every report is logged with android.util.Log. When init got a
 * Sentry-style DSN (scheme://key[:secret]@host[:port]/[path/]project) the report is also posted,
 * on a background thread, as a JSON event to that server's store endpoint. An empty DSN sends
 * nothing.
 */
public class ErrorLogger {

    private static final String TAG = "THEKINGDOM-ErrorLogger";

    private static volatile String storeUrl;
    private static String authHeader;
    private static String release;
    private static String environment;
    private static boolean debug;

    public static void init(Context context, String dsn, String versionName, int versionCode, String packageName, String environment, boolean debug) {
        ErrorLogger.release = packageName + "@" + versionName + "+" + versionCode;
        ErrorLogger.environment = environment;
        ErrorLogger.debug = debug;
        storeUrl = null;
        if (dsn == null || dsn.trim().length() == 0) {
            Log.d(TAG, "no DSN: reports are only logged");
            return;
        }
        try {
            URI uri = new URI(dsn.trim());
            String[] keys = uri.getUserInfo().split(":", 2);
            String path = uri.getPath();
            int slash = path.lastIndexOf('/');
            authHeader = "Sentry sentry_version=7, sentry_client=thekingdom-errorlogger/1.0, sentry_key=" + keys[0]
                    + (keys.length > 1 ? ", sentry_secret=" + keys[1] : "");
            storeUrl = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "")
                    + path.substring(0, slash) + "/api/" + path.substring(slash + 1) + "/store/";
        } catch (Exception e) {
            Log.e(TAG, "invalid DSN, reports are only logged", e);
        }
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
        final String url = storeUrl;
        if (url == null || throwable == null) {
            return;
        }
        final String body;
        try {
            body = buildEvent(throwable).toString();
        } catch (JSONException e) {
            Log.e(TAG, "event not built", e);
            return;
        }
        Thread sender = new Thread(new Runnable() {
            @Override
            public void run() {
                send(url, body);
            }
        }, "ErrorLogger");
        sender.setDaemon(true);
        sender.start();
    }

    private static JSONObject buildEvent(Throwable throwable) throws JSONException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Causes come first: the thrown exception is the last value of the chain.
        List<Throwable> chain = new ArrayList<>();
        for (Throwable t = throwable; t != null && !chain.contains(t) && chain.size() < 10; t = t.getCause()) {
            chain.add(0, t);
        }
        JSONArray values = new JSONArray();
        for (Throwable t : chain) {
            JSONArray frames = new JSONArray();
            StackTraceElement[] trace = t.getStackTrace();
            for (int i = trace.length - 1; i >= 0; i--) {
                frames.put(new JSONObject()
                        .put("module", trace[i].getClassName())
                        .put("function", trace[i].getMethodName())
                        .put("filename", trace[i].getFileName())
                        .put("lineno", trace[i].getLineNumber()));
            }
            values.put(new JSONObject()
                    .put("type", t.getClass().getSimpleName())
                    .put("module", t.getClass().getPackage() == null ? "" : t.getClass().getPackage().getName())
                    .put("value", String.valueOf(t.getMessage()))
                    .put("stacktrace", new JSONObject().put("frames", frames)));
        }

        return new JSONObject()
                .put("event_id", UUID.randomUUID().toString().replace("-", ""))
                .put("timestamp", format.format(new Date()))
                .put("level", "error")
                .put("platform", "java")
                .put("logger", TAG)
                .put("release", release)
                .put("environment", environment)
                .put("exception", new JSONObject().put("values", values));
    }

    private static void send(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            connection.setRequestProperty("X-Sentry-Auth", authHeader);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (debug || status >= 300) {
                Log.d(TAG, "report sent, HTTP " + status);
            }
        } catch (Exception e) {
            Log.w(TAG, "report not sent: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
