/*
 * When run, finishes the GoldRechargeActivity held by the given RechargeHandler; RechargeHandler
 * posts it with a delay after a successful recharge.
 */
package cn.com.beltaren.guolongsleep.vip;

/**
 * 退出任务类
 */
class FinishRunnable implements Runnable {
    final RechargeHandler activity;

    FinishRunnable(RechargeHandler _activity) {
        activity = _activity;
    }

    @Override
    public void run() {
        activity.activity.finish();
    }
}
