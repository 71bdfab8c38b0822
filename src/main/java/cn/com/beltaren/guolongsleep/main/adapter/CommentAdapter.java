/*
 * Renders the reviews under an audio thread: avatar, name, owner badge, level badge, time, text,
 * like count, nested replies and an optional first picture. getView reuses the row, looks each
 * child up through ViewHolderUtil, and attaches fresh listeners that take this adapter and the
 * review, for liking, messaging, reporting, opening the picture and opening the author's homepage.
 * Avatars use the adapter's own display options, with a placeholder resolved from the theme, while
 * pictures use the displayConfig inherited from BaseListAdapter. checkLogin, createItemAnimation
 * and scaleDrawable are helpers for the listeners and the row layout.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.com.beltaren.guolongsleep.community.adapter.CenteredImageSpan;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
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

import com.omesoft.util.emojicon.EmojiconTextView;

/**
 * 音频专辑下评论适配器
 */
public class CommentAdapter extends BaseListAdapter<Review> {
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
    private int ownerId;
    public static final int REQUEST_CODE_LIKE = 20151106;
    public static final int REQUEST_CODE_REPLY = 20151107;
    BbsThread communityInfo;
    /**
     * Pixel width given to a review's picture; its height is kept between this width and 1.5 times
     * this width.
     */
    int imageMaxWidth;
    Handler handler;

    /**
     * Scratch holder for the theme attribute resolved in the constructor.
     */
    TypedValue typedValue = new TypedValue();

