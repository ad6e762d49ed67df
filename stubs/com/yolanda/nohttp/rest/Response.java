// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest): a reply (the parsed body, its HTTP code, whether it came from the cache).
package com.yolanda.nohttp.rest;

public class Response<T> {

    private final Request<T> request;
    private final T result;
    private final boolean fromCache;
    private final int responseCode;
    private final long networkMillis;

    public Response(Request<T> request, T result, boolean fromCache, int responseCode, long networkMillis) {
        this.request = request;
        this.result = result;
        this.fromCache = fromCache;
        this.responseCode = responseCode;
        this.networkMillis = networkMillis;
    }

    public Request<T> request() {
        return request;
    }

    public T get() {
        return result;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public int responseCode() {
        return responseCode;
    }

    public long getNetworkMillis() {
        return networkMillis;
    }
}
