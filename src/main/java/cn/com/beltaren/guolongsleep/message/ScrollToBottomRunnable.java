/*
 * Runnable that sets the chat list selection to the value returned by listView.getBottom(), meant
 * to be posted to the list.
 */
package cn.com.beltaren.guolongsleep.message;

class ScrollToBottomRunnable implements Runnable {

	final PrivateLetterActivity activity;
	
	ScrollToBottomRunnable(PrivateLetterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.listView.setSelection(activity.listView.getBottom());
	}

}
