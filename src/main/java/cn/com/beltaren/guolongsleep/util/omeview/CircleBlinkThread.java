/*
 * Background loop that sends messages 1 and 2 in turn to the view's pulse handler, every 700 ms,
 * for as long as the view's running flag stays true.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

class CircleBlinkThread extends Thread {

	final CircleTestView view;
	CircleBlinkThread(CircleTestView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		int i = 1;
		while (view.running) {
			if (i != 0) {
				view.pulseHandler.sendEmptyMessage(1);
			} else {
				view.pulseHandler.sendEmptyMessage(2);
			}
			// XOR with 1 flips i between 1 and 0, so each send switches between message 1 and
			// message 2.
			i = i ^ 1;
			try {
				Thread.sleep(700);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
