// Stand-in for the maker's repackaged Okio class com.dalterio.open.http.okio.ByteString: a binary
// websocket message, wrapping a real okio.ByteString.
package com.dalterio.open.http.okio;

/**
 * Only toString() is kept here; Okio's ByteString also gives size(), utf8(), hex() and the raw
 * bytes.
 */
public class ByteString {
    private final okio.ByteString bytes;

    public ByteString(okio.ByteString bytes) {
        this.bytes = bytes;
    }

    @Override
    public String toString() {
        return bytes.toString();
    }
}
