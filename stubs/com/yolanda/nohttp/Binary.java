// Stand-in for NoHttp 1.0.x (com.yolanda.nohttp): a file part of a multipart/form-data body.
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.OutputStream;

public interface Binary {

    String getFileName();

    String getMimeType();

    long getLength();

    void writeTo(OutputStream out) throws IOException;
}
