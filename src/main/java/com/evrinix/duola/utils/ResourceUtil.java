package com.evrinix.duola.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

/**
 * Looks up resource ids by name at runtime instead of through compile-time R references.
 */
public class ResourceUtil {
	/**
	 * 获取资源
	 * 
	 * @param mContext
	 *            上下文
	 * @param type
	 *            R文件中的资源类型
	 * @param name
	 *            资源名
	 * 
	 */
	public static int[] getResourceArray(Context mContext, String type,
			String name) {
		String packageName = mContext.getPackageName();// 包名
		int[] id = null;
		Class<?> clz;
		try {
			clz = Class.forName(packageName + ".R");
			Class<?>[] classes = clz.getClasses();
			Class<?> desireClass = null;
			for (int i = 0; i < classes.length; i++) {
				// Nested class names look like "pkg.R$styleable", so the text after '$' is
				// compared with type.
				if (classes[i].getName().split("\\$")[1].equals(type)) {
					desireClass = classes[i];
					break;
				}
			}
			// Returns null when no nested class matches or the field is null. A missing field
			// throws NoSuchFieldException and also ends with null, as does a non-array field.
			if (desireClass == null || desireClass.getField(name).get(desireClass) == null) {
				return null;
			} else if(desireClass.getField(name).get(desireClass).getClass().isArray()){
				id = (int[]) desireClass.getField(name).get(desireClass);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		return id;
	}

	public static int getResourceId(Context mContext,String type, String name){
		int resulet = 0;
		// getIdentifier also returns 0 when no such resource exists, so 0 always means not found.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)){
			return 0;
		}
		String packageName = mContext.getPackageName();
		try {
			Resources res = mContext.getResources();
			if (res != null)
				resulet = res.getIdentifier(name, type, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resulet;
	}
}
