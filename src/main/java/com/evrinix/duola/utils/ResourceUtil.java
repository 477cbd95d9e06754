/*
 * Looks up the running app's resources by name, either as an int array through reflection on its R
 * class or as a single id through Resources.getIdentifier. Both methods return an empty result,
 * null or 0, instead of throwing when the lookup fails.
 */
package com.evrinix.duola.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

public class ResourceUtil {
	/**
	 * 获取资源
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            R文件中的资源类型
	 * @param name
	 *            资源名
	 * 
	 */
	public static int[] getResourceArray(Context context, String type,
			String name) {
		String packageName = context.getPackageName();// 包名
		int[] id = null;
		Class<?> clz;
		try {
			clz = Class.forName(packageName + ".R");
			Class<?>[] classes = clz.getClasses();
			Class<?> desiredClass = null;
			for (int i = 0; i < classes.length; i++) {
				// Nested class names take the form pkg.R$styleable, so the part after '$' is
				// compared with type.
				if (classes[i].getName().split("\\$")[1].equals(type)) {
					desiredClass = classes[i];
					break;
				}
			}
			// A missing field throws NoSuchFieldException, which is caught below and gives null.
			if (desiredClass == null || desiredClass.getField(name).get(desiredClass) == null) {
				return null;
			} else if(desiredClass.getField(name).get(desiredClass).getClass().isArray()){
				id = (int[]) desiredClass.getField(name).get(desiredClass);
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

	public static int getResourceId(Context context,String type, String name){
		int result = 0;
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)){
			// Blank input gives 0, the same value getIdentifier returns when nothing matches.
			return 0;
		}
		String packageName = context.getPackageName();
		try {
			Resources res = context.getResources();
			if (res != null)
				result = res.getIdentifier(name, type, packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
