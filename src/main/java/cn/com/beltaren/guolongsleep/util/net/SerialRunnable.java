/*
 * Wraps a command so that its serial executor schedules the next queued command when this one
 * ends. Because scheduleNext runs in a finally block, a command that throws still lets the queue
 * move on.
 */
package cn.com.beltaren.guolongsleep.util.net;

class SerialRunnable implements Runnable {
    final AsyncTaskBase.SerialExecutor executor;
    final Runnable runnable;

    SerialRunnable(final AsyncTaskBase.SerialExecutor serialExecutor,final Runnable runableArg) {
        executor = serialExecutor;
        runnable = runableArg;
    }

    @Override
    public void run() {
        try {
            runnable.run();
        } finally {
            executor.scheduleNext();
        }
    }
}
