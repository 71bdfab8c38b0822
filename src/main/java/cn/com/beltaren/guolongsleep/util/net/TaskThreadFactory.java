/*
 * Names each pool thread "AsyncTask #n", numbering from 1. The counter is atomic, so threads
 * created concurrently still get distinct numbers.
 */
package cn.com.beltaren.guolongsleep.util.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class TaskThreadFactory implements ThreadFactory { 
  
    private final AtomicInteger threadCount = new AtomicInteger(1);

    @Override
	public Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "AsyncTask #" + threadCount.getAndIncrement());
    }
}
