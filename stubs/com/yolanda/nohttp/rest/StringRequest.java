// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest): a request whose reply body is read as a String
// (the charset of the reply's Content-Type, UTF-8 when it names none).
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StringRequest implements Request<String> {

    private final String url;
    private final RequestMethod method;
    private final Map<String, List<Object>> params = new LinkedHashMap<>();
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    private String cacheKey;
    private CacheMode cacheMode = CacheMode.DEFAULT;
    private Object tag;
    private volatile boolean canceled;
    private volatile boolean finished;

    public StringRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public String url() {
        return url;
    }

    @Override
    public RequestMethod getRequestMethod() {
        return method;
    }

    private void addParam(String key, Object value) {
        List<Object> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value);
    }

    @Override
    public void add(String key, String value) {
        addParam(key, value == null ? "" : value);
    }

    @Override
    public void add(String key, int value) {
        addParam(key, String.valueOf(value));
    }

    @Override
    public void add(String key, long value) {
        addParam(key, String.valueOf(value));
    }

    @Override
    public void add(String key, double value) {
        addParam(key, String.valueOf(value));
    }

    @Override
    public void add(String key, float value) {
        addParam(key, String.valueOf(value));
    }

    @Override
    public void add(String key, boolean value) {
        addParam(key, String.valueOf(value));
    }

    @Override
    public void add(String key, Binary binary) {
        if (binary != null) {
            addParam(key, binary);
        }
    }

    @Override
    public Map<String, List<Object>> getParams() {
        return params;
    }

    @Override
    public boolean hasBinary() {
        for (List<Object> values : params.values()) {
            for (Object value : values) {
                if (value instanceof Binary) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void setHeader(String key, String value) {
        List<String> values = new ArrayList<>();
        values.add(value == null ? "" : value);
        headers.put(key, values);
    }

    @Override
    public void addHeader(String key, String value) {
        List<String> values = headers.get(key);
        if (values == null) {
            values = new ArrayList<>();
            headers.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    @Override
    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    @Override
    public void setCacheKey(String key) {
        cacheKey = key;
    }

    @Override
    public String getCacheKey() {
        return cacheKey;
    }

    @Override
    public void setCacheMode(CacheMode mode) {
        cacheMode = mode == null ? CacheMode.DEFAULT : mode;
    }

    @Override
    public CacheMode getCacheMode() {
        return cacheMode;
    }

    @Override
    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    @Override
    public void finish() {
        finished = true;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public String parseResponse(byte[] body, String contentType) throws Exception {
        String charset = "UTF-8";
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    String name = part.substring(8).replace("\"", "").trim();
                    if (Charset.isSupported(name)) {
                        charset = name;
                    }
                }
            }
        }
        return new String(body, charset);
    }
}
