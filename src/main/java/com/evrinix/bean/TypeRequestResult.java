/*
 * Response carrying the category list, with a lookup by genre code.
 */
package com.evrinix.bean;

import java.util.List;

public class TypeRequestResult extends BaseResponse {

	/**
	 * Package-private, so classes in this package can read it without the getter.
	 */
	List<TypeInfo> typeList;

	public void setTypeList(List<TypeInfo> infoList) {
		this.typeList = infoList;
	}

	public List<TypeInfo> getTypeList() {
		return typeList;
	}

	/**
	 * Linear scan that returns the first entry whose genre equals the argument. A null list or no
	 * match yields a fresh default `TypeInfo`, never null. For example, looking up genre 5 in a
	 * list holding only genre 2 returns an entry with `IGenre` 0.
	 */
	public TypeInfo getTypeInfo(int iGenre) {
		TypeInfo info = new TypeInfo();
		if (typeList == null) {
			return info;
		}
		for (int i = 0; i < typeList.size(); i++) {
			if (typeList.get(i).getIGenre() == iGenre) {
				return typeList.get(i);
			}
		}
		return info;
	}

}
