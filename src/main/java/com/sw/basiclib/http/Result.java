/*
 * The backend's reply as parsed by Gson. Gson fills the private fields by reflection, so there are
 * no setters, and a field missing from the JSON keeps its Java default, for example resultCode 0.
 * toString lets callbacks log the whole reply.
 */
package com.sw.basiclib.http;

/** The backend's reply: resultCode (1 = success), resultMsg and an optional body. */
public class Result<T> {
    private int resultCode;
    private String resultMsg;
    private T resultBody;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public T getResultBody() {
        return resultBody;
    }

    @Override
    public String toString() {
        return "Result{resultCode=" + resultCode + ", resultMsg='" + resultMsg + "', resultBody=" + resultBody + "}";
    }
}
