package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

/**
 * E-mail field (EnRegistActivity) that offers the common mail domains after the typed name:
 * "abc" or "abc@q" lists "abc@qq.com" and the like; picking one completes the address. Leaving
 * the field checks the format (EmailFocusListener).
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {

	private static final String[] EMAIL_SUFFIXES = { "@qq.com", "@163.com", "@126.com", "@gmail.com",
			"@sina.com", "@sohu.com", "@hotmail.com", "@outlook.com", "@yahoo.com", "@139.com" };

	public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new EmailAdapter(context));
		// Suggestions start after the first typed character.
		setThreshold(1);
		setOnFocusChangeListener(new EmailFocusListener(this, context));
	}

	/** The name typed before "@". */
	private String namePart() {
		String text = getText().toString();
		int index = text.indexOf('@');
		// With no "@", the whole text is the name.
		return index == -1 ? text : text.substring(0, index);
	}

	@Override
	protected void replaceText(CharSequence suffix) {
		super.replaceText(namePart() + suffix);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		String t = text.toString();
		int index = t.indexOf('@');
		if (index == -1) {
			// Only names of letters, digits and underscores get suggestions; anything else hides
			// the list.
			if (t.matches("^[a-zA-Z0-9_]+$")) {
				// Every suffix starts with "@", so the prefix filter keeps them all.
				super.performFiltering("@", keyCode);
			} else {
				dismissDropDown();
			}
		} else {
			// This filters on the text from "@" on: "abc@q" gives "@q", which keeps "@qq.com".
			super.performFiltering(t.substring(index), keyCode);
		}
	}

	/** Lists the domains, each shown behind the typed name. */
	private class EmailAdapter extends ArrayAdapter<String> {

		EmailAdapter(Context context) {
			super(context, android.R.layout.simple_dropdown_item_1line, EMAIL_SUFFIXES);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super.getView(position, convertView, parent);
			// Shown with the name in front, while filtering still matches the bare suffix.
			view.setText(namePart() + getItem(position));
			return view;
		}
	}
}
