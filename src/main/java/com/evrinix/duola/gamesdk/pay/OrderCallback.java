/*
 * The result of one OrderTask request: either the reply body or a cancellation.
 */
package com.evrinix.duola.gamesdk.pay;

/**
 * 订单请求的结果
 */
public interface OrderCallback {

	/**
	 * @param response 服务器的回复，失败时为 null
	 */
	void onResponse(String response);

	void onCancelled();
}