    public CommentAdapter(Context context, com.nostra13.universalimageloader.core.DisplayImageOptions options,
                          com.nostra13.universalimageloader.core.ImageLoader imageLoader, int ownerId,
                          int imageMaxWidth, Handler handler, BbsThread communityInfo) {
        super(context, options, imageLoader);
        // Resolves the theme's head_portrait attribute to a drawable id, which the avatar options
        // below use while an avatar loads; the resolve must run before the builder reads
        // resourceId.
        context.getTheme().resolveAttribute(R.attr.head_portrait, typedValue, true);
        // The avatar options cache images both in memory and on disk.
        this.displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(typedValue.resourceId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        this.ownerId = ownerId;
        this.imageMaxWidth = imageMaxWidth;
        this.handler = handler;
        this.communityInfo = communityInfo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Review review = items.get(position);

        View view;
        // A new row is inflated against the parent without attaching it; a recycled row is reused
        // as it is.
        if (convertView == null)
            view = inflater.inflate(R.layout.audiothread_comm, parent, false);
        else
            view = convertView;

        ImageView useravatar = (OvalHollowImageView) ViewHolderUtil.get(view, R.id.user_avatar);

        TextView username = (EmojiconTextView) ViewHolderUtil.get(view,
                R.id.username);
        TextView gradeView = (TextView) ViewHolderUtil.get(view,
                R.id.comment_time);
        TextView commentText = (EmojiconTextView) ViewHolderUtil.get(view,
                R.id.comment_content);
        ListView list = (ListViewForScrollView) ViewHolderUtil.get(view,
                R.id.comment_subcomment);
        TextView allReplayTv = (TextView) ViewHolderUtil.get(view,
                R.id.comment_show_all_text);
        ImageButton report = (ImageButton) ViewHolderUtil.get(view,
                R.id.report);
        TextView message = (TextView) ViewHolderUtil.get(view, R.id.message);
        TextView praise = (TextView) ViewHolderUtil.get(view, R.id.praise);
        View officialMark = ViewHolderUtil.get(view, R.id.official_mark);

        // Listeners are rebuilt on each bind so they point at the current review and not at the
        // one a recycled row last showed.
        praise.setOnClickListener(new LikeClickListener(this, praise, review));

        message.setOnClickListener(new SendMessageClickListener(this, review));

        message.setOnTouchListener(new TouchPositionListener(this, message));

        username.setText(review.getUserName());

        //显示房主标记
        if (review.getMemberId() != ownerId) {
            // Rows by anyone other than the owner clear the compound drawable, since a recycled
            // row may still carry the owner badge.
            username.setCompoundDrawables(null, null, null, null);
        } else {
            // scaleDrawable sets the bounds, which setCompoundDrawables needs in order to draw the
            // badge.
            username.setCompoundDrawables(null, null, scaleDrawable(context, R.drawable.is_owner), null);
        }

        //处理等级和官方标记
        if (review.isAnonymity()) {
            //匿名用户，等级和设置不显示
            officialMark.setVisibility(View.GONE);
            // Anonymous reviews get no level badge and no homepage links; listeners are cleared
            // because the row may be recycled.
            useravatar.setOnClickListener(null);
            username.setOnClickListener(null);
        } else {
            // A one-space string carries the level image. The drawable is found by name, so level
            // 3 gives level_lv3, and it is sized to the grade dimensions.
            SpannableString spannableString = new SpannableString(" ");
            //显示等级
            CenteredImageSpan span = new CenteredImageSpan(context, context.getResources()
                    .getIdentifier("level_lv" + review.getUserLevel(), "drawable",
                            context.getPackageName()), context.getResources()
                    .getDimensionPixelSize(R.dimen.grade_width), context
                    .getResources().getDimensionPixelSize(R.dimen.grade_height));
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // setText above resets the name on each bind, so the space and badge are appended only
            // once per bind.
            username.append(" ");
            username.append(spannableString);
            useravatar.setOnClickListener(new HomepageClickListener(context, review.getMemberId(),
                review.getUserName(), review.getUserAvatar()));
            username.setOnClickListener(new HomepageClickListener(context, review.getMemberId(),
                    review.getUserName(), review.getUserAvatar()));


            if (review.isOfficial()) {
                //官方用户， 显示官方标记
                officialMark.setVisibility(View.VISIBLE);
            } else {
                officialMark.setVisibility(View.GONE);
            }

        }

        // A zero or negative count shows the like label in place of a number.
        if (review.getLikeCount() <= 0)
            praise.setText("点赞");
        else
            praise.setText(review.getLikeCount() + "");

        imageLoader.displayImage(review.getUserAvatar(), useravatar, this.displayOptions,
                new BackgroundImageListener(this));
        gradeView.setText(review.getCreatedDate());

        //display content
        commentText.setText(review.getContent());

        // The reply list is disabled so it takes no touches; a new ReplyAdapter is built on each
        // bind from the owner id and this review's author.
        if (review.getSubreviews() != null) {
            list.setClickable(false);
            list.setPressed(false);
            list.setEnabled(false);
            list.setVisibility(View.VISIBLE);
            BaseListAdapter<Subreview> replyAdapter = new ReplyAdapter(context, ownerId, review.getMemberId(), false);
            replyAdapter.setItems(review.getSubreviews());
            list.setAdapter(replyAdapter);
        } else {
            list.setVisibility(View.GONE);
        }

        // The "show all" text appears only when the review has more than 2 replies.
        if (review.getReviewCount() > 2)
            allReplayTv.setVisibility(View.VISIBLE);
        else
            allReplayTv.setVisibility(View.GONE);

        report.setOnClickListener(new ShowMenuClickListener(this, review));

        //显示每个评论后的图片
        ImageView iv = (ImageView) ViewHolderUtil.get(view, R.id.comment_item_image);
        // Only the first picture is shown. Its width is fixed at imageMaxWidth and its height
        // wraps between that width and 1.5 times it, so 400 gives a height between 400 and 600.
        if (review.getPics() != null) {
            if (review.getPics().size() > 0) {
                ViewGroup.LayoutParams params = iv.getLayoutParams();
                params.width = imageMaxWidth;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                iv.setLayoutParams(params);
                iv.setMaxWidth(imageMaxWidth);
                iv.setMaxHeight((int) (imageMaxWidth * 1.5));
                iv.setMinimumHeight(imageMaxWidth);
                iv.setAdjustViewBounds(true);
                // Passing false to ImageViewAware tells the loader not to take the view's actual
                // size when it decodes.
                imageLoader.displayImage(review.getPics().get(0).getUrl(),new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(iv, false),
                        displayConfig, new ImageSizeListener(this, review));
                iv.setVisibility(View.VISIBLE);
                iv.setOnClickListener(new OpenImageClickListener(this, review));
            } else {
                iv.setVisibility(View.GONE);
            }
        } else {
            iv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Replaces the thread details and redraws the list.
     */
    public void setCommunityInfo(BbsThread communityInfo) {
        this.communityInfo = communityInfo;
        notifyDataSetChanged();
    }

    /**
     * 检查是否登录
     *
     * @return true之后能够进行操作
     */
    protected boolean checkLogin() {
        // A stored member id above 0 counts as logged in. Otherwise the login screen opens and
        // false is returned, so callers stop the action.
        if (AppPreferences.getMemberId(context) > 0) return true;

        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);

        return false;
    }

    /**
     * 拉伸drawable为标准大小
     */
    public static Drawable scaleDrawable(Context context, int drawableId) {
        // Scales the drawable to the height of the text-size dimension and keeps its aspect ratio.
        // With a 30px dimension and a 60x40 drawable, ratio = 0.5 and w = 30. A width that
        // truncates to 0 falls back to the intrinsic width.
        int textSize_medium_level = (int) context.getResources().getDimension(R.dimen.textSizeMedium_lou);
        Drawable d = context.getResources().getDrawable(drawableId);
        float ratio = (float) textSize_medium_level / d.getIntrinsicHeight();
        int w = (int) (d.getIntrinsicWidth() * ratio);
        if (w == 0) {
            w = d.getIntrinsicWidth();
        }
        d.setBounds(0, 0, w, textSize_medium_level);
        return d;

    }

    /**
     * Builds a two-stage pop centred on the view. The first stage goes from 0.8 to 0.9 over 300ms
     * after a 100ms delay with a strong overshoot, and fillAfter holds the scale it reaches. The
     * second stage, from 0.9 to 1.0, is handed to ScaleAnimationListener together with the view.
     */
    protected ScaleAnimation createItemAnimation(TextView likeView) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setStartOffset(100);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setInterpolator(new OvershootInterpolator(20.0f));

        ScaleAnimation endScaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        endScaleAnimation.setDuration(200);
        endScaleAnimation.setStartOffset(100);
        endScaleAnimation.setFillAfter(true);
        endScaleAnimation.setInterpolator(new OvershootInterpolator(4.0f));

        scaleAnimation.setAnimationListener(new ScaleAnimationListener(this, likeView, endScaleAnimation));

        return scaleAnimation;
    }

    /**
     * Opens the author's personal homepage, passing a User built from the id, name and avatar
     * captured at bind time under the key "dto".
     */
    class HomepageClickListener implements View.OnClickListener {
        private Context context;
        private int userId;
        private String userName;
        private String avatarUrl;

        HomepageClickListener(Context context, int userId, String userName, String avatarUrl) {
            this.context = context;
            this.userId = userId;
            this.userName = userName;
            this.avatarUrl = avatarUrl;
        }

        @Override
        public void onClick(View view) {
            Bundle bundle = new Bundle();
            User user = new User();
            user.setUserId(userId);
            user.setUserName(userName);
            user.setAvatar(avatarUrl);
            bundle.putSerializable("dto", user);

            Intent intent = new Intent(context, PersonalHomepageActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
}
