/*
 * Only inflates the fragment_noclock layout; it holds no state and adds no behaviour.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.beltaren.guolongsleep.R;

public class NoClockFragment extends Fragment{
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_noclock, container, false);
        return view;
    }
}
