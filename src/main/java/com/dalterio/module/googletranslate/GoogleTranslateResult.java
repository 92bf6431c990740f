/*
 * Carries one call's outcome to a GoogleTranslateListener as a status code, a text payload and a
 * message. Each setter returns this, so GoogleAPI builds a whole result in one chained expression.
 * Implementing Serializable lets a result go where serialization is required.
 */
package com.dalterio.module.googletranslate;

import java.io.Serializable;

public class GoogleTranslateResult implements Serializable {
    private int code;
    private String data;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
    public GoogleTranslateResult setCode(int code) {
        this.code = code;
        return this;
    }

    public GoogleTranslateResult setData(String data) {
        this.data = data;
        return this;
    }

    public GoogleTranslateResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    @Override
    public String toString() {
        return "GoogleTranslateResult{" +
                "code=" + code +
                ", data='" + data + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
