/*
 * Binds BbsThread items into recycled post_item rows. Each getView inflates or reuses a row, finds
 * its views through ViewHolderUtil, and fills the name, counts, content, mix-audio, sleep-report
 * and picture-grid sections from the thread. A section is hidden when its list is null or empty.
 * Admin rows get delete, essence and recommend buttons; their listener opens a report popup or a
 * confirmation dialog carrying a status code. The title icons are spans built once in initSpans
 * and appended to every row's title.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.ThumbnailAdapter;
import cn.com.beltaren.guolongsleep.community.dialog.ReportPopup;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.omeview.MyGirdView;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.omesoft.util.emojicon.EmojiconTextView;

/**
 * 主题列表适配器
 * 
 * 
 */
public class PostListAdapter extends BaseListAdapter<BbsThread>{
	/** 版主角色 */
	public static final String ROLE_ADMIN = "admin";
	/** 普通用户角色 */
	public static final String ROLE_AVERAGE_USER = "average_user";
	/** 游客角色*/
	public static final String ROLE_TOURISTS = "tourists";
	/** 黑名单角色*/
	public static final String ROLE_BLACK = "black";
	/**
	 * One-space strings carrying an image span, prepended to titles; a single instance is shared
	 * by all rows.
	 */
	private SpannableString essenceIcon;
	private SpannableString recommendIcon;
    /**
     * When true, rows show the thread's real name instead of its user name; only the second
     * constructor sets it.
     */
    private boolean showRealName = false;
    /** 是否隐藏第一个空隔 */
    private boolean hideFirstBlank = false;
    /**
     * Grid column width of (screen width − 40dp) / 3, e.g. 1080px wide at density 3: (1080 − 120)
     * / 3 = 320px.
     */
    private int columnWidth = 0;
    private int thumbnailSize;
    private int thumbnailSpacing;
    /**
     * Passed to the report popup opened by the delete action.
     */
    Handler handler;
	/**
	 * Pixel size of the title icon spans, read from textSizeMedium_lou3 in initSpans.
	 */
	private int emojiSize;

    
    /**
     * The context is cast to Activity to measure the screen, so any other Context type throws
     * ClassCastException here.
     */
    public PostListAdapter(Context context, boolean hideFirstBlank, DisplayImageOptions displayOptions, ImageLoader imageLoader) {
        super(context, displayOptions, imageLoader);
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        this.thumbnailSpacing = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        this.hideFirstBlank = hideFirstBlank;
        // Uses this.context from the superclass, which is why it comes after the super call.
        handler = new CommunityMessageHandler(this, this.context.getMainLooper());
        columnWidth = (DisplayUtils.getScreenWidth((Activity) context) - DisplayUtils.dpToPx(context, 40.0F)) / 3;
        // Must follow super, because initSpans reads resources through the inherited context.
        initSpans();
    }   
    
    /**
     * Only rows bound after this call reflect the new value, so the list needs redrawing to see
     * it.
     */
    public void setHideFirstBlank(boolean hideFirstBlank) {
        this.hideFirstBlank = hideFirstBlank;
    }

