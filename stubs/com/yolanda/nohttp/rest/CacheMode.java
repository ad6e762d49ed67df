// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp.rest): how a request uses the reply cache.
package com.yolanda.nohttp.rest;

public enum CacheMode {
    /** Network only; nothing is stored or read. */
    DEFAULT,
    /** Network first; a 200 reply is stored under the cache key and delivered from there when the network fails. */
    REQUEST_NETWORK_FAILED_READ_CACHE,
    /** Network only; nothing is stored or read. */
    ONLY_REQUEST_NETWORK
}
