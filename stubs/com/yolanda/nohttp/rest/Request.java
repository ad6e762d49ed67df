// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest): a request: url, method, form fields and file parts, headers,
// cache settings, cancel state, and how its body is parsed.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.util.List;
import java.util.Map;

public interface Request<T> {

    String url();

    RequestMethod getRequestMethod();

    void add(String key, String value);

    void add(String key, int value);

    void add(String key, long value);

    void add(String key, double value);

    void add(String key, float value);

    void add(String key, boolean value);

    void add(String key, Binary binary);

    /** Fields in the order added; each value is a String or a Binary. */
    Map<String, List<Object>> getParams();

    boolean hasBinary();

    void setHeader(String key, String value);

    void addHeader(String key, String value);

    Map<String, List<String>> getHeaders();

    void setCacheKey(String key);

    String getCacheKey();

    void setCacheMode(CacheMode mode);

    CacheMode getCacheMode();

    void setTag(Object tag);

    Object getTag();

    void cancel();

    boolean isCanceled();

    void finish();

    boolean isFinished();

    T parseResponse(byte[] body, String contentType) throws Exception;
}
