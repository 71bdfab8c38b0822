/*
 * Holds a text field for entering or editing a remark and is handed out as a single shared
 * instance through getInstance, which stores the caller's handler. Its own RemarkEditHandler is
 * created in the constructor, so getHandler works before any view exists. A RemarkEditTextWatcher
 * is attached once onCreateView has found the field. showRemark loads existing text and records
 * its list position in editPosition, where -1 means none. release drops the shared instance along
 * with the stored handler.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.beltaren.guolongsleep.R;

public class RemarkEditFragment extends Fragment{
    private View rootView;
    EditText editText;
    Handler handler;
    private Handler privateHandler;
    public static final int TYPE_ADD=1;
    public static final int TYPE_EDIT=2;
    public static final int TYPE_DELETE=3;
    public static final int TYPE_SELECT=4;
    /**
     * -1 until showRemark records a list position.
     */
    int editPosition=-1;
    private static RemarkEditFragment instance;

    public RemarkEditFragment() {
        super();
        initHandler();
    }

    private void initHandler() {
        privateHandler = new RemarkEditHandler(this);
    }

    private void setupData(){

    }

    private void initView() {
        editText = (EditText)rootView.findViewById(R.id.fragment_remark_edit_edittext);
    }

    private void initListener() {
        // Focus is enabled in both modes, so the field can take input from a touch.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.addTextChangedListener(new RemarkEditTextWatcher(this));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_remark_edit,container,false);
        setupData();
        initView();
        initListener();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A null handler is rejected before anything else. The handler is stored only when the
     * instance is first created, so later calls return the existing instance still holding the
     * first handler. The null check is repeated inside the lock so that two threads cannot both
     * create an instance.
     */
    public static RemarkEditFragment getInstance(Handler activityHandler) {
        if (activityHandler == null){
            throw new NullPointerException();
        }
        if (instance == null){
            synchronized (RemarkEditFragment.class){
                if (instance == null){
                    instance = new RemarkEditFragment();
                    instance.handler = activityHandler;
                }
            }
        }

        return instance;
    }

    /**
     * This, like showRemark, uses editText, which is only set once onCreateView has run.
     */
    public void clearText(){
        editText.setText("");
    }

    public Handler getHandler(){
        return privateHandler;
    }

    public static void release() {
        if (instance != null){
            instance.handler = null;
            instance = null;
        }
    }

    public void showRemark(String remark,int position){
        editText.setText(remark);
        // The cursor is placed after the last character. remark must be non-null.
        editText.setSelection(remark.length());
        editPosition=position;
    }
}
