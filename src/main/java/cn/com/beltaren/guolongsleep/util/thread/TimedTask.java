package cn.com.beltaren.guolongsleep.util.thread;

/**
 * A named job for AudioManager2's worker thread (e.g. the alarm's volume fade-in).
 */
public abstract class TimedTask implements Runnable {

	private final String name;

	public TimedTask(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		// Printing or logging the task shows its name.
		return name;
	}
}
