/*
 * Plain holder of a result with an int code and three string fields, which are set and read only
 * through its accessors.
 */
package com.dalterio.module.connect;

public class ConnectInfo {

    /**
     * An int, so it reads 0 until setCode is called; the string fields read null until set.
     */
    private int code;
    private String message;
    private String data;
    private String extra;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
