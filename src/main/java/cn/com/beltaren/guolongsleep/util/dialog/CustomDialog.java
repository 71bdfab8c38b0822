/*
 * Builds a themed dialog from the mydialog layout. The title, message, three buttons and custom
 * view are each filled or hidden depending on which builder fields were set. Setters only store
 * values. create() inflates the layout into the static view field and wires each button to a
 * listener that passes taps to the builder's OnClickListener, along with the dialog and a BUTTON_*
 * constant. show() is create() followed by Dialog.show(). setMessageText writes through the static
 * field, so it reaches the layout of the latest create().
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}
	/**
	 * Writes into this dialog's own message view.
	 */
	public void setMessage(String message){
		((TextView) findViewById(R.id.message)).setText(message);
	}
	
	public static class Builder {

		private Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		String neutralText;
		private View customView;
		
		/**
		 * These fields are package-private so the CustomDialog*Listener classes can read them at
		 * the moment a button is tapped.
		 */
		OnClickListener positiveListener;
		OnClickListener negativeListener;
		OnClickListener neutralListener;
		/**
		 * Each create() resets this to true, and the neutral listener flips it on every tap to
		 * choose the next button label.
		 */
		Boolean neutralToggled;
		
		/**
		 * Static, so each create() replaces it for every builder and every setMessageText
		 * call.
		 */
		static View view;
		
		public Builder(Context context) {
			this.context = context;
		}
		public Builder setTitle(int title) {
			// The cast to String only works for an unstyled string resource. A styled one comes
			// back as a Spanned and throws ClassCastException.
			this.title = (String) context.getText(title);
			return this;
		}
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}
		/**
		 * Until some create() has run, view is null and this throws NullPointerException.
		 */
		public static void setMessageText(String message){
			((TextView)view.findViewById(R.id.message)).setText(message);
		}
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		public Builder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}
		public Builder setPositiveButton(int positiveText, OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}
		public Builder setPositiveButton(String positiveText, OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}
		public Builder setNegativeButton(int negativeText, OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}
		public Builder setNegativeButton(String negativeText, OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}
		public Builder setNeutralButton(int neutralText, OnClickListener listener) {
			this.neutralText = (String) context.getText(neutralText);
			this.neutralListener = listener;
			return this;
		}
		public Builder setNeutralButton(String neutralText, OnClickListener listener) {
			this.neutralText = neutralText;
			this.neutralListener = listener;
			return this;
		}
		public CustomDialog show() {
			CustomDialog dialog = create();
			dialog.show();
			return dialog;
		}
		public CustomDialog create() {
			
			// Resetting here makes every rebuilt dialog start with neutralText on the neutral
			// button.
			neutralToggled = true;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
			// The layout is inflated without a parent, so its size comes from the params given to
			// addContentView just below.
			view = inflater.inflate(R.layout.mydialog, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// A null title hides the whole top panel, not just the title text.
			if (title != null)
				((TextView) view.findViewById(R.id.title)).setText(title);
			else
				view.findViewById(R.id.topPanel).setVisibility(View.GONE);
			if (positiveText != null) {
				((Button) view.findViewById(R.id.positiveButton)).setText(positiveText);
				// If text is set but no listener, the button stays visible but has no click
				// handler. With a listener, the tap is passed on and the dialog is not dismissed
				// automatically.
				if (positiveListener != null)
					((Button) view.findViewById(R.id.positiveButton)).setOnClickListener(new CustomDialogPositiveListener(this, dialog));
			} else
				view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
			if (neutralText != null) {
				((Button) view.findViewById(R.id.neutralButton)).setText(neutralText);
				if (neutralListener != null)
					((Button) view.findViewById(R.id.neutralButton)).setOnClickListener(new CustomDialogNeutralListener(this, dialog));
			} else
				view.findViewById(R.id.neutralButton).setVisibility(View.GONE);
			if (negativeText != null) {
				((Button) view.findViewById(R.id.negativeButton)).setText(negativeText);
				if (negativeListener != null)
					((Button) view.findViewById(R.id.negativeButton)).setOnClickListener(new CustomDialogNegativeListener(this, dialog));
			} else
				view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
			// A null message hides the content container around the message.
			if (message != null)
				((TextView) view.findViewById(R.id.message)).setText(message);
			else
				view.findViewById(R.id.content).setVisibility(View.GONE);
			// The custom container is cleared and loses its background, then the caller's view is
			// added to fill it in both directions.
			if (customView != null) {
				view.findViewById(R.id.custom).setBackgroundDrawable(null);
				((LinearLayout) view.findViewById(R.id.custom)).removeAllViews();
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
				((LinearLayout) view.findViewById(R.id.custom)).addView(customView, params);
			} else
				view.findViewById(R.id.custom).setVisibility(View.GONE);
			// Sets the same inflated view again as the dialog's content, replacing what
			// addContentView attached.
			dialog.setContentView(view);
			return dialog;
		}

	}

}
