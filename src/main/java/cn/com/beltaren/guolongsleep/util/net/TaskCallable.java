/*
 * Runs a task's doInBackground on a pool thread at background priority. The result is posted to
 * the handler and also returned as the future's value.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.os.Process;

class TaskCallable extends AsyncTaskBase.WorkerCallable {
    final AsyncTaskBase owner;

    TaskCallable(final AsyncTaskBase taskbase) {
        owner = taskbase;
    }

	@Override
	public Object call() throws Exception {
		// Set before anything else so that TaskFuture.done will not post a second result.
		owner.taskInvoked.set(true);
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        //noinspection unchecked
        Object result = owner.doInBackground(params);
        return owner.postResult(result);
	}
}
