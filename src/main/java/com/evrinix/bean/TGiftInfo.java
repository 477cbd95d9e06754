/*
 * Pairs a gift id with a code string. Neither value is checked.
 */
package com.evrinix.bean;

public class TGiftInfo {

	private int IGiftId;
	private String SGiftCode;
	
	public int getIGiftId() {
		return IGiftId;
	}
	public void setIGiftId(int iGiftId) {
		IGiftId = iGiftId;
	}
	public String getSGiftCode() {
		return SGiftCode;
	}
	public void setSGiftCode(String sGiftCode) {
		SGiftCode = sGiftCode;
	}
	
	
}
