/*
 * Defines the integer result codes the SDK's methods report. Each constant's name spells out its
 * own value, for example RESULT_CODE_NEG_5 is -5, and only RESULTCODE_NET_ERROR carries a
 * description. As an interface, it lets an implementing class use the constants without
 * qualification.
 */
package com.evrinix.duola.gamesdk.common;

/**
 * sdk方法调用结果code 定义
 */
public interface ResultCodes {

	/**
	 * Values are not listed in numeric order, and 33 to 39 sit between 6 and 7. Order has no
	 * effect on the values.
	 */
	public static final int RESULT_CODE_0=0;
	/**
	 * Negative codes defined here are -1, -3, -5, -6, -7, -11 and -999. -2, -4 and -8 to -10 have
	 * no constant.
	 */
	public static final int RESULT_CODE_NEG_1=-1;
	public static final int RESULT_CODE_NEG_3=-3;
	public static final int RESULT_CODE_NEG_5=-5;
	public static final int RESULT_CODE_NEG_6=-6;
	public static final int RESULT_CODE_NEG_7=-7;
	public static final int RESULT_CODE_NEG_999 = -999;
	/**
	 * Positive codes run from 2 to 39 without gaps. 1 has no constant.
	 */
	public static final int RESULT_CODE_2=2;
	public static final int RESULT_CODE_3=3;
	//网络错误
	public static final int RESULTCODE_NET_ERROR=-11;
	public static final int RESULT_CODE_4=4;
	public static final int RESULT_CODE_5=5;
	public static final int RESULT_CODE_6=6;
	public static final int RESULT_CODE_33 = 33;
	public static final int RESULT_CODE_34 = 34;
	public static final int RESULT_CODE_35 = 35;
	public static final int RESULT_CODE_36 = 36;
	public static final int RESULT_CODE_37 = 37;
	public static final int RESULT_CODE_38 = 38;
	public static final int RESULT_CODE_39 = 39;
	public static final int RESULT_CODE_7=7;
	public static final int RESULT_CODE_8=8;
	public static final int RESULT_CODE_9=9;
	public static final int RESULT_CODE_10=10;
	public static final int RESULT_CODE_11=11;
	public static final int RESULT_CODE_12=12;
	public static final int RESULT_CODE_13=13;
	public static final int RESULT_CODE_14=14;
	public static final int RESULT_CODE_15=15;
	public static final int RESULT_CODE_16=16;
	public static final int RESULT_CODE_17=17;
	public static final int RESULT_CODE_18=18;
	public static final int RESULT_CODE_19=19;
	public static final int RESULT_CODE_20=20;
	public static final int RESULT_CODE_21=21;
	public static final int RESULT_CODE_22=22;
	public static final int RESULT_CODE_23=23;
	public static final int RESULT_CODE_24=24;
	public static final int RESULT_CODE_25=25;
	public static final int RESULT_CODE_26=26;
	public static final int RESULT_CODE_27=27;
	public static final int RESULT_CODE_28=28;
	public static final int RESULT_CODE_29=29;
	public static final int RESULT_CODE_30=30;
	public static final int RESULT_CODE_31=31;
	public static final int RESULT_CODE_32=32;
}
