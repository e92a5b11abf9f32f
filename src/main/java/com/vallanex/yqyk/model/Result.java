package com.vallanex.yqyk.model;

/**
 * Reply of the app's server: code 200 is success, data is the payload as a JSON string.
 */
public class Result {
    private int code;
    private String message;
    private String data;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
