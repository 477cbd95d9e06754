/*
 * Holds one public int field, IId, and has no behavior.
 */
package com.evrinix.bean;

public class AndroidPlatform {

	public int IId;

}
