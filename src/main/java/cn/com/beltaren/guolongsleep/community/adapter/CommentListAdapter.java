/*
 * Binds each Review of a comment list to a thread_comm row: author name with owner and level
 * icons, avatar, time, text, nested sub-reviews, like count and at most one picture. Every bind
 * installs fresh listener objects from this package (PraiseClickListener, ReplyClickListener,
 * ReplyTouchListener, MoreMenuClickListener, ImageClickListener, ImageSizeLoadListener,
 * AvatarLoadListener) that hold this adapter and read the package-visible fields they need when
 * they run. Praise and report actions go through checkLogin first. Reply requests reach the
 * hosting screen only as Handler messages tagged MSG_COMMENT or MSG_REPLY_POSITION.
 */
package cn.com.beltaren.guolongsleep.community.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.login.LoginActivity;
import cn.com.beltaren.guolongsleep.message.PersonalHomepageActivity;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.omeview.ListViewForScrollView;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListAdapter;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.ViewHolderUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.omesoft.util.emojicon.EmojiconTextView;

public class CommentListAdapter extends BaseListAdapter<Review> {
	
	/**
	 * Message.what sent when the reply button is clicked; obj carries the Review being answered.
	 */
	public static final int MSG_COMMENT = 20151106;
	/**
	 * Message.what sent on each touch of the reply button; obj is an Integer screen y coordinate
	 * computed by ReplyTouchListener.
	 */
	public static final int MSG_REPLY_POSITION = 20151107;

	/**
	 * Built once in the constructor: themed placeholder while loading, cached in memory and on
	 * disk; used only for avatars, while the comment picture uses the base class's displayConfig.
	 */
	private DisplayImageOptions avatarOptions;
	/**
	 * Filled by resolveAttribute; its resourceId is the drawable shown while an avatar loads and,
	 * through AvatarLoadListener, the background after a failed load.
	 */
	TypedValue headPortraitValue = new TypedValue();
	/**
	 * Compared with each review's memberId to decide the owner icon, and passed on to every
	 * SubReviewAdapter.
	 */
	private int currentUserId;
	/**
	 * Width in pixels given to the picture view; ImageSizeLoadListener derives the height from it.
	 */
	int imageWidth;
	/**
	 * Receives MSG_COMMENT and MSG_REPLY_POSITION, and is handed to the like tasks and the report
	 * popup.
	 */
	Handler handler;
	/**
	 * Only its role is read, by MoreMenuClickListener, to choose the admin report popup; may be
	 * null.
	 */
	BbsThread loginUser;

	public CommentListAdapter(Context context, DisplayImageOptions options, ImageLoader imageLoader,
			int currentUserId, int w, Handler handler, BbsThread loginUser) {
		super(context, options, imageLoader);
		// 初始化头像的占位图片
		context.getTheme().resolveAttribute(R.attr.head_portrait, headPortraitValue, true);
		// resolveRefs true makes resourceId hold the final drawable id rather than an attribute
		// reference, which showImageOnLoading needs.
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(headPortraitValue.resourceId).cacheInMemory(true).cacheOnDisk(true).build();
		this.currentUserId = currentUserId;
		imageWidth = w;
		this.handler = handler;
		this.loginUser = loginUser;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Review item = items.get(position);

		// Rows are recycled, so each branch below sets visibility, text and listeners explicitly;
		// a value left unset would carry over from the review this view showed before.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.thread_comm, parent, false);
		}

		ImageView userAvatar = ((OvalHollowImageView) ViewHolderUtil.get(convertView, R.id.user_avatar));//头像
		TextView username = ((EmojiconTextView) ViewHolderUtil.get(convertView, R.id.username));//用户名
		TextView replyTime = ((TextView) ViewHolderUtil.get(convertView, R.id.comment_time));//回复时间
		TextView replyContent = ((EmojiconTextView) ViewHolderUtil.get(convertView, R.id.comment_content));//回复内容
		ListView subComment = ((ListViewForScrollView) ViewHolderUtil.get(convertView, R.id.comment_subcomment));//子评论
		TextView subComment_item_show_all_text = ((TextView) ViewHolderUtil.get(convertView, R.id.comment_show_all_text));//平铺
		ImageButton reportBtn = ((ImageButton) ViewHolderUtil.get(convertView, R.id.report));//report按钮
		TextView comment_reply = (TextView) ViewHolderUtil.get(convertView, R.id.message);//评论按钮
		TextView praiseBtn = ((TextView) ViewHolderUtil.get(convertView, R.id.praise));//赞按钮
		View verifiedMark = ViewHolderUtil.get(convertView, R.id.official_mark);//官方标识

