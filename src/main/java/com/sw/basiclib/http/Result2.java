package com.sw.basiclib.http;

/** The event-report endpoints' reply: code 0 means accepted. */
public class Result2 {
    private int code = -1;
    private String msg;

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Result2{code=" + code + ", msg='" + msg + "'}";
    }
}
