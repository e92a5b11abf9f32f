/*
 * Callback contract with one no-argument method, onCallBack, run when the caller's event happens.
 */
package com.vallanex.yqyk.inf;

public interface ICallBack {
    void onCallBack();
}
