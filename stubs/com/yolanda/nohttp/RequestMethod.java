// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp): the HTTP methods the app uses.
package com.yolanda.nohttp;

public enum RequestMethod {
    GET,
    POST
}
