package cn.com.beltaren.guolongsleep.util.audio;

import cn.com.beltaren.guolongsleep.util.thread.TimedTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's audio worker (kept in Config): one background thread that runs the audio jobs it is
 * given, such as the alarm fade-in, one after another. prepare() starts the thread and returns
 * once it is running.
 */
public class AudioManager2 {

	private final LinkedBlockingQueue<TimedTask> tasks = new LinkedBlockingQueue<TimedTask>();

	public AudioManager2() {
	}

	public void prepare() throws InterruptedException {
		final CountDownLatch started = new CountDownLatch(1);
		Thread worker = new Thread(new Runnable() {
			@Override
			public void run() {
				// The latch is counted down before the loop, so prepare() returns as soon as the
				// thread runs, not after any task.
				started.countDown();
				try {
					while (true) {
						tasks.take().run();
					}
				} catch (InterruptedException e) {
					// the worker ends
				}
			}
		}, "AudioManager2");
		// The thread is a daemon, so its endless loop never holds the process open.
		worker.setDaemon(true);
		worker.start();
		started.await();
	}

	public void execute(TimedTask task) {
		// This never blocks: the queue is unbounded. Tasks queued before prepare() wait for the
		// worker.
		tasks.add(task);
	}
}
