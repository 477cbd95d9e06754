/*
 * Response carrying a result key, a string map and a list of score-and-recommendation groups. Each
 * field is null until set.
 */
package com.evrinix.bean;

import java.util.Map;
import java.util.Vector;

public class TUserSoftScoreResult extends BaseResponse{

	private String SResultKey;
	private Map<String,String> MInfo;
	/**
	 * Each element pairs one app with its recommendations.
	 */
	private Vector<TSoftScoreAndRecmd> VSoftScoreAndRecmd;

	
	public String getSResultKey() {
		return SResultKey;
	}

	public void setSResultKey(String sResultKey) {
		SResultKey = sResultKey;
	}

	public Map<String, String> getMInfo() {
		return MInfo;
	}

	public void setMInfo(Map<String, String> mInfo) {
		MInfo = mInfo;
	}

	public Vector<TSoftScoreAndRecmd> getVSoftScoreAndRecmd() {
		return VSoftScoreAndRecmd;
	}

	public void setVSoftScoreAndRecmd(Vector<TSoftScoreAndRecmd> vSoftScoreAndRecmd) {
		VSoftScoreAndRecmd = vSoftScoreAndRecmd;
	}

	
	
}
