/*
 * Lists the saved sleep remarks from AppPreferences with one extra "add remark" row at the end,
 * and has a switch that flips and persists the remark-enabled flag. A single shared instance is
 * handed out by getInstance, which stores the caller's handler in callback. The RemarkHandler made
 * in the constructor receives the refresh, mode-switch and reload messages posted by refresh,
 * switchMode and reload. onCreateView runs initData, initView and setupList in that order, because
 * setupList needs both the loaded lists and the found views. RemarkAdapter draws either a select
 * mode (mode 2) with check marks and the add row, or an edit mode with delete and edit buttons on
 * each row.
 */
package cn.com.beltaren.guolongsleep.monitoring.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;

import java.util.ArrayList;

public class RemarkFragment extends Fragment implements
        View.OnClickListener{
    private View rootView;
    private ImageView switchView;
    private boolean remarkOpen;
    private static RemarkFragment instance;
    /**
     * The saved remarks followed by one last entry holding the add-remark label. After
     * loadRemarks, remarks has one more element than checked.
     */
    ArrayList<String> remarks;
    ArrayList<String> savedRemarks;
    /**
     * One flag per saved remark, in the same order as remarks.
     */
    ArrayList<Boolean> checked;
    private ListView listView;
    RemarkAdapter adapter;
    private Handler privateHandler;
    Handler callback;
    private final int MSG_REFRESH=1;
    private final int MSG_SWITCH_MODE=2;
    private final int MSG_RELOAD=3;
    /**
     * Public so the framework can recreate it; the handler is made before any view
     * exists.
     */
    public RemarkFragment() {
        super();
        initHandler();
    }

    private void initData() {
        remarkOpen=AppPreferences.isRemark(getActivity());
        remarks = new ArrayList<>();
        savedRemarks = new ArrayList<>();
        checked = new ArrayList<>();
        loadRemarks();
    }

    private void initHandler() {
        privateHandler = new RemarkHandler(this);
    }

    private void initView() {
        listView = (ListView)rootView.findViewById(R.id.fragment_remark_listview);
        switchView = (ImageView)rootView.findViewById(R.id.fragment_remark_switch);
    }

    /**
     * remarks must already exist, which initData ensures, because the old list is cleared before
     * the reference is replaced. For example, 3 saved remarks give 3 false flags and a 4-entry
     * remarks list whose index 3 is the add row.
     */
    final void loadRemarks(){
        remarks.clear();
        remarks = AppPreferences.getSleepRemarks(getActivity());
        checked = new ArrayList<>(remarks.size());
        for (int i = 0; i < remarks.size(); i++){
            checked.add(false);
        }
        remarks.add(getString(R.string.monitor_remark_fragment_addremark));
    }

    private void setupList(){
        switchView.setOnClickListener(this);
        updateSwitch();
        adapter = new RemarkAdapter();
        adapter.setMode(2);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RemarkItemClickListener(this));
    }

    private void updateSwitch(){
        // When remarkOpen is true the toggle_sleepmode_off drawable is shown, and when it is false
        // the toggle_sleepmode_on drawable is shown.
        if (remarkOpen){
            switchView.setImageResource(R.drawable.toggle_sleepmode_off);
        }else{
            switchView.setImageResource(R.drawable.toggle_sleepmode_on);
        }
        Log.v("RemarkFragment","isRemarkOpen::"+AppPreferences.isRemark(getActivity()));
    }

    /**
     * Reload, refresh and switchMode do no work directly. Each posts a message so that
     * RemarkHandler carries out the action when it handles the message.
     */
    public void reload(){
        privateHandler.sendEmptyMessage(MSG_RELOAD);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_remark_switch:
                // The flag is flipped in memory, saved to preferences and then redrawn, so the
                // image always reflects the stored value.
                remarkOpen=!remarkOpen;
                AppPreferences.setRemark(getActivity(), remarkOpen);
                updateSwitch();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_remark, container, false);
        initData();
        initView();
        setupList();
        return rootView;
    }

    /**
     * Same single-instance rule as the edit fragment. A null handler throws, and callback is set
     * only when the instance is first created.
     */
    public static RemarkFragment getInstance(Handler activityHandler) {
        if (activityHandler == null){
            throw new NullPointerException();
        }
        if (instance == null){
            synchronized (RemarkFragment.class){
                if (instance == null){
                    instance = new RemarkFragment();
                    instance.callback = activityHandler;

                }
            }
        }

        return instance;
    }

    public void refresh(){
        privateHandler.sendEmptyMessage(MSG_REFRESH);
    }

    public void switchMode(){
        privateHandler.sendEmptyMessage(MSG_SWITCH_MODE);
    }

    public Handler getHandler(){
        return privateHandler;
    }

    public ArrayList<String> getRemarks(){
        return savedRemarks;
    }

    public int getRemarkCount(){
        return savedRemarks.size();
    }

    /**
     * Clears the stored callback and the shared reference, so the next getInstance call builds a
     * fresh fragment.
     */
    public static void release() {
        if (instance != null){
            instance.callback = null;
            instance = null;


        }
    }

    private class RemarkViewHolder{
        TextView textView;
        ImageView editView;
        ImageView deleteView;
        ImageView selectView;
        ImageView addView;
    }

    class RemarkAdapter extends BaseAdapter {
        int mode;
        final RemarkFragment remarkFragment = RemarkFragment.this; // read by the edit and delete listeners

        private RemarkAdapter() {}

        @Override
        public int getCount() {
            return remarks.size();
        }

        @Override
        public Object getItem(int position) {
            return remarks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RemarkViewHolder viewHolder = null;
            if (convertView == null){
                viewHolder = new RemarkViewHolder();
                convertView =
                        LayoutInflater.from(getActivity()).inflate(R.layout.listview_fragment_remark,
                                parent, false);
                viewHolder.textView = (TextView)
                        convertView.findViewById(R.id.listview_fragment_remark_text);
                viewHolder.deleteView = (ImageView)
                        convertView.findViewById(R.id.listview_fragment_remark_image_delete);
                viewHolder.selectView = (ImageView)
                        convertView.findViewById(R.id.listview_fragment_remark_image_select);
                viewHolder.editView = (ImageView)
                        convertView.findViewById(R.id.listview_fragment_remark_image_edit);
                viewHolder.addView = (ImageView)
                        convertView.findViewById(R.id.listview_fragment_remark_image_add);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (RemarkViewHolder)convertView.getTag();
            }
            String remark = remarks.get(position);
            viewHolder.textView.setText(remark);

            // is SELECT mode
            if (mode == 2){
                // Select mode. Edit and delete are hidden, the last row becomes the add row, and
                // every other row shows a check mark drawn from checked.
                viewHolder.deleteView.setVisibility(ImageView.GONE);
                viewHolder.editView.setVisibility(ImageView.GONE);

                // The last position is always the label that loadRemarks appends.
                if (position == getCount()-1){
                    // last item
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.white60));
                    viewHolder.addView.setVisibility(ImageView.VISIBLE);
                    viewHolder.selectView.setVisibility(ImageView.GONE);
                }else{
                    // When checked is empty the image is left unchanged. Otherwise every non-last
                    // position has a flag, because loadRemarks adds one per saved remark.
                    if (checked.size()>0){
                        if (checked.get(position)){
                            viewHolder.selectView.setImageResource(R.drawable
                                    .image_choose_monitor_selected);
                        }else{
                            viewHolder.selectView.setImageResource(R.drawable
                                    .image_choose_monitor_unselected);
                        }
                    }
                    viewHolder.textView.setTextColor(getResources().getColor(R.color.white));
                    viewHolder.addView.setVisibility(ImageView.GONE);
                    viewHolder.selectView.setVisibility(ImageView.VISIBLE);
                }

            }else{
                // is DELETE mode
                viewHolder.deleteView.setVisibility(ImageView.VISIBLE);
                // In the other mode, new click listeners are built on every bind, so a recycled
                // row always carries its current position.
                viewHolder.editView.setVisibility(ImageView.VISIBLE);
                viewHolder.deleteView.setOnClickListener(new RemarkDeleteClickListener(this,position));

                viewHolder.editView.setOnClickListener(new RemarkEditClickListener(this,position));

                viewHolder.selectView.setVisibility(ImageView.GONE);


            }

            return convertView;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    /**
     * Compares against remarks, which includes the add-row label as well as the saved remarks. A
     * null argument never matches.
     */
    public boolean containsRemark(String remark){
        for (String str : remarks){
            if (str.equals(remark)){
                return true;

            }
        }
        return false;
    }

}
