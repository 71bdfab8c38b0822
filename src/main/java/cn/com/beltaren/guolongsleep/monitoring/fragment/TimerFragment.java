/*
 * Shows a three-option picker with localized labels and presets it from the nap mode stored in
 * AppPreferences. Modes 1 to 3 map to the first to third option, and any other value leaves no
 * preset selection. The pick listener is handed this fragment, and the handler set through
 * setHandler is kept in a package-visible field. setScrollView creates disallowTouchListener,
 * which onCreateView hands to the picker, so it has to be called before the view is created or the
 * picker receives null.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.LanguageUtil;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.omeview.PickerView2;

import java.util.ArrayList;

public class TimerFragment extends Fragment {
    private PickerView2 pickerView;
    private ArrayList<String> items;
    ScrollView scrollView;
    Handler handler;
    private PickerView2.OnDisallowTouchListener disallowTouchListener;
    String optionOne;
    String optionTwo;
    String optionThree;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_timer,container,false);
        optionOne=getString(R.string.monitor_timerfragment_text1);
        optionTwo=getString(R.string.monitor_timerfragment_text2);
        optionThree=getString(R.string.monitor_timerfragment_text3);
        pickerView= (PickerView2) view.findViewById(R.id.fragment_timer_pickerview);
        items = new ArrayList<>();
        items.add(optionOne);
        items.add(optionTwo);
        items.add(optionThree);
        // setLayerType exists only from API 11, so the picker is switched to software drawing
        // behind a version check.
        if (Build.VERSION.SDK_INT >= 11)
        {
            pickerView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Language 0 is the default and is replaced by 1 for any non-Chinese locale.
        pickerView.setLanguage(0);
        if (!LanguageUtil.isChinese(getActivity())){
            pickerView.setLanguage(1);
        }
        pickerView.setData(items);
        pickerView.setOnSelectListener(new TimerPickListener(this));
        pickerView.setOnDisallowTouchListener(disallowTouchListener);
        int napMode=AppPreferences.getNapMode(getActivity());
        switch (napMode){
            case 1:
                pickerView.setSelected(optionOne);
                break;
            case 2:
                pickerView.setSelected(optionTwo);
                break;
            case 3:
                pickerView.setSelected(optionThree);
                break;
            default:
        }

        return view;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Creates the listener that onCreateView later hands to the picker, so this has to be called
     * before the view is built.
     */
    public void setScrollView(ScrollView sv) {
        this.scrollView = sv;
        Log.e("TimerFragment", "scroll 1" + this.scrollView);
        disallowTouchListener = new TimerScrollListener( this);
    }
}
