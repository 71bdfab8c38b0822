/*
 * Runs one-shot background jobs with callbacks on a handler thread. executeOnExecutor calls
 * onPreExecute on the calling thread, then hands a TaskFuture wrapping a TaskCallable to an
 * executor. The callable runs doInBackground and posts the result through a static handler, which
 * calls onPostExecute or onCancelled. publishProgress reaches onProgressUpdate through the same
 * handler. Status moves from PENDING to RUNNING to FINISHED and is never reset, so each instance
 * runs once. By default tasks pass through a serial executor that feeds the shared pool one task
 * at a time.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs work on a background executor and delivers progress and results through a handler.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {
	private static final String LOG_TAG = "AsyncTask";

	private static final int KEEP_ALIVE = 1;

	private static final int CPU_COUNT = Runtime.getRuntime()
			.availableProcessors();
	/**
	 * With 4 processors the pool keeps 5 core threads and may grow to 41.
	 */
	private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
	private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 10 + 1;

	public static ExecutorService cachedExecutor = Executors.newCachedThreadPool();
	public static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
	public static ExecutorService parallelCachedExecutor = Executors.newCachedThreadPool();

	private static final ThreadFactory threadFactory = new TaskThreadFactory();
	/**
	 * ThreadPoolExecutor adds threads beyond the core count only once these 128 slots are full.
	 * When the queue is full and the maximum is reached, execute throws
	 * RejectedExecutionException.
	 */
	private static final BlockingQueue<Runnable> poolWorkQueue = new LinkedBlockingQueue<Runnable>(
			128);
	public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(
			CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS,
			poolWorkQueue, threadFactory);
	public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
	/**
	 * Every alias here is the same pool, except DEFAULT_EXECUTOR, which is the serial executor.
	 */
	public static final Executor EXECUTOR = THREAD_POOL_EXECUTOR, executor = THREAD_POOL_EXECUTOR, LOAD_EXECUTOR = THREAD_POOL_EXECUTOR, ACTION_EXECUTOR = THREAD_POOL_EXECUTOR,
			SEND_EXECUTOR = THREAD_POOL_EXECUTOR, TASK_EXECUTOR = THREAD_POOL_EXECUTOR, BACKGROUND_EXECUTOR = THREAD_POOL_EXECUTOR, DEFAULT_EXECUTOR = SERIAL_EXECUTOR;
	private static final int MESSAGE_POST_RESULT = 0x1;
	private static final int MESSAGE_POST_PROGRESS = 0x2;

	/**
	 * The no-argument Handler binds to the Looper of whichever thread first initializes this
	 * class, so callbacks run on that thread.
	 */
	private static final InternalHandler handler = new InternalHandler();

	/**
	 * execute2 and execute3 use this executor; volatile so a change made on one thread is seen by
	 * the others.
	 */
	private static volatile Executor defaultExecutor = SERIAL_EXECUTOR;

	private final WorkerCallable<Params, Result> worker;

	private final FutureTask<Result> future;

	/**
	 * Set to RUNNING in executeOnExecutor and to FINISHED in finishTask on the handler thread.
	 */
	private volatile AsyncTaskBase.Status status = AsyncTaskBase.Status.PENDING;

	/**
	 * Set before the future is cancelled, so finishTask chooses onCancelled even when
	 * doInBackground already returned a result.
	 */
	private final AtomicBoolean cancelled = new AtomicBoolean();

	/**
	 * TaskCallable sets this as its first step. finish posts only while it is still false, so a
	 * task cancelled before it started still gets exactly one result message.
	 */
	final AtomicBoolean taskInvoked = new AtomicBoolean();

	public AsyncTaskBase() {
		worker = new TaskCallable(this);
		future = new TaskFuture(this, worker);
	}

	/**
	 * Returns the result unchanged so TaskCallable can also hand it back as the future's value.
	 */
	Result postResult(Result result) {
		@SuppressWarnings({ "unchecked" })
		final android.os.Message message = handler.obtainMessage(
				MESSAGE_POST_RESULT, new TaskResult<Result>(this, result));
		message.sendToTarget();
		return result;
	}

	final void finish(Result result) {
		if (!taskInvoked.get()) {
			postResult(result);
		}
	}

	/**
	 * Calling any static method forces class initialization, which creates the handler on the
	 * calling thread's Looper. Call this from the main thread before a background thread touches
	 * the class.
	 */
	public static void prepareHandler() {
		handler.getLooper();
	}

	public final AsyncTaskBase.Status getStatus() {
		return status;
	}

	public static void setDefaultExecutor(Executor executor) {
		defaultExecutor = executor;
	}

	/**
	 * Runs on the handler thread. FINISHED is set only after the callback returns.
	 */
	private void finishTask(Result result) {
		if (isCancelled()) {
			onCancelled(result);
		} else {
			onPostExecute(result);
		}
		status = AsyncTaskBase.Status.FINISHED;
	}

	/**
	 * Runs serially unless setDefaultExecutor has replaced the default.
	 */
	public final AsyncTaskBase<Params, Progress, Result> execute2(Params... params) {
		return executeOnExecutor(defaultExecutor, params);
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

	protected void onPreExecute() {
	}

	@SuppressWarnings({ "UnusedDeclaration" })
	protected abstract Result doInBackground(Params... params);

	/**
	 * By default only this path calls onPostExecuteCleanup; onPostExecute does nothing.
	 */
	@SuppressWarnings({ "UnusedParameters" })
	protected void onCancelled(Result result) {
		onPostExecuteCleanup();
	}

	protected void onPostExecute(Result result) {
	}

	protected void onPostExecuteCleanup() {
	}

	@SuppressWarnings({ "UnusedParameters" })
	protected void onProgressUpdate(Progress... values) {
	}

	/**
	 * Updates sent after cancel are dropped. The varargs array travels whole to onProgressUpdate.
	 */
	@SuppressWarnings({ "WeakerAccess" })
	protected final void publishProgress(Progress... values) {
		if (!isCancelled()) {
			@SuppressWarnings({ "unchecked" })
			final Message message = handler.obtainMessage(
					MESSAGE_POST_PROGRESS, new TaskResult<Progress>(this,
							values));
			message.sendToTarget();
		}
	}

	/**
	 * If the task has not started, FutureTask.done sees a CancellationException and posts a null
	 * result. That leads to onCancelled(null). Returns false when the future has already
	 * completed.
	 */
	@SuppressWarnings({ "UnusedDeclaration" })
	public final boolean cancel(boolean mayInterruptIfRunning) {
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	/**
	 * Blocks until the task completes, and throws CancellationException if the task was cancelled.
	 */
	@SuppressWarnings({ "UnusedDeclaration" })
	public final Result get() throws InterruptedException, ExecutionException {
		return future.get();
	}

	@SuppressWarnings({ "UnusedDeclaration" })
	public final Result getWithTimeout(long timeout, TimeUnit unit)
			throws InterruptedException, ExecutionException, TimeoutException {
		return future.get(timeout, unit);
	}

	/**
	 * A second call throws IllegalStateException. onPreExecute runs on the caller's thread before
	 * submission, and params are stored before execute so the worker sees them.
	 */
	public final AsyncTaskBase<Params, Progress, Result> executeOnExecutor(Executor exec,
			Params... args) {
		if (status != Status.PENDING) {
			switch (status) {
			case RUNNING:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task is already running.");
			case FINISHED:
				throw new IllegalStateException("Cannot execute task:"
						+ " the task has already been executed "
						+ "(a task can be executed only once)");
			case PENDING:
				break;
			}
		}

		status = AsyncTaskBase.Status.RUNNING;

		onPreExecute();

		worker.params = args;
		exec.execute(future);

		return this;
	}

	/**
	 * Runs a plain Runnable on the default executor, with no status change or callbacks.
	 */
	public static void execute3(Runnable runnable) {
		defaultExecutor.execute(runnable);
	}

	public enum Status {
		PENDING, RUNNING, FINISHED
	}

	private static class InternalHandler extends Handler {
        @SuppressWarnings({"unchecked"})
        @Override
        public void handleMessage(Message msg) {
            TaskResult result = (TaskResult) msg.obj;
            // Result messages carry a one-element array. Progress messages pass the whole array.
            switch (msg.what) {
                case MESSAGE_POST_RESULT:
                    // There is only one result
                    result.task.finishTask(result.data[0]);
                    break;
                case MESSAGE_POST_PROGRESS:
                    result.task.onProgressUpdate(result.data);
                    break;
            }
        }
    }

	static abstract class WorkerCallable<Params, Result> implements
			Callable<Result> {
		Params[] params;
	}

	/**
	 * Runs submitted work one item at a time on the shared pool. Each command is wrapped in a
	 * SerialRunnable that calls scheduleNext when it ends. For example, if A and B are submitted,
	 * A starts and B waits in the deque until A finishes.
	 */
	static class SerialExecutor implements Executor {
		final ArrayDeque<Runnable> tasks = new ArrayDeque<Runnable>();
		Runnable active;

		protected synchronized void scheduleNext() {
			// When the deque is empty, active becomes null, so the next execute starts the chain
			// again.
			if ((active = tasks.poll()) != null) {
				THREAD_POOL_EXECUTOR.execute(active);
			}
		}

		@Override
		public synchronized void execute(final Runnable command) {
			tasks.offer(new SerialRunnable(this, command));
			if (active == null) {
				scheduleNext();
			}
		}
	}

	/**
	 * Pairs a task with its payload array, so the single static handler can find the right
	 * instance.
	 */
	private static class TaskResult<Data> {
		final AsyncTaskBase task;
		@SuppressWarnings({ "WeakerAccess"})
		final Data[] data;

		TaskResult(final AsyncTaskBase asyncTask,final Data... dataArg) {
			task = asyncTask;
			data = dataArg;
		}
	}
}
