package cn.com.beltaren.guolongsleep.util.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the app's request tasks off the main thread, on a shared pool of background threads.
 */
public class TaskExecutor {

	/**
	 * A cached pool creates threads as needed and reuses idle ones, so tasks never queue behind
	 * one another.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static void execute(Runnable task) {
		executor.execute(task);
	}
}
