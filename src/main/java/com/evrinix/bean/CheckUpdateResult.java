/*
 * Response holding a list of TCheckUpdateOut entries, with a lookup by package name.
 */
package com.evrinix.bean;

import java.util.List;

public class CheckUpdateResult extends BaseResponse{
	
	
	private List<TCheckUpdateOut> vCheckUpdateOut;

	public List<TCheckUpdateOut> getCheckUpdateResult() {

		return vCheckUpdateOut;

	}

	public void setCheckUpdateResult(List<TCheckUpdateOut> vCheckUpdateOut) {

		this.vCheckUpdateOut = vCheckUpdateOut;

	}
	
	
	/**
	 * Returns the first entry whose SPackgaeName equals strPackageName and stops at that match;
	 * returns null when the list was never set or nothing matches.
	 */
	public TCheckUpdateOut getCheckUpdateOut(String strPackageName){
		
		if(vCheckUpdateOut==null){
			return null;
		}
		
		TCheckUpdateOut mUpdateOut = null;
		for(int i = 0;i<vCheckUpdateOut.size();i++){
			
			if(vCheckUpdateOut.get(i).SPackgaeName.equals(strPackageName)){
				
				mUpdateOut = vCheckUpdateOut.get(i);
				break;
				
		   }
			
			
		}
		
		return mUpdateOut;
		
	}
	

}
