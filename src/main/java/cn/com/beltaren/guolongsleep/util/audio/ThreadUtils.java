/*
 * Creates, starts and returns a new thread running the given task.
 */
package cn.com.beltaren.guolongsleep.util.audio;

public class ThreadUtils {
	
	public static Thread startThread(Runnable r){
		Thread  thread = new Thread(r);
		thread.start();
		return  thread;
	}

}
