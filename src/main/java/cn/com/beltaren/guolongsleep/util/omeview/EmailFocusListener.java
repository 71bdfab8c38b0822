/*
 * On focus gain, filters the suggestions again for any text already typed. On focus loss, it
 * checks the text against a simple address pattern and shows a toast when the check fails.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.view.View;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class EmailFocusListener implements View.OnFocusChangeListener {
	
	final EmailAutoCompleteTextView view;
	final Context context;
	
	EmailFocusListener(EmailAutoCompleteTextView view,Context context){
		this.view = view;
		this.context = context;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			String str = view.getText().toString();
			// Empty text is not filtered.
			if(!"".equals(str)){
				view.performFiltering(str, 0);
			}
		} else {
			String text = ((EmailAutoCompleteTextView) v).getText().toString();
			
			if (text == null || !text.matches("^[a-zA-Z0-9_]+@[a-zA-Z0-9]+\\.[a-zA-Z0-9]+$")) {
				ToastUtil.show(context,context.getResources().getString(R.string.mail_format_is_incorrect));
			}
		}
	}



}
