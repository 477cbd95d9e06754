/*
 * Carries a list of TPayHistory records in Jce format under tag 0. Decoding relies on a static
 * template list, built on the first readFrom and shared by all instances, which tells the stream
 * the element type. The decoded list then replaces vPayHistory.
 */
package com.evrinix.zxsdk.jce.ZXSDK;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class TQueryPayHistoryParamOut extends JceStruct {

	/**
	 * Template used only as a type hint in readFrom. It holds one default TPayHistory and is never
	 * stored in an instance.
	 */
	static ArrayList<TPayHistory> cache_vPayHistory;
	/**
	 * 交易记录
	 */
	public ArrayList<TPayHistory> vPayHistory = null;

	/**
	 * vPayHistory stays null until it is set or decoded.
	 */
	public TQueryPayHistoryParamOut() {
		setVPayHistory(this.vPayHistory);
	}

	public TQueryPayHistoryParamOut(ArrayList<TPayHistory> vPayHistory) {
		setVPayHistory(vPayHistory);
	}

	public ArrayList<TPayHistory> getVPayHistory() {
		return this.vPayHistory;
	}

	public void setVPayHistory(ArrayList<TPayHistory> vPayHistory) {
		this.vPayHistory = vPayHistory;
	}

	@Override
	public boolean equals(Object o) {
		TQueryPayHistoryParamOut t = (TQueryPayHistoryParamOut) o;
		// Compares the two lists through JceUtil. Order and each element's own field-by-field
		// equals decide the result.
		return (JceUtil.equals(this.vPayHistory, t.vPayHistory));
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.vPayHistory, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Built on the first decode. Later reads reuse the same list.
		if (cache_vPayHistory == null) {
			cache_vPayHistory = new ArrayList<>();
			TPayHistory t = new TPayHistory();
			cache_vPayHistory.add(t); // 数组元素的数量必须至少1个
		}
		// The object the stream returns is cast to ArrayList and stored. The template itself is
		// passed only to describe the element type.
		setVPayHistory((ArrayList) _is.read(cache_vPayHistory, 0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vPayHistory, "vPayHistory");
	}

	public String className() {
		return "ZXSDK.TQueryPayHistoryParamOut";
	}
}
