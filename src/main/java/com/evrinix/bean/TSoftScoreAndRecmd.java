/*
 * Pairs one app's score entry with a list of recommended apps' score entries.
 */
package com.evrinix.bean;

import java.io.Serializable;
import java.util.Vector;

public class TSoftScoreAndRecmd  implements Serializable{

	private static final long serialVersionUID = -1443088976179619663L;

	private TSoftScore StSelfApp;
	/**
	 * May be null or empty, independently of `StSelfApp`.
	 */
	private Vector<TSoftScore> VRecmdApp;
	public TSoftScore getStSelfApp() {
		return StSelfApp;
	}
	public void setStSelfApp(TSoftScore stSelfApp) {
		StSelfApp = stSelfApp;
	}
	public Vector<TSoftScore> getVRecmdApp() {
		return VRecmdApp;
	}
	public void setVRecmdApp(Vector<TSoftScore> vRecmdApp) {
		VRecmdApp = vRecmdApp;
	}
	
	
	
}
