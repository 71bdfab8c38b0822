/*
 * A progress dialog in the myDialog style. The constructor inflates the progressbar layout, keeps
 * its spinner, title and message views, sets a fade-in animation and blocks the Back key. It
 * starts as a spinner with a title. The setTitleAndMessage overloads turn it into a result message
 * by hiding the spinner and showing the message text.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

public class MyProgressBarDialog extends Dialog {

	private Context context = null;
	private View contentView = null;
	private ProgressBar progressBar = null;
	private TextView titleView = null;
	private TextView messageView = null;

	public MyProgressBarDialog(Context context) {
		super(context, R.style.myDialog);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this
				.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.my_dialog_progressbar, null);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.progressBar);
		titleView = (TextView) contentView
				.findViewById(R.id.dialog_text_title);
		messageView = (TextView) contentView
				.findViewById(R.id.dialog_text_content);	
	
		contentView.setAnimation(AnimationUtils.loadAnimation(
						context, R.anim.enteralpha));
		
		setContentView(contentView);
		setOnKeyListener(new BackKeyListener(this));
		
	}
	public void setTitleText(String msg) {
		if (titleView != null) {
			titleView.setText(msg);
		}
	}
	@Override
	public void dismiss(){
		super.dismiss();
	}
	public void setTitleResource(int msg) {
		if (titleView != null) {
			titleView.setText(msg);
		}
	}
	public void setTitleAndMessage(int title, int message) {
		if (titleView != null && messageView != null) {
			// Once hidden, the spinner is never shown again by this class. Switching to a message
			// is one way.
			progressBar.setVisibility(View.GONE);
			titleView.setText(title);
			messageView.setText(message);
			messageView
					.setVisibility(View.VISIBLE);
		}
	}
	public void setTitleAndMessage(String title, String message) {
		if (titleView != null && messageView != null) {
			progressBar.setVisibility(View.GONE);
			titleView.setText(title);
			messageView.setText(message);
			messageView
					.setVisibility(View.VISIBLE);
		}
	}
	
}
