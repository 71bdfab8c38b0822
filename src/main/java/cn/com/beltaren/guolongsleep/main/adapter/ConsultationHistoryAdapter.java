/*
 * Lists the user's consultation questions, each with the asker's name and avatar, a time, the
 * question text, a grid of attached photos and, when one exists, the first doctor answer. getView
 * reuses rows through a ConsultViewHolder, then runs bindItem, which also calls bindPhotos, and
 * bindDoctorReply. The asker's avatar comes from the shared AudioState.avatarBitmap and the name
 * from AppPreferences, so every row shows the current user. The photo grid is filled by
 * DocPicAdapter. Tapping a photo goes through ImageClickListener, and doctor avatars load through
 * DocAvatarLoadListener.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.main.model2.Question;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import cn.com.beltaren.guolongsleep.util.omeview.MyGirdView;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;

import java.util.List;

/**
 * 咨询历史列表
 */
public class ConsultationHistoryAdapter extends BaseAdapter {
    /**
     * Left package-visible because ImageClickListener reads the context and the items.
     */
    Context context;
    private LayoutInflater inflater;
    List<Question> items;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    protected com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private Activity activity;
    /**
     * Column width of the photo grid, in pixels.
     */
    private int itemWidth = 0;

    public ConsultationHistoryAdapter(Context context,
                                      List<Question> items,
                                      com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions,
                                      com.nostra13.universalimageloader.core.ImageLoader imageLoader, Activity activity) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.displayOptions = displayOptions;
        this.imageLoader = imageLoader;
        this.activity = activity;
        // Screen width minus 40dp, split into three columns: 1080px at density 3 gives (1080 -
        // 120) / 3 = 320. The context is cast to Activity, so it must be one.
        itemWidth = (DisplayUtils.getScreenWidth((Activity) context) - DisplayUtils.dpToPx(context, 40.0f)) / 3;
    }

    private void bindItem(ConsultViewHolder holder, int position) {
        holder.consultTime.setText(items.get(position).getCreatedDate());
        // Uses the shared avatar bitmap when one is set, and the default photo otherwise.
        if (AudioState.avatarBitmap != null)
            holder.consultUserAvatar.setImageBitmap(AudioState.avatarBitmap);
        else
            holder.consultUserAvatar.setImageResource(R.drawable.default_photo);

        bindPhotos(holder, position);
        // A new listener per bind carries this row's position, so a recycled row opens its own
        // photos.
        holder.consultPhotos.setOnItemClickListener(new ImageClickListener(this,position));
        holder.consultUserName.setText(AppPreferences.getUserName(context));
        holder.consultQuestion.setText(items.get(position).getDescription());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ConsultViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ConsultViewHolder();
            view = inflater.inflate(
                    R.layout.activity_doctor_consultation_his_item
                    , null);
            holder.consultTime = (TextView) view.findViewById(R.id.consult_user_time);
            holder.consultQuestion = (TextView) view.findViewById(R.id.consult_user_question);
            holder.consultUserName = (AlwaysMarqueeTextView) view.findViewById(R.id.consult_user_name);
            holder.consultPhotos = (MyGirdView) view.findViewById(R.id.consult_user_photos);
            holder.consultUserAvatar = (OvalHollowImageView) view.findViewById(R.id.consult_user_avatar);


            holder.docLayout = (LinearLayout) view.findViewById(R.id.doc_ll);
            holder.docTime = (TextView) view.findViewById(R.id.consult_doc_time);
            holder.docQuestion = (TextView) view.findViewById(R.id.consult_doc_question);
            holder.docName = (AlwaysMarqueeTextView) view.findViewById(R.id.consult_doc_name);
            holder.docAvatar = (OvalHollowImageView) view.findViewById(R.id.consult_doc_avatar);

            // The grid starts disabled; bindPhotos enables it only for rows that have photos.
            holder.consultPhotos.setEnabled(false);

            view.setTag(holder);
        } else {
            holder = (ConsultViewHolder) convertView.getTag();
            view = convertView;
        }

        bindItem(holder, position);
        bindDoctorReply(holder, position);

        return view;
    }

    private void bindPhotos(ConsultViewHolder holder, int position) {
        Log.e("XX", String.valueOf(items.get(position).getPics()));
        if (items.get(position).getPics() != null) {
            if (items.get(position).getPics().size() > 0) {
                holder.consultPhotos.setVisibility(View.VISIBLE);
                // Each bind builds a new DocPicAdapter over this question's photos, laid out at
                // the computed column width.
                holder.consultPhotos.setColumnWidth(itemWidth);
                DocPicAdapter adapter = new DocPicAdapter(context, items.get(position).getPics(), this.displayOptions, imageLoader);
                holder.consultPhotos.setAdapter(adapter);
                holder.consultPhotos.setClickable(true);
                holder.consultPhotos.setPressed(true);
                holder.consultPhotos.setEnabled(true);
            } else {
                holder.consultPhotos.setVisibility(View.GONE);
            }
        } else {
            holder.consultPhotos.setVisibility(View.GONE);
        }
    }

    public void setItems(List<Question> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 显示医生回复
     */
    private void bindDoctorReply(ConsultViewHolder holder, int position) {
        // getAnswers must not be null; only the first answer is shown, and the doctor block is
        // hidden when there are none.
        if (items.get(position).getAnswers().size() > 0) {
            holder.docLayout.setVisibility(View.VISIBLE);
            holder.docTime.setText(items.get(position).getAnswers().get(0).getCreatedDate());
            holder.docQuestion.setText(items.get(position).getAnswers().get(0).getContent());
            holder.docName.setText(items.get(position).getAnswers().get(0).getDoctorName());
            // The doctor avatar loads asynchronously, and DocAvatarLoadListener places it in this
            // holder's docAvatar.
            imageLoader.loadImage(items.get(position).getAnswers().get(0).getDoctorPicUrl(), this.displayOptions,
                    new DocAvatarLoadListener(this,holder));
        } else {
            holder.docLayout.setVisibility(View.GONE);
        }

    }

    class ConsultViewHolder {
        TextView consultTime;
        TextView consultQuestion;
        AlwaysMarqueeTextView consultUserName;
        OvalHollowImageView consultUserAvatar;
        MyGirdView consultPhotos;


        LinearLayout docLayout;
        TextView docTime;
        TextView docQuestion;
        AlwaysMarqueeTextView docName;
        OvalHollowImageView docAvatar;
    }


}