    /**
     * Same setup as the other constructor, but it sets showRealName and leaves hideFirstBlank
     * false.
     */
    public PostListAdapter(Context context, DisplayImageOptions displayOptions, ImageLoader imageLoader, boolean showRealName) {
        super(context, displayOptions, imageLoader);
        this.thumbnailSize = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
        this.thumbnailSpacing = context.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_spacing);
        this.showRealName = showRealName;
        columnWidth = (DisplayUtils.getScreenWidth((Activity) context) - DisplayUtils.dpToPx(context, 40.0F)) / 3;
        initSpans();
    }

    
    /**
	 * 加载drawable，高度为textSizeMedium，宽度按比例缩放
	 * 
	 * @param context
	 * @param id
	 */
	public static Drawable loadDrawable(Context context, int id) {
		int widthHeight = (int) context.getResources().getDimension(
				R.dimen.textSizeMedium);
		Drawable drawable = context.getResources().getDrawable(id);
		int width = (int) ((float) widthHeight / drawable
				.getIntrinsicHeight() * drawable.getIntrinsicWidth());
		drawable.setBounds(0, 0, width == 0 ? drawable.getIntrinsicWidth()
				: width, widthHeight);
		return drawable;
	}
	
	/**
	 * 加载drawable，高度为textSizeMedium_lou2，宽度按比例缩放
	 * 
	 * @param context
	 * @param id
	 * @return 
	 */
	public static Drawable loadSmallDrawable(Context context, int id) {
		int widthHeight = (int) context.getResources().getDimension(R.dimen.textSizeMedium_lou2);
		Drawable drawable = context.getResources().getDrawable(id);
		int width = (int) ((float) widthHeight / drawable.getIntrinsicHeight() * drawable.getIntrinsicWidth());
		drawable.setBounds(0, 0, width == 0 ? drawable.getIntrinsicWidth() : width, widthHeight);
		return drawable;
	}

    
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so each branch below sets visibility and text both ways; otherwise
		// values from the previously bound thread would stay visible.
		BbsThread thread = items.get(position);
		if(convertView == null){
			convertView= inflater.inflate(R.layout.post_item, parent, false);
		}
		final RelativeLayout sleepLayout = ViewHolderUtil.get(convertView, R.id.thread_sleep);
		TextView sleepTitle = ViewHolderUtil.get(convertView, R.id.sleep_tv_title);
		TextView sleepContent = ViewHolderUtil.get(convertView, R.id.sleep_tv_content);
		TextView sleepScore = ViewHolderUtil.get(convertView, R.id.sleep_tv_score);
		
		RelativeLayout mixLayout = ViewHolderUtil.get(convertView, R.id.mix_re);
		TextView mixSoundTitle = ViewHolderUtil.get(convertView, R.id.mix_song_title);
		TextView mixSoundType = ViewHolderUtil.get(convertView, R.id.mix_song_type);
		ImageView mixPic = ViewHolderUtil.get(convertView, R.id.mix_island);
		
		EmojiconTextView title = ViewHolderUtil.get(convertView, R.id.title);
		EmojiconTextView comment = ViewHolderUtil.get(convertView, R.id.commect);
		EmojiconTextView name = ViewHolderUtil.get(convertView, R.id.name);
		TextView message = ViewHolderUtil.get(convertView, R.id.message);
		TextView read = ViewHolderUtil.get(convertView, R.id.read);
		View firstBlank = ViewHolderUtil.get(convertView, R.id.firstblank);
		TextView delete = ViewHolderUtil.get(convertView, R.id.delete);
		TextView essence = ViewHolderUtil.get(convertView, R.id.essence);
		TextView recommend = ViewHolderUtil.get(convertView, R.id.recommend);
		String role = thread.getRole();
		// Only the role "admin" shows the moderation buttons; a null or any other role hides all
		// three.
		if(role != null){
			if(thread.getRole().equals(ROLE_ADMIN)){
				// New listeners are made on every bind so that a recycled row acts on the thread
				// it now shows.
				delete.setOnClickListener(new OperationClickListener(context, thread));
				essence.setOnClickListener(new OperationClickListener(context, thread));
				recommend.setOnClickListener(new OperationClickListener(context, thread));
				
				delete.setVisibility(View.VISIBLE);
				essence.setVisibility(View.VISIBLE);
				recommend.setVisibility(View.VISIBLE);
				if(thread.isExtractive()){
					essence.setText(R.string.delete_essence);
				}else{
					essence.setText(R.string.add_essence);
				}
				
				// A recommend type of 2 or 3 counts as already recommended; the title icons and
				// onClick use the same test.
				if(thread.getRecommendType() == 2 | thread.getRecommendType() == 3){
					recommend.setText(R.string.delete_recommend);
				}else{
					recommend.setText(R.string.add_recommend);
				}
			}else{
				delete.setVisibility(View.GONE);
				essence.setVisibility(View.GONE);
				recommend.setVisibility(View.GONE);
			}
		}else{
			delete.setVisibility(View.GONE);
			essence.setVisibility(View.GONE);
			recommend.setVisibility(View.GONE);
		}
		// The spacer is hidden only for position 0, and only when hideFirstBlank is set.
		if (hideFirstBlank && position == 0) {
			firstBlank.setVisibility(View.GONE);
		} else {
			firstBlank.setVisibility(View.VISIBLE);
		}
		MyGirdView photos = ViewHolderUtil.get(convertView, R.id.post_photos);
		photos.setEnabled(false);
		// Trimming means whitespace-only content hides the comment view; getContent must not
		// return null.
		if(thread.getContent().trim().length() > 0){
			comment.setText(thread.getContent());
			comment.setVisibility(View.VISIBLE);
		}else{
			comment.setVisibility(View.GONE);
		}
		if(showRealName){
			name.setText(thread.getRealName());
		}else{
			name.setText(thread.getUserName());
		}
		// Counts are turned into strings because setText with an int would be read as a resource
		// id.
		message.setText(thread.getReviewCount() + "");
		read.setText(thread.getViewCount() + "");
		
		// Only the first mix audio and, below, the first sleep report are shown.
		if(thread.getMixAudios() != null){
			if(thread.getMixAudios().size() > 0){
				mixLayout.setVisibility(View.VISIBLE);
				mixSoundTitle.setText(thread.getMixAudios().get(0).getTitle());
				mixSoundType.setText(thread.getMixAudios().get(0).getBbtName());
				
				imageLoader.displayImage(thread.getMixAudios().get(0).getIcon(),
						new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(mixPic, false), displayConfig);
			}else{
				mixLayout.setVisibility(View.GONE);
			}
		}else{
			mixLayout.setVisibility(View.GONE);
		}
		if(thread.getSleeps() != null){
			if(thread.getSleeps().size() > 0){
				sleepLayout.setVisibility(View.VISIBLE);
				sleepTitle.setText(thread.getSleeps().get(0).getTitle());
				sleepContent.setText(thread.getSleeps().get(0).getContent());
				
				int scoreInt = thread.getSleeps().get(0).getScore();
				SpannableString sleepS_score;
				SpannableString sleepS_score1;
				
				// A score of 72 becomes "72%", with a half-size span over the final "%" character.
				sleepS_score = new SpannableString(scoreInt + "%");
				sleepS_score.setSpan(new RelativeSizeSpan(0.5f), sleepS_score.length()-1, sleepS_score.length(),
		                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				sleepS_score1 = new SpannableString(scoreInt + "%");
				sleepS_score1.setSpan(new RelativeSizeSpan(0.5f), sleepS_score1.length()-1, sleepS_score1.length(),
		                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// A score below 60 uses the wake-up colour and 60 or more the deep-sleep colour;
				// for example, 59 and 60 fall on opposite sides.
				if(scoreInt < 60){
					sleepScore.setBackgroundResource(R.color.wake_up_sleep_state);
				}else{
					sleepScore.setBackgroundResource(R.color.deep_sleep_state);
				}
				sleepScore.setText(sleepS_score1);
			}else{
				sleepLayout.setVisibility(View.GONE);
			}
		}else{
			sleepLayout.setVisibility(View.GONE);
		}
		// The title is cleared first because the row may be recycled. A thread that is both
		// essence and recommended gets essence icon, space, recommend icon, space, then the title.
		title.setText("");
		if (thread.isExtractive()) {
			if (thread.getRecommendType() == 2 | thread.getRecommendType() == 3) {
				title.append(essenceIcon);
				title.append(" ");
				title.append(recommendIcon);
				title.append(" ");
			} else {
				title.append(essenceIcon);
				title.append(" ");
			}
		} else if (thread.getRecommendType() == 2 | thread.getRecommendType() == 3) {
			title.append(recommendIcon);
			title.append(" ");
		}
		title.append(thread.getTitle());
		title.setText(title.getText());
		// 加载图片
		if (thread.getPics() != null) {
			if (thread.getPics().size() > 0) {
				photos.setVisibility(View.VISIBLE);
				// A fresh ThumbnailAdapter is set on every bind, holding this thread's pictures;
				// the grid is disabled so it does not react to touch.
				photos.setColumnWidth(columnWidth);
				BaseListAdapter<Pic> mAdapter = new ThumbnailAdapter(context, displayConfig, imageLoader);
				mAdapter.setItems(thread.getPics());
				photos.setAdapter(mAdapter);
				photos.setClickable(false);
				photos.setPressed(false);
				photos.setEnabled(false);
			} else {
				photos.setVisibility(View.GONE);
			}
		} else {
			photos.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Each icon is a single space covered by a CenteredImageSpan of emojiSize.
	 * SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended after it from taking the span.
	 */
	private void initSpans() {
		
        emojiSize = context.getResources().getDimensionPixelSize(R.dimen.textSizeMedium_lou3);
		
		essenceIcon = new SpannableString(" ");
		CenteredImageSpan span = new CenteredImageSpan(context, R.drawable.essence_mini, emojiSize);
		essenceIcon.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		recommendIcon = new SpannableString(" ");
		span = new CenteredImageSpan(context, R.drawable.recommend_mini, emojiSize);
		recommendIcon.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
	/**
	 * Handles all three moderation buttons of one row, branching on the clicked view's id and
	 * acting on the thread captured at bind time.
	 */
	class OperationClickListener implements View.OnClickListener {
		private BbsThread thread;
		private Context context;

		OperationClickListener(Context context, BbsThread thread) {
			this.context = context;
			this.thread = thread;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.delete:
				// Opens the topic-mode report popup at the bottom centre of the activity's decor
				// view; the adapter's context must be an Activity.
				ReportPopup popup = ReportPopup.createForTopicMode(PostListAdapter.this.context,
						thread, handler, 1);
				popup.showAtLocation(((Activity) PostListAdapter.this.context).getWindow().getDecorView(),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.essence:
				if(thread.isExtractive()){
					// Adding and removing essence both send status "J"; only the prompt text
					// differs.
					showConfirmDialog(context, thread, "J", "确定取消精华？");
				}else{
					showConfirmDialog(context, thread, "J", "确定添加精华？");
				}
				break;
			case R.id.recommend:
				// An already recommended thread (type 2 or 3) sends "M", any other sends "T".
				if(thread.getRecommendType() == 2 | thread.getRecommendType() == 3){
					showConfirmDialog(context, thread, "M", "确定取消推荐？");
				}else{
					showConfirmDialog(context, thread, "T", "确定推荐？");
				}
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * The dialog is built on the adapter's own context. The context parameter, thread and status
	 * go to ConfirmClickListener for the OK button, and cancel gets a DismissClickListener.
	 */
	private void showConfirmDialog(Context context, BbsThread thread,
			String status, String title) {
		MyDialog.Builder builder = new MyDialog.Builder(this.context);
		builder.setMessage(title);
		builder.setPositiveButton(this.context.getString(R.string.btn_ok), new ConfirmClickListener(this,
				context, thread, status));
		builder.setNegativeButton(this.context.getString(R.string.btn_cancel),
				new DismissClickListener(this));
		MyDialog dialog = builder.create();
		dialog.show();
	}
}
