/*
 * Keeps only the resultStatus entry of the raw result map; it is null when the map lacks that
 * entry.
 */
package com.evrinix.duola.gamesdk.pay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus（9000 为成功）
 */
public class PayResult {
	private String resultStatus;

	public PayResult(Map<String, String> rawResult) {
		resultStatus = rawResult.get("resultStatus");
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
