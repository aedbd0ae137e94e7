package com.huawei.healthcloud.common.android.config;

/**
 * 编译配置：
 * 云类型：每种云分别编译
 * 内存泄露：仅在测试版
 * 打印：仅在测试版
 * 日志控制：内、外部均显示
*/
public class BuildConfig {
	// Cloud Type
	public static final int HW_CLOUD = 0;
	public static final int CODOON_CLOUD = 1;
	public static final int CLOUD_TYPE = HW_CLOUD;

	/** 内存检测宏 */
	public static final boolean MEMORY_LEAK_DEBUG = true;

	/** 严格模式宏 */
	public static final boolean STRICT_MODE_DEBUG = true;

	/** 是否需要将log显示重定向到sdcard*/
	public static final boolean BUILD_SD_CARD_LOG = true;


	/** build类型 debug*/
	public static final int BUILD_TYPE_DEBUG = 2;

	/** build类型 release */
	public static final int BUILD_TYPE_RELEASE = 1;

	/** build类型 update*/
	public static final int BUILD_TYPE_UPDATE = 3;

	/** build类型 testing*/
	public static final int BUILD_TYPE_TEST = 4;


	/** default build type:DEBUG*/
	public static final int BUILD_TYPE = BUILD_TYPE_DEBUG;

	// Support GSensor auto step counter
	public static final boolean SUPPORT_GSENSOR_STEP_COUNTER = false;

	// Indicates whether QQ Show is needed
	public static final boolean QQ_SHOW = false;

	// Indicates whether the WeChat QRCode shoule show in the mainactivity
	public static final boolean SHOW_WECHAT_QRCODE = true;

	// Support phone step
	public static final boolean SUPPORT_PHONE_STEP = true;

	public static final boolean SHOW_RESTORE_FACTORY_SETTINGS = true;
	
	public static final boolean SHOW_DEVELOPER_DEBUG = true;
	//是否显示toast提示信息
	public static final boolean SHOW_TOAST_PROMPT_INFORMATION = BUILD_TYPE ==BUILD_TYPE_DEBUG;


	public static final boolean HW_CLOUD_TESTING_ENVIRONMENT = false;

	/** 日志配置上屏/下屏  **/
	public final static class Logcat {

		public static final boolean LOGCAT_V_ENABLE = true;

		public static final boolean LOGCAT_D_ENABLE = true;

		public static final boolean LOGCAT_W_ENABLE = true;

		public static final boolean LOGCAT_I_ENABLE = true;

		public static final boolean LOGCAT_E_ENABLE = true;

	}
}
