package com.dalterio.framework.http;

/**
 * The {code, msg, data} envelope of an SDK server reply. Callers read the message also as
 * {@code message} and the payload also as {@code content} / {@code body}; JsonHttpCallback fills
 * all of them.
 */
public class ApiResponse {
    public int code;
    public String msg;
    public String data;

    /**
     * These duplicate msg and data; keep them in step when filling a reply by hand.
     */
    public String message;
    public String content;
    public String body;
}