		// 赞回复
		praiseBtn.setOnClickListener(new PraiseClickListener(this, praiseBtn, item));
		// 回复评论
		comment_reply.setOnClickListener(new ReplyClickListener(this, item));
		// The touch listener returns false, so a tap still reaches the click listener set just
		// above and both fire.
		comment_reply.setOnTouchListener(new ReplyTouchListener(this, comment_reply));

		// setText replaces any spans appended on a previous bind, so the level icon below is added
		// once per bind rather than piling up.
		username.setText(item.getUserName());
		// Example: with currentUserId 42, a review whose memberId is 42 gets the is_owner icon at
		// the name's right; any other id clears compound drawables left from recycling.
		if (item.getMemberId() != currentUserId) {//盖楼主标注
			username.setCompoundDrawables(null, null, null, null);
		} else {
			username.setCompoundDrawables(null, null,
					createScaledDrawable(context, R.drawable.is_owner), null);
		}
		if (item.isAnonymity()) {
			verifiedMark.setVisibility(View.GONE);
			userAvatar.setOnClickListener(null);
			username.setOnClickListener(null);
		} else {
			// The single space is the anchor character the image span covers; the icon is looked
			// up by name, e.g. user level 3 resolves level_lv3 among drawable resources.
			SpannableString span = new SpannableString(" ");
			int iconId = context.getResources().getIdentifier("level_lv"
					+ item.getUserLevel(), "drawable",
					context.getPackageName());
			span.setSpan(new CenteredImageSpan(
					context, iconId, context
							.getResources()
							.getDimensionPixelSize(
									R.dimen.grade_width),
					context.getResources()
							.getDimensionPixelSize(
									R.dimen.grade_height)),
					0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// A plain space separates the name from the icon span appended next.
			username.append(" ");
			username.append(span);
			// Anonymous comments get no profile-opening listener; a recycled row has any one set
			// for an earlier non-anonymous comment cleared.
			userAvatar.setOnClickListener(new UserHomeClickListener(context, item.getMemberId(), item.getUserName(), item.getUserAvatar()));
			username.setOnClickListener(new UserHomeClickListener(context, item.getMemberId(), item.getUserName(), item.getUserAvatar()));
			if (item.isOfficial()) {
				verifiedMark.setVisibility(View.VISIBLE);
			} else {
				verifiedMark.setVisibility(View.GONE);
			}
		}

		// A count of zero or below shows the word 赞 instead of a number: 0 gives 赞, 7 gives 7.
		if (item.getLikeCount() <= 0) {
			praiseBtn.setText("赞");
		} else {
			praiseBtn.setText(item.getLikeCount() + "");
		}
		imageLoader.displayImage(
				item.getUserAvatar(), userAvatar, avatarOptions, new AvatarLoadListener(this));
		replyTime.setText(item.getCreatedDate());
		replyContent.setText(item.getContent());

		// The nested list is disabled so its rows take no clicks or pressed state; a new
		// SubReviewAdapter is built on every bind. A non-null but empty list still shows the view,
		// with no rows.
		if (item.getSubreviews() != null) {
			subComment.setClickable(false);
			subComment.setPressed(false);
			subComment.setEnabled(false);
			subComment.setVisibility(View.VISIBLE);
			BaseListAdapter<Subreview> subReviewAdapter = new SubReviewAdapter(context,
					currentUserId,item.getMemberId(), false);
			subReviewAdapter.setItems(item.getSubreviews());
			subComment.setAdapter(subReviewAdapter);
		} else {
			subComment.setVisibility(View.GONE);
		}

		// The show-all text depends on getReviewCount, not on the sub-review list size: 3 shows
		// it, 2 or fewer hide it.
		if (item.getReviewCount() > 2) {
			subComment_item_show_all_text.setVisibility(View.VISIBLE);
		} else {
			subComment_item_show_all_text.setVisibility(View.GONE);
		}

		reportBtn.setOnClickListener(new MoreMenuClickListener(this, item));

		ImageView image = ((ImageView) ViewHolderUtil.get(
				convertView, R.id.comment_item_image));

		// Only the first Pic is displayed; a null or empty list hides the view.
		if (item.getPics() != null) {

			if (item.getPics().size() > 0) {

				// Width is fixed to imageWidth while height wraps within the adjustViewBounds
				// limits: with imageWidth 400 the view spans 400 (minimum) to 600 (1.5 ×) tall.
				ViewGroup.LayoutParams p = image.getLayoutParams();
				p.width = imageWidth;
				p.height = ViewGroup.LayoutParams.WRAP_CONTENT;

				image.setLayoutParams(p);

				image.setMaxWidth(imageWidth);

				image.setMaxHeight((int) (imageWidth * 1.5));

				image.setMinimumHeight(imageWidth);

				image.setAdjustViewBounds(true);

				// ImageSizeLoadListener resizes the view at load start and on completion; the cast
				// expects each element of getPics to be a Pic.
				imageLoader.displayImage(((Pic) item.getPics().get(0)).getUrl(), new ImageViewAware(image, false), displayConfig,
						new ImageSizeLoadListener(this, item));

				image.setVisibility(View.VISIBLE);
				image.setOnClickListener(new ImageClickListener(this, item));
			} else {

				image.setVisibility(View.GONE);
			}
		} else {
			image.setVisibility(View.GONE);
		}

		return convertView;

	}

