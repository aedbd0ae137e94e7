/*
 * Groups shared constant values into nested holder classes: gender and unit codes, friend ranking
 * periods, request and result codes with bundle keys for passing data between activities and
 * fragments, contact map keys, a default locale and a broadcast permission name. Every member is a
 * static final value, so there is no shared state or call order. Callers read the constants
 * directly, and an int code only has meaning when compared against the same nested class's values.
 */
package com.huawei.healthcloud.common.android.config;

import java.util.Locale;

public class Constants {

	public Constants() {

	}

	public final static class Gender {
		/**
		 * UNKNOWN is -1 so it stays apart from the codes 0 to 2, which cover female, male and
		 * both.
		 */
		public static final int UNKNOWN = -1; // 默认值
		public static final int FEMALE = 0;
		public static final int MALE = 1;
		public static final int ALL = 2;

	}

	/**
	 * 记录高度单位的类型,如厘米和英尺
	 * 
	 */
	public final static class HeightUnit {
		/**
		 * Both unit classes use 0 for metric and 1 for imperial, so a stored int alone cannot tell
		 * a height unit from a weight unit.
		 */
		public static final int HEIGHT_UNIT_CM = 0;
		public static final int HEIGHT_UNIT_FT = 1;
	}

	/**
	 * 记录体重单位的类型,如千克和磅
	 * 
	 */
	public final static class WeightUnit {
		public static final int WEIGHT_UNIT_KG = 0;
		public static final int WEIGHT_UNIT_LB = 1;
	}

	/**
	 * 朋友排行榜排行类型
	 * 
	 */
	public final static class FriendRank {

		public static final int RANK_TYPE_WEEK = 0;// 周
		public static final int RANK_TYPE_MONTH = 1;// 月
		public static final int RANK_TYPE_ALL = 2;// 全部
	}

	/**
	 * 与Activity交互的标识
	 * 
	 */
	public final static class ActiviyInterface {

		// 请求发短信联系人
		public final static int SEND_SMS_REQUEST = 0x00000001;
		// 新增条目
		public final static int NEW_ITEM_REQUEST = 0x00000002;
		// 请求得到项目
		public final static int GET_PROJECT_REQUEST = 0x00000003;
		// 请求得到部门
		public final static int GET_DEPARTMENT_REQUEST = 0x00000004;
		// 不请求
		public final static int NO_REQUEST = 0x00000064;

		// 结束窗口并通知刷新
		public final static int RESULT_FINISH_WITH_BROADCAST = 0x00002710;
		// 刷新
		public final static int RESULT_UPDATE = 0x00000001;
		// 不刷新
		public final static int RESULT_NOT_UPDATE = 0x00000002;

		// intent extra param flag, 从STARTACTIVITY_EXTRA_BUNDLE获取额外参数
		public final static String START_ACTIVITY_EXTRA_BUNDLE = "STARTACTIVITY_EXTRA_BUNDLE";
		// 返回结果的额外参数
		public final static String RESULT_ACTIVITY_EXTRA_BUNDLE = "RESULT_ACTIVITY_EXTRA_BUNDLE";
	}

	/**
	 * 与Fragment交互的标识
	 * 
	 */
	public final static class FragmentInterface {

		// Intent extra param flag
		public static final String DATA_MODEL_BUNDLE_EXTRA = "DATA_MODEL_BUNDLE_EXTRA";
		/**
		 * The numbered keys let one bundle carry three models side by side without key clashes.
		 */
		public static final String DATA_MODEL_BUNDLE_EXTRA_1 = "DATA_MODEL_BUNDLE_EXTRA_1";
		public static final String DATA_MODEL_BUNDLE_EXTRA_2 = "DATA_MODEL_BUNDLE_EXTRA_2";
	}

	public final static class WebInterface {

		public static final int RETURN_LIST_PAGE_SIZE = 2;
	}

	/**
	 * 日志输出过滤的TAG信息
	 */
	public final static class TAGS {

	}

	// 联系人读取无key值处理用到的key
	public final static class CONTANCT_MAP_KEY {

		// 电话
		public final static String PHONE_NUMBER_TYPER = "1";
		// 邮箱
		public final static String EMAIL_TYPE = "2";
	}

	/**
	 * 默认语言信息
	 * 
	 */
	public final static class LOCALE {

		/**
		 * Locale.ENGLISH sets a language but no country, so region-specific formats fall back to
		 * the general English defaults.
		 */
		public static final Locale DEFAULT_LOCALE = Locale.ENGLISH;
	}

	// 广播用的常量
	public final static class BROADCAST {

		/**
		 * This is a permission name; when it is passed with a broadcast, Android delivers the
		 * broadcast only to receivers holding that permission.
		 */
		public static final String HEALTH_BROADCAST_INTERNAL_PERMISSION = "com.huawei.health.INTERNAL_PERMISSION";

	}

}
