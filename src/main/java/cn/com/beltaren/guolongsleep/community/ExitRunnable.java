/*
 * Delayed task that sets result code 2 on the owning handler's activity and then finishes that
 * activity.
 */
package cn.com.beltaren.guolongsleep.community;

class ExitRunnable implements Runnable {
	final ReplyHandler owner;
	
	ExitRunnable(ReplyHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.activity.resultCode = 2;
		owner.activity.finish();
	}
}
