/*
 * Declares the native crash record calls: loading a record file, adding or overwriting keyed
 * values, and appending call stack, location, network, maps and extra data. It also declares the
 * call that flushes records to the save directory. All of them are implemented in native code.
 */
package com.uc.browser.crimerecorder;

/**
 * 崩溃数据记录类
 *
 */
public class CrimeRecord {

	// 加载某个输出的文件，进行更新
	static native boolean nativeLoad(String sFileName);

	// 添加一条记录值为some,key为key,
	static native int nativeAddRecord(String key, String some, String lable);
	// 覆盖某条记录为some,key为key
	static native int nativeCoverRecord(String key, String newValue,
			String lable);

	// 添加运行时堆栈
	static native void nativeAddCallstack(int nDepth, String callStack);
	// 加载lbsinfo 到记录保存中
	static native void nativeAddLbsInfo(int nType);
	// 加载网络情况到记录保存中
	static native void nativeAddNetInfo(int nType);
	// 加载地图信息到记录中
	static native void nativeAddMaps(int nType);
	/**
	 * Adds one extra key and value pair tagged with a type number.
	 */
	static native void nativeAddAddition(int nType, String addkey, String addvalue);
	// 像保存目录刷新数据
	static native void nativeFlush();
}
