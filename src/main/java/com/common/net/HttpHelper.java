/*
 * Runs form POST requests and multipart file uploads as AsyncTasks over the shared client from
 * CustomerHttpClient, through one process-wide instance that keeps the Context given on first use.
 * Each request builds a task, adds it to the caller's list and executes it. onPreExecute
 * broadcasts a show-progress action. doInBackground builds the body from the NetWorkTask's
 * parallel key and value arrays and returns the UTF-8 response only for status 200, otherwise
 * null. onPostExecute, unless cancelled, broadcasts the dismiss action and calls the success or
 * fail callback; a socket timeout also broadcasts a timeout action.
 */
package com.common.net;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.common.constant.BaseAction;
import com.common.until.LLog;
import com.common.until.StreamTool;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * Http工具 采取单例模式 必须在UIThread中使用
 * 
 * 
 */
public class HttpHelper {
	/**
	 * Log tag used by the upload task's error messages.
	 */
	final String tag = "HttpHelper";
	private static HttpHelper self = null;

	/**
	 * Context of the first getIndtence call; it is used for every broadcast and passed to every
	 * task.
	 */
	Context context;
	String url=null;

	/**
	 * 单例
	 * 
	 * @param context
	 * @return
	 */
	public static HttpHelper getIndtence(Context context) {
		// Created lazily on the first call; the context argument of later calls is ignored because
		// the existing instance is returned.
		if (self == null)
			self = new HttpHelper(context);
		return self;
	}

	private HttpHelper(Context context) {
		this.context = context;
	}

	/**
	 * 发送请求网络
	 * 
	 * @param TaskList
	 *            所有请求网路的线程
	 * @param task
	 *            指定task详细描述http网络请求
	 */
	public void doHttpRequest(
			ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> TaskList,
			NetWorkTask task) {
		// 执行新任务
		WorkTask workTask = new WorkTask(context, task);
		// The task goes into the caller's list before it runs, so the caller holds it; a task
		// cancelled through that list skips both the dismiss broadcast and the callbacks in
		// onPostExecute.
		TaskList.add(workTask);
		workTask.execute();
	}

	/**
	 * 执行上传文件网络请求
	 * 
	 * @param TaskList
	 * @param task
	 */
	public void doHttpUploadFile(
			ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> TaskList,
			NetWorkTask task) {
		// 执行新任务
		UploadFileTask workTask = new UploadFileTask(context, task);
		TaskList.add(workTask);
		workTask.execute();
	}

	private class WorkTask extends AsyncTask<String, Void, String> {
		NetWorkTask task;
		Context context;

