/*
 * Shows hour and minute pickers filled with zero-padded values "00" to "23" and "00" to "59",
 * preset from the time saved in AppPreferences. The pick listeners are handed this fragment, and
 * sendTime posts hourText + ":" + minuteText as message 6 to the handler set through setHandler.
 * setScrollView creates disallowTouchListener, and onCreateView hands that field to both pickers,
 * so setScrollView has to be called before the view is created or the pickers receive null.
 * setHandler has to be called before sendTime runs.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.omeview.PickerView;

import java.util.ArrayList;

public class ClockFragment extends Fragment {

    private ArrayList<String> hourItems;
    private ArrayList<String> minuteItems;
    private TextView pointView;
    private PickerView hourPicker;
    private PickerView minutePicker;
    String hourText;
    String minuteText;
    ScrollView scrollView;
    private PickerView.OnDisallowTouchListener disallowTouchListener;
    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_clock,container,false);
        hourPicker= (PickerView) view.findViewById(R.id.monitor_main_hour);
        minutePicker= (PickerView) view.findViewById(R.id.monitor_main_minute);
        pointView= (TextView) view.findViewById(R.id.monitor_main_point);
        int hour=AppPreferences.getHour(getActivity());
        int minute=AppPreferences.getMinute(getActivity());
        // The saved time is padded the same way as the picker items, for example 7 becomes "07",
        // so setSelected below can match an item string.
        hourText=hour<10?"0"+hour:""+hour;
        minuteText=minute<10?"0"+minute:""+minute;

        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourItems.add(i < 10 ? "0" + i : "" + i);
        }

        for (int i = 0; i < 60; i++) {
            minuteItems.add(i < 10 ? "0" + i : "" + i);
        }

        // setLayerType exists only from API 11, hence the version check. Both pickers are drawn in
        // software.
        if (Build.VERSION.SDK_INT >= 11)
        {
            hourPicker.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            minutePicker.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        hourPicker.setData(hourItems);
        minutePicker.setData(minuteItems);

        hourPicker.setOnSelectListener(new ClockStartPickListener(this));
        minutePicker.setOnSelectListener(new ClockEndPickListener(this));
        hourPicker.setOnDisallowTouchListener(disallowTouchListener);
        minutePicker.setOnDisallowTouchListener(disallowTouchListener);



        hourPicker.setSelected(hourText);
        minutePicker.setSelected(minuteText);

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),"fonts/roboto_thin.ttf");
        pointView.setTypeface(typeface);
        return view;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setScrollView(ScrollView scrollView) {
        this.scrollView = scrollView;
        disallowTouchListener = new ClockPickScrollListener(this);
    }

    /**
     * Reads the package-visible hourText and minuteText fields as they currently stand. They are
     * first set in onCreateView from preferences.
     */
    final void sendTime(){
        String time = hourText + ":" + minuteText;
        Message msg = Message.obtain();
        msg.what = 6;
        msg.obj = time;
        handler.sendMessage(msg);
    }
}
