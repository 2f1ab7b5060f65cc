// Part of the KJFrame stand-in (no app code calls it directly): the worker that KJHttp hands each
// Request to. It really sends the request (a POST) with HttpURLConnection on a small thread pool, with
// connect/read time-outs of HttpConfig.TIMEOUT, and calls the request's callback on the main thread
// (Handler on Looper.getMainLooper()): deliverResponse with the reply on a 2xx status, else
// onFailure(status or -1, message), and onFinish() after either.
package org.kymjs.kjframe.http;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each enqueued request gets its mConfig set, then runs in perform on one of three daemon workers.
 * perform writes any body with a fixed length and reads the reply, using the error stream for a
 * status of 400 or more, then passes it to deliver or fail. deliver parses the reply on the
 * worker, and a parse exception becomes onFailure with the reply's status. A non-2xx reply fails
 * with its trimmed body text, or with "HTTP status reason" when that text is empty.
 */
public final class HttpDispatcher {

    public static final String NO_CONNECTION = "NoConnection error";
    public static final String TIMED_OUT = "java.net.SocketTimeoutException: socket timeout";

    private static final AtomicInteger THREADS = new AtomicInteger();
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(3, r -> {
        Thread t = new Thread(r, "KJHttp-" + THREADS.incrementAndGet());
        t.setDaemon(true);
        return t;
    });

    private HttpDispatcher() {
    }

    /** Sends the request on a worker thread; the callback hears of it on the main thread. */
    public static void enqueue(Request<?> request, HttpConfig config) {
        request.mConfig = config;
        WORKERS.execute(() -> perform(request));
    }

    private static void perform(Request<?> request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(HttpConfig.TIMEOUT);
            connection.setReadTimeout(HttpConfig.TIMEOUT);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                connection.setFixedLengthStreamingMode(body.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            Map<String, String> headers = headersOf(connection);
            byte[] data = readAll(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status < 200 || status > 299) {
                String text = new String(data, HttpCallBack.charsetOf(headers)).trim();
                String reason = connection.getResponseMessage();
                fail(request, status, !text.isEmpty() ? text
                        : "HTTP " + status + (reason == null ? "" : " " + reason));
                return;
            }
            deliver(request, new NetworkResponse(status, data, headers));
        } catch (SocketTimeoutException e) {
            fail(request, -1, TIMED_OUT);
        } catch (ConnectException | NoRouteToHostException | UnknownHostException e) {
            fail(request, -1, NO_CONNECTION);
        } catch (IOException | RuntimeException e) {
            fail(request, -1, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void deliver(Request<?> request, NetworkResponse reply) {
        Response<?> parsed;
        try {
            parsed = request.parseNetworkResponse(reply);
        } catch (RuntimeException e) {
            fail(request, reply.statusCode, e.toString());
            return;
        }
        Object result = parsed == null ? null : parsed.result;
        onMain(() -> {
            try {
                request.deliverResponse(reply.headers, result);
            } finally {
                if (request.mCallback != null) {
                    request.mCallback.onFinish();
                }
            }
        });
    }

    private static void fail(Request<?> request, int status, String message) {
        onMain(() -> {
            HttpCallBack callback = request.mCallback;
            if (callback != null) {
                try {
                    callback.onFailure(status, message);
                } finally {
                    callback.onFinish();
                }
            }
        });
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    private static Map<String, String> headersOf(HttpURLConnection connection) {
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            if (field.getKey() != null && field.getValue() != null) {
                headers.put(field.getKey(), String.join(", ", field.getValue()));
            }
        }
        return headers;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
