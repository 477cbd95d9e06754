/*
 * Mutable holder of one purchase: item name, price, order id and extra, all kept as strings. The
 * fields start as "" or "0", so the getters return non-null until a setter is given null; toString
 * joins all four.
 */
package com.evrinix.duola;

public class DuolaSDKPayInfo {
	private String mSkuName = "";
	private String mPrice = "0";
	private String mCpOrder = "";
	private String mExtra = "";

	public String getSkuName() {
		return mSkuName;
	}

	public void setSkuName(String skuName) {
		mSkuName = skuName;
	}

	public String getPrice() {
		return mPrice;
	}

	public void setPrice(String price) {
		mPrice = price;
	}

	public String getCpOrder() {
		return mCpOrder;
	}

	public void setCpOrder(String cpOrder) {
		mCpOrder = cpOrder;
	}

	public String getExtra() {
		return mExtra;
	}

	public void setExtra(String extra) {
		mExtra = extra;
	}

	@Override
	public String toString() {
		return "DuolaSDKPayInfo{SkuName=" + mSkuName + ", Price=" + mPrice + ", CpOrder=" + mCpOrder + ", Extra=" + mExtra + "}";
	}
}
