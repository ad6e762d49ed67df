// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest): runs requests over HttpURLConnection on a small fixed pool of
// worker threads and hands the callbacks to the main thread (inline when there is no main Looper, as in a plain JVM).
// POST sends the fields as application/x-www-form-urlencoded UTF-8, or multipart/form-data when a file was added;
// GET puts them in the query. Any HTTP status is a reply (onSucceed with its code); an exception is onFailed, unless
// the request uses REQUEST_NETWORK_FAILED_READ_CACHE and a stored 200 reply exists (delivered with fromCache=true).
// A canceled request gets no onStart/onSucceed/onFailed, only onFinish.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RequestQueue {

    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private final ExecutorService executor;

    /**
     * Work starts as soon as the queue is built and requests run at once when added, whereas a
     * NoHttp RequestQueue dispatches only after start(), which NoHttp.newRequestQueue calls.
     */
    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(Math.max(1, threadPoolSize), runnable -> {
            Thread thread = new Thread(runnable, "NoHttp-worker");
            thread.setDaemon(true);
            return thread;
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        post(() -> {
            if (!request.isCanceled()) {
                listener.onStart(what);
            }
        });
        executor.execute(() -> execute(what, request, listener));
    }

    private <T> void execute(int what, Request<T> request, OnResponseListener<T> listener) {
        long start = System.currentTimeMillis();
        if (request.isCanceled()) {
            deliver(what, request, listener, null);
            return;
        }
        boolean useCache = request.getCacheKey() != null
                && request.getCacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE;
        int code = 0;
        try {
            HttpURLConnection connection = open(request);
            try {
                code = connection.getResponseCode();
                InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                byte[] body = in == null ? new byte[0] : readAll(in);
                String contentType = connection.getContentType();
                T result = request.parseResponse(body, contentType);
                if (useCache && code == 200) {
                    ReplyCache.put(request.getCacheKey(), contentType, body);
                }
                Response<T> response = new Response<>(request, result, false, code, System.currentTimeMillis() - start);
                deliver(what, request, listener, () -> listener.onSucceed(what, response));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            long millis = System.currentTimeMillis() - start;
            ReplyCache.Entry cached = useCache ? ReplyCache.get(request.getCacheKey()) : null;
            if (cached != null) {
                try {
                    T result = request.parseResponse(cached.body, cached.contentType);
                    Response<T> response = new Response<>(request, result, true, 200, millis);
                    deliver(what, request, listener, () -> listener.onSucceed(what, response));
                    return;
                } catch (Exception ignored) {
                    // an unreadable cached reply counts as no cache
                }
            }
            int responseCode = code;
            deliver(what, request, listener, () -> listener.onFailed(what, request.url(), request.getTag(), e, responseCode, millis));
        }
    }

    private static HttpURLConnection open(Request<?> request) throws IOException {
        boolean isGet = request.getRequestMethod() == RequestMethod.GET;
        String url = request.url();
        if (isGet) {
            String query = formBody(request.getParams());
            if (!query.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + query;
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setRequestMethod(request.getRequestMethod().name());
        connection.setUseCaches(false);
        for (Map.Entry<String, List<String>> header : request.getHeaders().entrySet()) {
            for (String value : header.getValue()) {
                connection.addRequestProperty(header.getKey(), value);
            }
        }
        if (!isGet) {
            connection.setDoOutput(true);
            if (request.hasBinary()) {
                writeMultipart(connection, request.getParams());
            } else {
                byte[] body = formBody(request.getParams()).getBytes("UTF-8");
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
        }
        return connection;
    }

    private static String formBody(Map<String, List<Object>> params) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, List<Object>> param : params.entrySet()) {
            for (Object value : param.getValue()) {
                if (value instanceof String) {
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode((String) value, "UTF-8"));
                }
            }
        }
        return body.toString();
    }

    private static void writeMultipart(HttpURLConnection connection, Map<String, List<Object>> params) throws IOException {
        String boundary = "----NoHttpFormBoundary" + Long.toHexString(System.nanoTime());
        List<Object> parts = new ArrayList<>();
        long length = 0;
        for (Map.Entry<String, List<Object>> param : params.entrySet()) {
            for (Object value : param.getValue()) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(param.getKey()).append('"');
                byte[] bytes;
                if (value instanceof Binary) {
                    Binary binary = (Binary) value;
                    head.append("; filename=\"").append(binary.getFileName()).append("\"\r\n")
                            .append("Content-Type: ").append(binary.getMimeType()).append("\r\n\r\n");
                    bytes = head.toString().getBytes("UTF-8");
                    parts.add(bytes);
                    parts.add(binary);
                    length += bytes.length + binary.getLength();
                    bytes = "\r\n".getBytes("UTF-8");
                } else {
                    head.append("\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").append(value).append("\r\n");
                    bytes = head.toString().getBytes("UTF-8");
                }
                parts.add(bytes);
                length += bytes.length;
            }
        }
        byte[] end = ("--" + boundary + "--\r\n").getBytes("UTF-8");
        parts.add(end);
        length += end.length;

        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setFixedLengthStreamingMode(length);
        OutputStream out = connection.getOutputStream();
        for (Object part : parts) {
            if (part instanceof Binary) {
                ((Binary) part).writeTo(out);
            } else {
                out.write((byte[]) part);
            }
        }
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Runs the result callback (unless canceled) then onFinish, on the main thread; marks the request finished. */
    private static <T> void deliver(int what, Request<T> request, OnResponseListener<T> listener, Runnable result) {
        post(() -> {
            try {
                if (result != null && !request.isCanceled()) {
                    result.run();
                }
            } finally {
                request.finish();
                listener.onFinish(what);
            }
        });
    }

    private static void post(Runnable runnable) {
        Looper main = Looper.getMainLooper();
        if (main == null) {
            runnable.run();
        } else {
            new Handler(main).post(runnable);
        }
    }
}
