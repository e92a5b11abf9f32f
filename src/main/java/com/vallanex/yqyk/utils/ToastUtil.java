/*
 * Keeps one Toast object, so each new message replaces the one on screen instead of queuing behind
 * it.
 */
package com.vallanex.yqyk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

	/**
	 * Created with the first caller's context. Later calls only change its text and duration.
	 */
	private static Toast toast = null;
	/**
	 * 简易显示通知
	 */
	public static void showToast(Context context, String msg) {
		try {
			if(toast == null){
				toast = Toast.makeText(context, msg,
						Toast.LENGTH_SHORT);
			}else{
				toast.setText(msg);
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void longToast(Context context, String msg) {
		try {
			if(toast == null){
				toast = Toast.makeText(context, msg,
						Toast.LENGTH_LONG);
			}else{
				toast.setText(msg);
				toast.setDuration(Toast.LENGTH_LONG);
			}
			toast.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}