		public WorkTask(Context context, NetWorkTask netWorkTask) {
			this.task = netWorkTask;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {
			// The show broadcast here and the dismiss broadcast in onPostExecute bracket the
			// request; both action strings come from BaseAction.getAction for this context.
			context.sendBroadcast(new Intent(BaseAction.getAction(context,
					"ACTION_SHOW_PROGRESS_DIALOG")));
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String responseBody = null;
			String url = task.getUrl();
			HttpPost httpPost = new HttpPost(url);
			ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();

			// Keys and values are matched by index, so both arrays must have the same length; a
			// mismatch throws before any request is sent.
			if (task.getParamsKey().length != task.getParamsValue().length) {
				throw new IllegalArgumentException("task{id:" + task.getId()
						+ "tag:" + task.getTag() + "url:" + url + "}"
						+ "\n输入的key必须于value数目相同,一一对应");
			}
			// Pairs are built by index, e.g. keys {"a","b"} with values {"1","2"} encode as the
			// form body a=1&b=2.
			for (int i = 0; i < task.getParamsKey().length; i++) {
				nvps.add(new BasicNameValuePair(task.getParamsKey()[i], task
						.getParamsValue()[i]));
			}
			try {
				HttpEntity entity = new UrlEncodedFormEntity(
						nvps, "UTF-8");
				
				// 打印请求信息
				byte[] bs = new byte[entity.getContent().available()];
				entity.getContent().read(bs);
				LLog.i("HttpHelper->", url+"?"+new String(bs));
				
				httpPost.setEntity(entity);
				HttpResponse response = CustomerHttpClient.getHttpClient()
						.execute(httpPost);// 请求
				// Only status 200 yields a body; any other code, such as 404 or 302, aborts the
				// request and leaves null, which leads to the fail callback.
				if (response.getStatusLine().getStatusCode() == 200) {
					byte[] buff = StreamTool.read(response.getEntity()
							.getContent());
					responseBody = new String(buff, Charset.forName("UTF-8"));
					LLog.i("HttpHelper->", responseBody);
				} else {
					httpPost.abort();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				httpPost.abort();// 取消请求
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				httpPost.abort();// 取消请求
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				httpPost.abort();
				// After the timeout broadcast, null is still returned, so onPostExecute also
				// dismisses progress and calls the fail callback.
				context.sendBroadcast(new Intent(BaseAction.getAction(context,
						"ACTION_SHOW_NETWORK_TIMEOUT")));
			} catch (IOException e) {
				e.printStackTrace();
				httpPost.abort();
			}
			return responseBody;
		}

		@Override
		protected void onPostExecute(String result) {
			// A cancelled task neither dismisses the progress broadcast nor calls back.
			if (!isCancelled()) {
				context.sendBroadcast(new Intent(BaseAction.getAction(context,
						"ACTION_DISMISS_PROGRESS_DIALOG")));
				if (result != null) {
					// A null result always goes to onTaskDoneFail, so the fail callback receives
					// null as its result argument.
					task.getOnTaskDoneCallBack().onTaskDoneSucess(result,
							task.getId(), task.getTag());
				} else
					task.getOnTaskDoneCallBack().onTaskDoneFail(result,
							task.getId(), task.getTag());
				super.onPostExecute(result);
			}
		}
	}

	/**
	 * Follows the same broadcast and callback lifecycle as WorkTask, but sends a multipart body
	 * where each key is a part name and each value is a local file path.
	 */
	private class UploadFileTask extends AsyncTask<String, Void, String> {
		Context context;
		NetWorkTask task;

		public UploadFileTask(Context context, NetWorkTask task) {
			this.context = context;
			this.task = task;
		}

		@Override
		protected void onPreExecute() {
			context.sendBroadcast(new Intent(BaseAction.getAction(context,
					"ACTION_SHOW_PROGRESS_DIALOG")));
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			HttpPost httpPost = new HttpPost(task.getUrl());
			MultipartEntity entity = new MultipartEntity();
			String responseBody = null;
			try {
				// Unlike WorkTask, the length check sits inside the try, but
				// IllegalArgumentException is not caught by any handler below.
				if (task.getParamsKey().length != task.getParamsValue().length) {
					throw new IllegalArgumentException(
							"输入的key必须于value数目相同,一一对应");
				}
				for (int i = 0; i < task.getParamsKey().length; i++) {
					File file = new File(task.getParamsValue()[i]);
					// A missing file is logged and skipped; the request is still sent with the
					// remaining parts, even if none are left.
					if (file.exists()) {
						entity.addPart(task.getParamsKey()[i], new FileBody(
								file));
					} else {
						LLog.e(tag, "找不到文件--->" + task.getParamsValue()[i]);
					}
				}

				httpPost.setEntity(entity);
				LLog.i("HttpHelper->", task.getUrl());
				
				HttpResponse response = CustomerHttpClient.getHttpClient()
						.execute(httpPost);// 请求
				// Same status rule as the form request: only 200 produces a body, and every other
				// code aborts and returns null.
				int result = response.getStatusLine().getStatusCode();
				if (result == 200) {
					byte[] buff = StreamTool.read(response.getEntity()
							.getContent());
					responseBody = new String(buff, Charset.forName("UTF-8"));
					LLog.i("HttpHelper->", responseBody);
				} else {
					httpPost.abort();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				httpPost.abort();// 取消请求
			} catch (ClientProtocolException e) {
				e.printStackTrace();
				httpPost.abort();// 取消请求
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				httpPost.abort();
				LLog.e(tag, "网络超时");
				context.sendBroadcast(new Intent(BaseAction.getAction(context,
						"ACTION_SHOW_NETWORK_TIMEOUT")));
			} catch (IOException e) {
				httpPost.abort();
				e.printStackTrace();
			}
			return responseBody;
		}

		@Override
		protected void onPostExecute(String result) {
			if (!isCancelled()) {
				context.sendBroadcast(new Intent(BaseAction.getAction(context,
						"ACTION_DISMISS_PROGRESS_DIALOG")));
				if (result != null) {
					task.getOnTaskDoneCallBack().onTaskDoneSucess(result,
							task.getId(), task.getTag());
				} else
					task.getOnTaskDoneCallBack().onTaskDoneFail(result,
							task.getId(), task.getTag());
				super.onPostExecute(result);
			}
		}
	}
}
