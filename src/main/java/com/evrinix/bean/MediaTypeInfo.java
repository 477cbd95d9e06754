/*
 * An empty class with no fields and no methods.
 */
package com.evrinix.bean;

public class MediaTypeInfo {
}
