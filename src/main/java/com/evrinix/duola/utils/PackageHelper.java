/*
 * Reads metadata from an APK file on disk through PackageManager: package info, label, icon,
 * version name and file size. The constructor stores the context and its PackageManager in static
 * fields. It must therefore run before any instance method, and every instance uses whatever the
 * latest constructor stored. Each instance method parses the archive through getArchiveInfo and
 * returns null, or -1 for the size, when parsing fails. getAppIconFrom does the same icon lookup
 * without needing an instance.
 */
package com.evrinix.duola.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.File;

public class PackageHelper
{
	private static PackageManager packageManager = null;
	private static Context context = null;
	public PackageHelper(Context context)
	{
		// This writes a static field shared by all instances, not a per-object one.
		this.context = context;
		packageManager = context.getPackageManager();
	}

	/**
	 * 从Apk文件获取应用程序包信息
	 */
	public PackageInfo getArchiveInfo(String archiveFilePath)
	{
		PackageInfo packageInfo = null;
		try
		{
			// Any exception while parsing is logged and turned into a null result, which every
			// caller treats as an unreadable archive.
			packageInfo = packageManager.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 获取应用程序名称
	 */
	public CharSequence getAppLabel(String archiveFilePath)
	{
		CharSequence label = null;
		PackageInfo packageInfo = getArchiveInfo(archiveFilePath);
		if (packageInfo == null)
		{
			return null;
		}

		ApplicationInfo appInfo = packageInfo.applicationInfo;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			// Points both source dirs at the archive so the label is loaded from that file's
			// resources.
			appInfo.sourceDir = archiveFilePath;
			appInfo.publicSourceDir = archiveFilePath;
		}
		label = packageManager.getApplicationLabel(appInfo);
		return label;
	}

	/**
	 * 获取应用程序图标
	 */
	public Drawable getAppIcon(String archiveFilePath)
	{
		Drawable icon = null;
		PackageInfo packageInfo = getArchiveInfo(archiveFilePath);
		if (packageInfo == null)
		{
			return null;
		}

		ApplicationInfo appInfo = packageInfo.applicationInfo;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			appInfo.sourceDir = archiveFilePath;
			appInfo.publicSourceDir = archiveFilePath;
		}
		icon = packageManager.getApplicationIcon(appInfo);
		return icon;
	}

	public static Drawable getAppIconFrom(Context context, String archiveFilePath) {

		Drawable icon = null;
		// The path is checked first because this static form calls PackageManager directly,
		// without the getArchiveInfo wrapper.
		if (archiveFilePath == null)
			return null;
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
		if (packageInfo == null)
		{
			return null;
		}

		ApplicationInfo appInfo = packageInfo.applicationInfo;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			appInfo.sourceDir = archiveFilePath;
			appInfo.publicSourceDir = archiveFilePath;
		}
		icon = pm.getApplicationIcon(appInfo);
		return icon;
	}

	/**
	 * 获取应用程序版本name
	 */
	public String getVersionName(String archiveFilePath){
		PackageInfo packageInfo = getArchiveInfo(archiveFilePath);
		if(packageInfo == null)
			return null;

		ApplicationInfo appInfo = packageInfo.applicationInfo;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			appInfo.sourceDir = archiveFilePath;
			appInfo.publicSourceDir = archiveFilePath;
		}

		return packageInfo.versionName;
	}

	/**
	 * 获取应用程序大小
	 */
	public long getApkSize(String archiveFilePath){
		PackageInfo packageInfo = getArchiveInfo(archiveFilePath);
		// -1 marks an archive that could not be parsed, which keeps it apart from any real file
		// length.
		if(packageInfo == null)
			return -1;

		ApplicationInfo appInfo = packageInfo.applicationInfo;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{
			appInfo.sourceDir = archiveFilePath;
			appInfo.publicSourceDir = archiveFilePath;
		}
		// On FROYO and later, publicSourceDir was just set to the given path, so this measures the
		// archive file itself in bytes.
		File file = new File(appInfo.publicSourceDir);
		return file.length();
	}

}
