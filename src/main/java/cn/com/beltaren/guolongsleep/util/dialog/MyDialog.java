/*
 * Builds a dialog from the my_dialog layout with sections for title, message, custom title, text
 * input, a custom or content view, and two buttons. Each section is filled or hidden depending on
 * whether its builder field is null. Setters only store values. create() inflates the layout into
 * the static view field, applies the sections in order, wires the buttons to listeners that pass
 * taps on with a BUTTON_* constant, and applies the cancel settings. When input text is given,
 * getInputText reads what the user typed from the EditText that create() kept.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.omeview.WheelView;

public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context);
	}

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}
	public static MyDialog create(Activity activity,final String title,final String message,
    		final String button1,final String button2,
              final android.content.DialogInterface.OnClickListener button1listener,
              final android.content.DialogInterface.OnClickListener button2listener) {
		return new MyDialog.Builder(activity)
		.create();
		}
	public void setMessage(String message){
		Builder.setMessageText(message);
	}
	
	/**
	 * Writes into this dialog's own title; a null title leaves the text unchanged.
	 */
	public void setTitleText(String mTitleText) {
		if(mTitleText!=null)
			((TextView) findViewById(R.id.title_data)).setText(mTitleText);
	}
	
	public static class Builder {

		private Context context;
		private String title;
		private String customTitle;
		private String message;
		private String inputText;
		private String positiveText;
		private String negativeText;
		private View customView;
		private Boolean showLineVisible;
		private boolean positiveTextRed = false;
		private TextView showLine;
		private EditText inputEdit;
		private View contentView;
		private boolean cancelable = true;
		/**
		 * Returns null until a create() has run with inputText set, because only that path assigns
		 * inputEdit.
		 */
		public String getInputText() {
			if (inputEdit != null)
				return inputEdit.getText().toString();
			else {
				return null;
			}

		}

		/**
		 * These are public and read by the MyDialog*Listener classes at tap time, so a later
		 * setter call changes what an already built dialog's buttons invoke. The click handler
		 * itself is only attached if a listener was set when create() ran.
		 */
		public OnClickListener positiveListener;
		public OnClickListener negativeListener;

		/**
		 * Each create() on any builder overwrites this with its newly inflated layout.
		 */
		private static View view;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setCustomTitle(int title) {
			// The cast to String needs an unstyled string resource. A styled one comes back as a
			// Spanned and throws ClassCastException.
			this.customTitle = (String) context.getText(title);
			return this;
		}

		public Builder setCustomTitle(String title) {
			this.customTitle = title;
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;

		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setInputText(int inputText) {
			this.inputText = (String) context.getText(inputText);
			return this;
		}

		public Builder setInputText(String inputText) {
			this.inputText = inputText;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public static void setMessageText(String message) {
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setCustomView(View customView) {
			this.customView = customView;
			return this;
		}

		/**
		 * May be left unset when a custom view is given. create() treats a null value as visible.
		 */
		/** The wheel shown under the title; setContentView replaces it with its whole layout. */
		public Builder setWheelView(WheelView wheelView) {
			return setContentView(wheelView);
		}

		/** A view shown under the title (unlike setCustomView, the title panel stays). */
		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setShowLineVisible(Boolean visible) {
			this.showLineVisible = visible;
			return this;
		}

		public Builder setPositiveButton(int positiveText,
				OnClickListener listener) {
			this.positiveText = (String) context.getText(positiveText);
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(String positiveText,
				OnClickListener listener) {
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}

		public Builder setPositiveTextRed(boolean bool) {
			this.positiveTextRed = bool;
			return this;
		}

		public Builder setNegativeButton(int negativeText,
				OnClickListener listener) {
			this.negativeText = (String) context.getText(negativeText);
			this.negativeListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeText,
				OnClickListener listener) {
			this.negativeText = negativeText;
			this.negativeListener = listener;
			return this;
		}

		public MyDialog show() {
			MyDialog dialog = create();
			dialog.show();
			return dialog;
		}

		public MyDialog create() {
			LayoutInflater inflater = LayoutInflater.from(context);
			final MyDialog dialog = new MyDialog(context, R.style.myDialog);
			// The layout is inflated with no parent, so addContentView below gives it full width
			// and content height.
			view = inflater.inflate(R.layout.my_dialog, null);
			dialog.addContentView(view, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			// A null title hides only the title text; the top panel stays.
			if (title != null) {
				((TextView) view.findViewById(R.id.title)).setText(title);
			} else {
				view.findViewById(R.id.title).setVisibility(View.GONE);
			}
			if (message != null) {
				((TextView) view.findViewById(R.id.message)).setText(message);
			} else {
				((TextView) view.findViewById(R.id.message))
						.setVisibility(View.GONE);
			}
			if (customTitle != null) {
				((TextView) view.findViewById(R.id.custom_title))
						.setText(customTitle);
			} else {
				((TextView) view.findViewById(R.id.custom_title))
						.setVisibility(View.GONE);
			}
			// Setting input text turns the dialog into a prompt. The EditText is kept for
			// getInputText, prefilled and fully selected on focus, the keyboard is requested, and
			// the title shrinks to 15sp.
			if (inputText != null) {
				inputEdit = ((EditText) view
						.findViewById(R.id.mixing_save_edit));
				inputEdit.setSelectAllOnFocus(true);
				// The keyboard request runs 500 ms later through SoftInputToggler, after create()
				// has returned, not while the layout is still detached.
				toggleKeyboard(true, inputEdit);
				((EditText) view.findViewById(R.id.mixing_save_edit))
						.setText(inputText);
				((EditText) view.findViewById(R.id.mixing_save_edit))
						.setVisibility(View.VISIBLE);
				((TextView) view.findViewById(R.id.title)).setTextSize(15);
			} else
				((EditText) view.findViewById(R.id.mixing_save_edit))
						.setVisibility(View.GONE);
			// customView wins over contentView. It hides the top panel, title included, and fills
			// the cleared custom container. contentView keeps the title and is added after
			// clearing.
			if (customView != null) {
				view.findViewById(R.id.topPanel).setVisibility(View.GONE);
				view.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);
				view.findViewById(R.id.custom).setBackgroundDrawable(null);
				((LinearLayout) view.findViewById(R.id.custom)).removeAllViews();

				// showLine is only looked up in this branch, so showLineVisible has no effect for
				// contentView or when neither view is set.
				showLine = ((TextView) view.findViewById(R.id.showline));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
				((LinearLayout) view.findViewById(R.id.custom)).addView(customView, params);
				// Only an explicit FALSE hides the line. Null or TRUE leaves the layout's own
				// visibility.
				if (Boolean.FALSE.equals(showLineVisible))
					showLine.setVisibility(View.GONE);
			} else if (contentView != null) {
				view.findViewById(R.id.customPanel).setVisibility(View.VISIBLE);
				((LinearLayout) view.findViewById(R.id.custom)).removeAllViews();
				((LinearLayout) view.findViewById(R.id.custom)).addView(contentView);
			} else {
				// With neither view set, the whole custom panel is hidden.
				view.findViewById(R.id.customPanel).setVisibility(View.GONE);
			}
			if (positiveText != null) {
				((Button) view.findViewById(R.id.positiveButton))
						.setText(positiveText);
				if (positiveTextRed == true)
					((Button) view.findViewById(R.id.positiveButton))
							.setTextColor(context.getResources().getColor(
									R.color.red));
				// Without a listener, the button stays visible but tapping it does nothing. With
				// one, the tap is passed on and dismissing is left to the caller.
				if (positiveListener != null)
					((Button) view.findViewById(R.id.positiveButton))
							.setOnClickListener(new MyDialogPositiveListener(this,
									dialog));
			} else {
				view.findViewById(R.id.positiveButton).setVisibility(
						View.GONE);
			}
			// Same rules as the positive button: null text hides it, and a null listener leaves it
			// inert.
			if (negativeText != null) {
				((Button) view.findViewById(R.id.negativeButton))
						.setText(negativeText);
				if (negativeListener != null)
					((Button) view.findViewById(R.id.negativeButton))
							.setOnClickListener(new MyDialogNegativeListener(this,
									dialog));
			} else
				view.findViewById(R.id.negativeButton).setVisibility(
						View.GONE);

			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(true);
			// This call comes after setCanceledOnTouchOutside(true), which also turns cancelable
			// on, so a false value here still takes effect.
			dialog.setCancelable(cancelable);
			return dialog;
		}

		// Shows or hides the soft keyboard after a short delay
		private void toggleKeyboard(boolean ShowKeyboard, View v) {
			// A new Handler binds to the calling thread's Looper, so create() must run on a thread
			// that has one, normally the UI thread.
			new Handler().postDelayed(new SoftInputToggler(this, v, ShowKeyboard), 500);
		}
	
	}
}
