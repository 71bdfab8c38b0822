/*
 * Shows a wheel of strings for picking one value and mirrors the pick into a TextView.
 * Constructors choose between a PopupWindow shown at once over the anchor (initPopup) and a
 * MyDialog built around a separately inflated wheel (createWheel, then showDialog). They also
 * choose between String[] items with a preference key and List<String> items. Each path must
 * assign wheel before the adapter and listeners are set, and the dialog path needs the wheel
 * before createDialog hands it to the builder. Wheel listeners read the package-visible fields to
 * update the view, the title and the saved index.
 */
package cn.com.beltaren.guolongsleep.util.omeview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.constant.AppConstants;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;

import java.util.List;

public class WheelPicker {
	/**
	 * Set only by the dialog constructors; it is null for pickers shown in a popup.
	 */
	public MyDialog dialog;
	public static boolean enabled = false;
	String selectedData = "";
	private Integer selectedIndex;
	private String prefKey;
	TextView displayView, hintView = null;
	String[] arrayItems;
	List<String> items;
	private View anchor;
	private PopupWindow popup;
	private LayoutInflater inflater;
	private Context context;
	private View wheelLayout;
	private WheelView wheel;
	private String title = null;
	String originalText = null;

	/**
	 * Popup picker over String[] items: shows the popup at displayView, fills the wheel and writes
	 * items[selectedIndex] into displayView. selectedIndex must be a valid index or that text
	 * update throws.
	 */
	public WheelPicker(Context context, TextView displayView, String[] items, String prefKey, Integer selectedIndex) {
		this.context = context;

		this.displayView = displayView;
		this.anchor = displayView;
		this.arrayItems = items;
		this.prefKey = prefKey;
		this.selectedIndex = selectedIndex;

		initPopup();
		setupArrayAdapter();
		setupArrayListener();
	}

	/**
	 * Popup picker whose changes go only to the caller's listener; displayView stays null.
	 */
	public WheelPicker(Context context, View anchor, List<String> items, OnWheelChangedListener listener, int selectedIndex) {
		this.context = context;
		this.anchor = anchor;
		this.items = items;
		this.selectedIndex = selectedIndex;

		initPopup();
		setupAdapter();
		wheel.addChangingListener(listener);
	}

	public WheelPicker(Context context, TextView displayView, View anchor, List<String> items, int selectedIndex, TextView hintView) {
		this.context = context;
		this.displayView = displayView;
		this.hintView = hintView;
		this.anchor = anchor;
		this.items = items;
		this.selectedIndex = selectedIndex;

		initPopup();
		setupAdapter();
		setupListener();
	}

	/**
	 * Dialog picker; the current display text is kept in originalText before setupListener
	 * overwrites it with the selection.
	 */
	public WheelPicker(Context context, TextView displayView, List<String> items, int selectedIndex, String title) {
		this.context = context;
		this.displayView = displayView;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.title = title;
		originalText = displayView.getText().toString();
		this.wheel = createWheel();
		setupAdapter();
		setupListener();
		showDialog(this.title);
	}

	public WheelPicker(Context context, TextView displayView, List<String> items, int selectedIndex, TextView hintView, View anchor, ScrollView sv, String title) {
		this.context = context;
		this.displayView = displayView;
		this.anchor = displayView;
		this.items = items;
		this.hintView = hintView;
		this.selectedIndex = selectedIndex;
		this.wheel = createWheel();
		setupAdapter();
		setupListener();
		showDialog(title);
		hintView.setVisibility(View.VISIBLE);
		// new Handler() binds to the calling thread's Looper, so this constructor must run on a
		// thread that has one; the scroll task runs 100 ms later.
		Handler mHandler = new Handler();
		mHandler.postDelayed(new ScrollToBottomTaskAlt(this, sv), 100);
	}

	public WheelPicker(Context context, TextView displayView, List<String> items, int selectedIndex, View anchor, ScrollView sv, String title) {
		this.context = context;
		this.displayView = displayView;
		this.anchor = displayView;
		this.items = items;
		this.selectedIndex = selectedIndex;
		this.title = title;
		this.originalText = displayView.getText().toString();
		this.wheel = createWheel();
		setupAdapter();
		setupListener();
		showDialog(this.title);
		Handler mHandler = new Handler();
		mHandler.postDelayed(new ScrollToBottomTask(this, sv), 100);
	}