	/**
	 * Rebinds the visible rows; MoreMenuClickListener reads loginUser from the adapter at click
	 * time, so the next report click uses the new value.
	 */
	public void setLoginUser(BbsThread loginUser) {
		this.loginUser = loginUser;
		this.notifyDataSetChanged();
	}

	/**
	 * A stored member id above zero counts as signed in; otherwise LoginActivity is started and
	 * false is returned, and callers abandon their action.
	 */
	protected boolean checkLogin() {
		if (AppPreferences.getMemberId(context) > 0) {
			return true;
		} else {
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
			return false;
		}
	}

	/**
	 * Scales a drawable to the textSizeMedium_lou height with its aspect ratio kept, setting the
	 * bounds that setCompoundDrawables requires. Example: size 30 and intrinsic 40 high by 80 wide
	 * give r 0.75, width 60, bounds 60 × 30.
	 */
	public static Drawable createScaledDrawable(Context ctx, int resId) {

		int size = (int) ctx.getResources().getDimension(
				R.dimen.textSizeMedium_lou);

		Drawable drawable = ctx.getResources().getDrawable(resId);

		float r = (float) size / drawable.getIntrinsicHeight();// 缩放比例
		int barWidth = (int) (r * drawable.getIntrinsicWidth());
		// If truncation yields 0, e.g. intrinsic width 1 with r 0.5, the intrinsic width is used
		// so the icon keeps a visible width.
		barWidth = barWidth == 0 ? drawable.getIntrinsicWidth() : barWidth;
		drawable.setBounds(0, 0, barWidth, size);
		return drawable;
	}

	/**
	 * 创建赞按钮的动画
	 */
	protected ScaleAnimation createPraiseAnimation(TextView view) {
		// First stage: scales 0.8 to 0.9 around the view centre, 300 ms after a 100 ms delay, with
		// a strong overshoot (tension 20); fillAfter keeps the end scale.
		ScaleAnimation as = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		as.setDuration(300);
		as.setStartOffset(100);
		as.setFillAfter(true);
		as.setInterpolator(new OvershootInterpolator(20));

		// Second stage, 0.9 to 1 over 200 ms with a milder overshoot; it is not started here but
		// handed to PraiseAnimationListener with the view.
		ScaleAnimation as2 = new ScaleAnimation(0.9f, 1f, 0.9f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		as2.setDuration(200);
		as2.setStartOffset(100);
		as2.setFillAfter(true);
		as2.setInterpolator(new OvershootInterpolator(4));

		as.setAnimationListener(new PraiseAnimationListener(this, view, as2));

		return as;
	}

	/**
	 * 用户头像/名称 点击监听器(打开用户主页)
	 * 
	 */
	class UserHomeClickListener implements View.OnClickListener {
		private Context context;
		private int userId;
		private String userName;
		private String avatarUrl;

		/**
		 * 
		 * @param context
		 * @param userId
		 *            用户id
		 * @param userName
		 *            用户名
		 * @param url
		 *            用户头像url
		 */
		UserHomeClickListener(Context context, int userId, String userName,
							  String url) {
			this.context = context;
			this.userId = userId;
			this.userName = userName;
			this.avatarUrl = url;
		}

		@Override
		public void onClick(View v) {
			// The id, name and avatar were captured at bind time, so the profile opened matches
			// the review this row showed then; the User travels serialized under the key dto.
			Bundle bundle = new Bundle();
			User dto = new User();
			dto.setUserId(userId);
			dto.setUserName(userName);
			dto.setAvatar(avatarUrl);
			bundle.putSerializable("dto", dto);

			Intent intent = new Intent(context, PersonalHomepageActivity.class);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}

	}


}
