/*
 * Sends app requests over HTTP through one shared instance that holds an OkHttp client, for
 * posting a RequestBody, and a thread pool, which executeTask feeds. getXParams and
 * getXParamsContainsCreateTime build xUtils RequestParams that carry a timestamp, the stored
 * device value, the app version and a channel string, packed as RSA-encrypted JSON in one
 * "common_data" form field. The requestByXutils family posts such params. Its variants differ in
 * whether they show a loading dialog, whether they parse the reply into a Result and require
 * isSuccess before calling back, and whether failures are toasted, logged or both.
 */
package com.vallanex.yqyk.utils;

import android.app.Activity;
import android.content.Context;

import com.vallanex.yqyk.model.ReqParams;
import com.vallanex.yqyk.model.Result;
import com.vallanex.yqyk.ui.dialog.LoadDialog;

import java.io.IOException;
import java.util.Date;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetWorkHelper {

	/**
	 * Created when the class loads. The constructor also sets the static okHttpClient, so the
	 * client exists as soon as getInstance is first reachable.
	 */
	private static NetWorkHelper netUtils = new NetWorkHelper();
	private static OkHttpClient okHttpClient;
	private ThreadPoolExecutor superThreadPool;

	private NetWorkHelper() {
		okHttpClient = new OkHttpClient();
		// A SynchronousQueue holds no tasks, so each executeTask hands its runnable straight to a
		// thread. With an unbounded maximum, a new thread is started whenever none is idle, so
		// tasks are never queued or refused for capacity. Four core threads stay alive, and extra
		// threads end after 3 idle seconds.
		superThreadPool = new ThreadPoolExecutor(//
				4,
				Integer.MAX_VALUE,
				3,
				TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
	}

	/**
	 * Receives the raw response body. The two interfaces below receive the reply parsed into a
	 * Result instead.
	 */
	public interface INetCallBack {
		void onResponse(String result) throws Exception;
	}

	public interface ICallBack {
		void onCallBack(Result result) throws Exception;
	}

	public interface ICallBackByString {
		void onCallBack(Result result) throws Exception;
	}

	public void executeTask(Runnable runnable) {
		superThreadPool.execute(runnable);
	}

	public static NetWorkHelper getInstance() {
		return netUtils;
	}

	public RequestParams getXParams(String url) {

		// getSingleValue creates and stores a device value on its first call, so building params
		// can write to preferences.
		final ReqParams req = new ReqParams(//
				new Date().getTime(), //
				SPUtils.getSingleValue(),
				SPUtils.getAppVersionName(),
				SPUtils.getChannel());

		String data = DataParseTools.gson.toJson(req);
		RequestParams params = new RequestParams(url);
		// The whole ReqParams JSON is encrypted and sent as this single form field. Callers can
		// add further parameters to the returned params.
		params.addBodyParameter("common_data", RSAEncrypt.encrypt(data));
		return params;
	}

	public RequestParams getXParamsContainsCreateTime(String url) {

		// Same as getXParams except for the last field, which joins the stored createTime and the
		// channel with "%%%". For example, an empty createTime and channel "abc" give "%%%abc".
		final ReqParams req = new ReqParams(//
				new Date().getTime(), //
				SPUtils.getSingleValue(),
				SPUtils.getAppVersionName(),
				SPUtils.getCreateTimeAndChannel());

		String data = DataParseTools.gson.toJson(req);
		RequestParams params = new RequestParams(url);
		params.addBodyParameter("common_data", RSAEncrypt.encrypt(data));
		return params;
	}



	/**
	 * Only builds the POST call. The caller chooses whether to execute it synchronously or enqueue
	 * it.
	 */
	public Call getCall(final String url, RequestBody requestBody) {
		final Request request = new Request.Builder().url(url).post(requestBody).build();
		final Call call = okHttpClient.newCall(request);
		return call;
	}

	public OkHttpClient getOkHttpClient() {
		return okHttpClient;
	}

	/**
	 * context must be an Activity, because both callbacks cast it to post work to the UI thread.
	 */
	public void requestNetByOkhttp(final Context context,//
								   String url,
								   RequestBody body,
								   final INetCallBack netCallBack
	) {

		Request request = new Request.Builder().url(url).post(body).build();

		NetWorkHelper.getInstance().getOkHttpClient().newCall(
				request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				((Activity) context).runOnUiThread(() -> {
					ToastUtil.showToast(context, "网络出错");
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on OkHttp's background thread, because string() does I/O and
				// consumes the body. Only the finished string is handed to the UI thread.
				String result = response.body().string();
				((Activity) context).runOnUiThread(() -> {
					try {
						// The HTTP status is not checked, so error pages also reach the callback.
						// Anything the callback throws becomes a network-error toast.
						netCallBack.onResponse(result);
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(context, "网络出错");
					}
				});
			}
		});
	}

	/**
	 * Shows a loading dialog, then posts. The callback runs only when the parsed Result reports
	 * success. A non-success reply closes the dialog without any toast.
	 */
	public void requestByXutils(final Context context,//
								RequestParams params,
								final ICallBackByString callBack) {

		LoadDialog loadDigLo = DialogUtils.getLoadDigLo(context, "");
		loadDigLo.show();
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				loadDigLo.dismiss();
				try {
					// A parse failure or an exception from the callback is both toasted and
					// logged.
					Result data = DataParseTools.gson.fromJson(result, Result.class);
					if (data.isSuccess()) {
						if (callBack != null) {
							callBack.onCallBack(data);
						}
					}
				} catch (Exception e) {
					ToastUtil.showToast(context, "网络出错");
					LogcatHelper.getInstance().log(e);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Transport failures are logged, toasted and close the dialog.
				LogcatHelper.getInstance().log((Exception) ex);
				ToastUtil.showToast(context, "网络出错");
				loadDigLo.dismiss();
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}


		});
	}

	/**
	 * Silent variant: it shows no dialog and no toast, and every failure is only logged.
	 */
	public void requestByXutils(
			RequestParams params,
			final ICallBackByString callBack) {


		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				try {
					Result data = DataParseTools.gson.fromJson(result, Result.class);
					if (data.isSuccess()) {
						if (callBack != null) {
							callBack.onCallBack(data);
						}
					}
				} catch (Exception e) {
					LogcatHelper.getInstance().log(e);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogcatHelper.getInstance().log((Exception) ex);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}
		});
	}




	/**
	 * When bShowDialog is false, loadDigLo stays null, so each dismiss is guarded by the same
	 * flag. The dialog is made non-cancelable so the user cannot close it while the request is in
	 * flight.
	 */
	public void requestByXutils(final Context context,//
								RequestParams params,
								final boolean bShowDialog,
								final ICallBack callBack) {

		LoadDialog loadDigLo = bShowDialog ? DialogUtils.getLoadDigLo(context, "") : null;
		if (bShowDialog) {
			loadDigLo.setCancelable(false);
			loadDigLo.show();
		}

		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onFinished() {
				LogcatHelper.getInstance().log("onFinished");
			}

			@Override
			public void onSuccess(String result) {
				if (bShowDialog) {
					loadDigLo.dismiss();
				}
				try {
					Result data = DataParseTools.gson.fromJson(result, Result.class);
					if (data.isSuccess()) {
						if (callBack != null) {
							callBack.onCallBack(data);
						}
					}else{
						// A non-success Result shows the server's own message instead of calling
						// back.
						ToastUtil.showToast(context, data.getMessage());
					}
				} catch (Exception e) {
					ToastUtil.showToast(context, "连接异常");
					LogcatHelper.getInstance().log(e);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtil.showToast(context, "网络出错");
				if (bShowDialog) {
					loadDigLo.dismiss();
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				LogcatHelper.getInstance().log(cex);
			}
		});
	}

	/**
	 * Like the flagged requestByXutils, but every parsed Result reaches the callback whatever its
	 * success flag, so the callback must check isSuccess itself.
	 */
	public void requestByXutilsNotCheckResult(final Context context,//
								RequestParams params,
								final boolean bShowDialog,
								final ICallBack callBack) {

		LoadDialog loadDigLo = bShowDialog ? DialogUtils.getLoadDigLo(context, "") : null;
		if (bShowDialog) {
			loadDigLo.setCancelable(false);
			loadDigLo.show();
		}

		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onFinished() {
				LogcatHelper.getInstance().log("onFinished");
			}

			@Override
			public void onSuccess(String result) {
				if (bShowDialog) {
					loadDigLo.dismiss();
				}
				try {
					Result data = DataParseTools.gson.fromJson(result, Result.class);
					if (callBack != null) {
						callBack.onCallBack(data);
					}
				} catch (Exception e) {
					ToastUtil.showToast(context, "连接异常");
					LogcatHelper.getInstance().log(e);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				ToastUtil.showToast(context, "网络出错");
				if (bShowDialog) {
					loadDigLo.dismiss();
				}
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				LogcatHelper.getInstance().log(cex);
			}
		});
	}

	/**
	 * Silent form of the non-checking request: no dialog, no toast, only logging.
	 */
	public void requestByXutilsNotCheckResult(RequestParams params,
											final ICallBack callBack) {

		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onFinished() {
				LogcatHelper.getInstance().log("onFinished");
			}

			@Override
			public void onSuccess(String result) {
				try {
					Result data = DataParseTools.gson.fromJson(result, Result.class);
					if (callBack != null) {
						callBack.onCallBack(data);
					}
				} catch (Exception e) {
					LogcatHelper.getInstance().log(e);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogcatHelper.getInstance().log((Exception) ex);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				LogcatHelper.getInstance().log(cex);
			}
		});
	}

	/**
	 * 不解析结果，直接回调原始字符串
	 */
	public void requestByXutilsNotCheckBaidu(RequestParams params,
												  final INetCallBack callBack) {

		// The body string is passed on unparsed, and exceptions from the callback are only logged.
		x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

			@Override
			public void onFinished() {
				LogcatHelper.getInstance().log("onFinished");
			}

			@Override
			public void onSuccess(String result) {
				try {
					if (callBack != null) {
						callBack.onResponse(result);
					}
				} catch (Exception e) {
					LogcatHelper.getInstance().log(e);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				LogcatHelper.getInstance().log((Exception) ex);
			}

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
				LogcatHelper.getInstance().log(cex);
			}
		});
	}

}