	/**
	 * The anchor view is made visible now and hidden again when the popup closes, through
	 * setDismissTarget; changes go to the caller's listener.
	 */
	public WheelPicker(Context context, TextView displayView, String[] items, String prefKey, int selectedIndex, OnWheelChangedListener listener, View anchor, ScrollView sv) {
		this.context = context;
		this.displayView = displayView;
		this.anchor = displayView;
		this.arrayItems = items;
		this.prefKey = prefKey;
		this.selectedIndex = selectedIndex;
		anchor.setVisibility(View.VISIBLE);
		displayView.setText(items[selectedIndex]);
		initPopup();
		setupArrayAdapter();
		setDismissTarget(anchor);
		wheel.addChangingListener(listener);
		Handler mHandler = new Handler();
		mHandler.postDelayed(new ScrollToBottomTask(this, sv), 100);
	}

	public WheelPicker(Context context, TextView displayView, String[] items, String prefKey, int selectedIndex, OnWheelChangedListener listener, ScrollView sv) {
		this.context = context;
		this.displayView = displayView;
		this.anchor = displayView;
		this.arrayItems = items;
		this.prefKey = prefKey;
		this.selectedIndex = selectedIndex;
		displayView.setText(items[selectedIndex]);
		initPopup();
		setupArrayAdapter();
		wheel.addChangingListener(listener);
		Handler mHandler = new Handler();
		mHandler.postDelayed(new ScrollToBottomTask(this, sv), 100);
	}

	private void initPopup() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wheelLayout = inflater.inflate(R.layout.dialog_more_wheel_layout4, null);
		// Focusable popup spanning the full width. It is shown right away, so anchor must already
		// be attached to a window.
		popup = new PopupWindow(wheelLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A non-null background lets the popup close on outside touches and back presses on older
		// platform versions.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
		wheel = (WheelView) wheelLayout.findViewById(R.id.measure_wheel_food_name);
		wheel.setVisibleItems(7);
	}

	public void saveSelection(int index) {
		// Stores the index under prefKey in the private "setting" preferences; commit writes
		// synchronously on the calling thread.
		SharedPreferences sharedPreferences = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		sharedPreferences.edit().putInt(prefKey, index).commit();
	}

	private void showDialog(String prefix) {
		dialog = createDialog(prefix);
		dialog.setOnCancelListener(new DialogCancelListener(this));
		dialog.show();
	}

	private WheelView createWheel() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		wheelLayout = inflater.inflate(R.layout.dialog_more_wheel_layout4, null);
		wheel = (WheelView) wheelLayout.findViewById(R.id.measure_wheel_food_name);
		wheel.setVisibleItems(7);
		return wheel;
	}

	private MyDialog createDialog(final String prefix) {
		MyDialog.Builder builder = new MyDialog.Builder(context);
		Log.v("MyWheel4::getWheelViewDialog", "selectData=" + selectedData);
		// selectedData is empty until the wheel first changes, so at creation the title is just
		// the prefix.
		builder.setTitle(prefix + selectedData);
		builder.setWheelView(wheel);
		String temp = "";
		// Region code 1 gets the Chinese label for the confirm button, and any other region gets
		// "ok".
		if (AppConstants.getRegionCodeCnOrOther(context) == 1) {
			temp = "完成";
		} else {
			temp = "ok";
		}
		builder.setPositiveButton(temp, new ConfirmClickListener(this));
		builder.setContentView(wheelLayout);
		builder.setCancelable(false);
		return builder.create();
	}

	public void setupListener() {
		// Writes the initial pick into displayView; from then on, WheelSelectListener keeps the
		// view, selectedData and the saved index in step with the wheel.
		displayView.setText(items.get(selectedIndex));
		wheel.addChangingListener(new WheelSelectListener(this));
	}

	public void setupArrayListener() {
		displayView.setText(arrayItems[selectedIndex]);
		// PickerWheelListener handles changes for the String[] pickers.
		wheel.addChangingListener(new PickerWheelListener(this));
	}

	public void setupAdapter() {
		wheel.setAdapter(new ArrayWheelAdapter<String>(items));
		// setCurrentItem comes after setAdapter, so the index applies to the new item list.
		wheel.setCurrentItem(selectedIndex);
	}

	public void setupArrayAdapter() {
		wheel.setAdapter(new ArrayWheelAdapter<String>(arrayItems));
		wheel.setCurrentItem(selectedIndex);
	}

	public void dismissPopup() {
		popup.dismiss();
	}

	public void setDismissTarget(View dismissTarget) {
		// Replaces any earlier dismiss listener on the popup.
		popup.setOnDismissListener(new HideOnDismissListener(this, dismissTarget));
	}
}
