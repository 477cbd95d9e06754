/*
 * Holds one public String field, SPackgaeName, and has no behavior.
 */
package com.evrinix.bean;

public class TCheckUpdateOut {

	public String SPackgaeName;

}
