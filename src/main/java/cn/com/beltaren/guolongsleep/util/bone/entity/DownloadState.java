/*
 * Keeps download flags and progress as static fields, so everyone in the process shares one copy.
 * The flags are plain booleans that are read and set directly; pauseFlags and threadProgress hold
 * the pause state and progress for each thread.
 */
package cn.com.beltaren.guolongsleep.util.bone.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadState {

	public static String serviceName = "mybonedownload.IO.First_Service";

	// 服务是否允许下载
	public static boolean downloadEnabled = true;

	// 下载暂停
	public static boolean paused = false;

	// 下载中断
	public static boolean stopped = false;
	
	// 创建服务就开始下载
	public static boolean autoStart = true;

	// 当前下载的url
	public static String currentUrl = "";
	// 当前下载的name
	public static String currentName = "";

	// 用来记录线程暂停状态
	public static List<Boolean> pauseFlags = new ArrayList<Boolean>();
	// 用来记录线程下载进度
	public static Map<Integer, Integer> threadProgress = new HashMap<Integer, Integer>();

	// 追加线程暂停标志
	public static void resetFlags() {
		// Appends false entries to pauseFlags without clearing what is already there, so the list
		// grows with each call.
		List<Boolean> flags = new ArrayList<Boolean>();
		for (int i = 0; i < 2; i++) {
			flags.add(i, false);
			pauseFlags.addAll(flags);
		}
	}

}
