/*
 * Carries an Integer code in what, such as RELOAD_RV, with an optional payload in obj; the
 * one-argument constructor leaves obj null, and both values can be replaced later through the
 * setters.
 */
package com.vallanex.yqyk.model;

public class EventBusMessage {
    public static final Integer RELOAD_RV = 1;//刷新rv
    private Integer what;
    private Object obj;

    public EventBusMessage(Integer what) {
        this.what = what;
    }

    public EventBusMessage(Integer what, Object obj) {
        this.what = what;
        this.obj = obj;
    }

    public Integer getWhat() {
        return what;
    }

    public void setWhat(Integer what) {
        this.what = what;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
