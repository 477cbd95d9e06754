/*
 * Six result callbacks, one for each SDK call, and each passes the same pair: a result code and a
 * message text.
 */
package com.evrinix.duola.gamesdk;

/**
 * 游戏实现的回调，SDK 通过它把各接口的结果（结果码，提示文字）交给游戏
 */
public interface IMessageResponse {

	void onInitResult(int code, String msg);

	void onLoginResult(int code, String msg);

	void onLoginOutResult(int code, String msg);

	void onSmallChangerResult(int code, String msg);

	void onExitResult(int code, String msg);

	void onPayResult(int code, String msg);
}
