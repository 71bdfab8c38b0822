/*
 * Runnable that ActivationCancelListener posts; when run, it finishes the activity that the
 * listener holds.
 */
package cn.com.beltaren.guolongsleep.vip;

/**
 *	
  * 激活提示框 启动线程
  *
 */
class DelayedFinishTask implements Runnable {
    final ActivationCancelListener listener;

    DelayedFinishTask(ActivationCancelListener listener) {
        this.listener = listener;
    }

    /**
     *	执行线程  
     */
    @Override
    public void run() {
        this.listener.activity.finish();
    }
}
