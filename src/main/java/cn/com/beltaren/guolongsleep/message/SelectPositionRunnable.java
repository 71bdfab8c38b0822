/*
 * Runnable posted by PrivateLetterHandler that selects the stored row in the chat list, reaching
 * the list through the handler's activity.
 */
package cn.com.beltaren.guolongsleep.message;

class SelectPositionRunnable implements Runnable {
	
	final PrivateLetterHandler owner;
	final int position;
	
	SelectPositionRunnable(PrivateLetterHandler owner, int position) {
		this.owner = owner;
		this.position = position;
	}
	
	@Override
	public void run() {
		owner.activity.listView.setSelection(position);
	}
}
