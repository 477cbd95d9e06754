/*
 * request builds an AsyncTask that form-encodes the pairs and posts them with HttpURLConnection on
 * the thread pool. It hands the UTF-8 body, or null, to the OrderCallback on the main thread;
 * cancel stops the latest task.
 */
package com.evrinix.duola.gamesdk.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.evrinix.duola.utils.HttpUtil;
import com.evrinix.duola.utils.TaggedLogger;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 向 SDK 服务器请求订单：表单 POST（HttpURLConnection，https 也可）在后台执行，结果回到主线程
 */
public class OrderTask {
	private static final String TAG = "OrderTask";
	/**
	 * Only the most recent request is kept, so cancel reaches just that one.
	 */
	private AsyncTask<Void, Void, String> task;

	public OrderTask(Context context) {
	}

	public void request(final OrderCallback callback, final ArrayList<NameValuePair> params, final String url) {
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				try {
					StringBuilder form = new StringBuilder();
					for (NameValuePair pair : params) {
						if (form.length() > 0) {
							form.append('&');
						}
						// Names and values are URL-encoded as UTF-8 and joined with = and &; (a,"1
						// 2") and (b,"x&y") give a=1+2&b=x%26y. A null value throws, and the catch
						// turns that into null.
						form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(HttpUtil.DEFAULT_TIMEOUT);
					connection.setReadTimeout(HttpUtil.DEFAULT_TIMEOUT);
					connection.setRequestMethod("POST");
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					OutputStream out = connection.getOutputStream();
					out.write(form.toString().getBytes("UTF-8"));
					out.close();
					// Any status but 200 gives null without reading the body.
					if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
						return null;
					}
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					// read returns -1 at the end of the stream, which stops the loop.
					for (int n; (n = in.read(buffer)) > 0; ) {
						body.write(buffer, 0, n);
					}
					in.close();
					return body.toString("UTF-8");
				} catch (Exception e) {
					TaggedLogger.forTag(TAG).error("order request failed: " + e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String result) {
				callback.onResponse(result);
			}

			@Override
			protected void onCancelled() {
				callback.onCancelled();
			}
		};
		// On the shared thread pool, orders run beside other AsyncTasks instead of waiting in the
		// serial queue that execute() uses.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void cancel(boolean mayInterrupt) {
		if (task != null) {
			task.cancel(mayInterrupt);
		}
	}
}
