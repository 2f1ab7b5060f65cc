/*
 * Static cache paths and tuning values. Each directory string is built from ROOT_DIR under
 * external storage. The float fields are mutable thresholds for swipe detection and order amount
 * limits.
 */
package com.veltalor.jw.config;

import android.os.Environment;

public class CacheConfig {
	/** 缓存根目录 */
	public static final String ROOT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/eout/shop/cache";
	/** 文件目录 */
	public static final String FILE_DIR = ROOT_DIR + "/file";
	/** 日志目录 */
	public static final String LOG_DIR = ROOT_DIR + "/log";
	/** 数据库目录 */
	public static final String DATABASE_DIR = ROOT_DIR + "/databases";
	/** 图片目录 */
	public static final String IMAGE_DIR = FILE_DIR + "/images";
	/** 头像目录 */
	public static final String HEADIMG_DIR = FILE_DIR + "/headimg";

	public static String homeKeyName = "homekey";
	/** 左右滑动触发比率 */
	public static float swipeRatio = 0.1F;
	/** 短距离滑动范围(px) */
	public static float shortDistance = 500;
	/** 订单金额超过此值时只能购买一件 */
	public static float singlePieceAmount = 2000;
	/** 订单金额上限 */
	public static float maxOrderAmount = 20000;
}
