/*
 * Completion hook for a task's future. It posts a result only when the callable never ran, so
 * every task delivers exactly one result.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

class TaskFuture extends FutureTask {
    final AsyncTaskBase owner;

    TaskFuture(final AsyncTaskBase owner,final Callable callable) {
        super(callable);
        this.owner = owner;
    }

    @SuppressWarnings({"unchecked"})
	@Override
    protected void done() {
        try {
            // finish does nothing when TaskCallable already posted its result.
            owner.finish(get());
        } catch (InterruptedException e) {
            Log.w("AsyncTask", e);
        } catch (ExecutionException e) {
            // An exception thrown by doInBackground is rethrown on the thread that ran the future.
            throw new RuntimeException("An error occured while executing doInBackground()",
                    e.getCause());
        } catch (CancellationException e) {
            // Cancellation before start reaches onCancelled with a null result.
            owner.finish(null);
        }
    }
}
