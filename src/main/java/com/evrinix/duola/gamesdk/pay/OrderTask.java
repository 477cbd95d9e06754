package com.evrinix.duola.gamesdk.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.evrinix.duola.utils.HttpUtil;
import com.evrinix.duola.utils.TaggedLogger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;

/**
 * 向 SDK 服务器请求订单：表单 POST 在后台执行，结果回到主线程
 */
public class OrderTask {
	private static final String TAG = "OrderTask";
	private Context context;
	private AsyncTask<Void, Void, String> task;

	public OrderTask(Context context) {
		this.context = context;
	}

	public void request(final OrderCallback callback, final ArrayList<NameValuePair> params, final String url) {
		task = new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... voids) {
				try {
					HttpResponse response = HttpUtil.postForm(url, params);
					if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
						return null;
					}
					return EntityUtils.toString(response.getEntity(), "UTF-8");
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
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public void cancel(boolean mayInterrupt) {
		if (task != null) {
			task.cancel(mayInterrupt);
		}
	}
}
