/*
 * Language identifiers given as fourteen consecutive ints from 0x00 to 0x0D. Spanish and
 * Portuguese each get two regional codes, and Chinese gets simplified and traditional.
 */
package com.huawei.healthcloud.healthdatastore.constant;

public final class LanguagerName {
	public static final int ENGLISH = 0X00;
	public static final int CHINESE_SIMPLIFIED = 0X01;
	public static final int GERMAN = 0X02;
	public static final int SPANISH_EUROPEAN = 0X03;
	public static final int SPANISH_LATIN_AMERICAN = 0X04;
	public static final int FRENCH_EUROPEAN = 0X05;
	public static final int ITALIAN = 0X06;
	public static final int JAPANESE = 0X07;
	public static final int DUTCH = 0X08;
	public static final int PORTUGUESE_BRAZIL = 0X09;
	public static final int PORTUGUESE_EUROPEAN = 0X0A;
	public static final int RUSSINA = 0X0B;
	public static final int ARABIC = 0X0C;
	/**
	 * 0x0D (13) is the highest value, so a table indexed by these codes needs 14 entries.
	 */
	public static final int CHINESE_TRADITIONAL = 0X0D;
}
