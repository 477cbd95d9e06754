/*
 * One gift's configuration: id, name, content, URL and two flags. Both flags default to false.
 */
package com.evrinix.bean;

public class TGiftConf {

	private int IGiftId;
	private String SGiftName;
	private String SGiftContent;
	private String SUrl;
	/**
	 * Set independently of which list in `TGameGifAllConfInfo` holds this object.
	 */
	private boolean BInnerGift;
	/**
	 * Starts false, so a fresh object reads as not held until `setBIsHave(true)` is called.
	 */
	private boolean BIsHave=false;
	
	
	/**
	 * The accessor name keeps the field's prefix, giving `isBIsHave` rather than `isHave`.
	 */
	public boolean isBIsHave() {
		return BIsHave;
	}
	public void setBIsHave(boolean bIsHave) {
		BIsHave = bIsHave;
	}
	public int getIGiftId() {
		return IGiftId;
	}
	public void setIGiftId(int iGiftId) {
		IGiftId = iGiftId;
	}
	public String getSGiftName() {
		return SGiftName;
	}
	public void setSGiftName(String sGiftName) {
		SGiftName = sGiftName;
	}
	public String getSGiftContent() {
		return SGiftContent;
	}
	public void setSGiftContent(String sGiftContent) {
		SGiftContent = sGiftContent;
	}
	public boolean isBInnerGift() {
		return BInnerGift;
	}
	public void setBInnerGift(boolean bInnerGift) {
		BInnerGift = bInnerGift;
	}
	public String getSUrl() {
		return SUrl;
	}
	public void setSUrl(String sUrl) {
		SUrl = sUrl;
	}
	
	
	
}
