/*
 * Shows the detail page for one audio mix: it fetches the mix by the "id" extra, binds title and
 * author, plays a preview of the mix's first segment with a spinning avatar, and lists the linked
 * thread's comments. The page also offers like, comment, share, report and paid download actions.
 * Every task and web call is handed messageHandler, so results arrive back on this activity's
 * handler rather than through return values. onCreate wires things in a fixed order: handler,
 * status bar, intent extras and popups, then views. The flags isPlaying, isLoading, isPrepared,
 * resumeOnPlay and reloadPlayer together decide whether a tap loads, resumes or pauses the
 * preview, and whether onPause and onResume throw the player away or keep it.
 */
package cn.com.beltaren.guolongsleep.main.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.PhotoGridAdapter;
import cn.com.beltaren.guolongsleep.community.adapter.PraiseUserAdapter;
import cn.com.beltaren.guolongsleep.community.dialog.ReportPopup;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.entity.Sleep;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.community.audio.AudioPlayerHelper;
import cn.com.beltaren.guolongsleep.community.task.AddReviewTask;
import cn.com.beltaren.guolongsleep.community.task.AddSubReviewTask;
import cn.com.beltaren.guolongsleep.community.task.GetThreadTask;
import cn.com.beltaren.guolongsleep.community.task.LikeThreadTask;
import cn.com.beltaren.guolongsleep.community.task.ThreadActionTask;
import cn.com.beltaren.guolongsleep.community.task.UnlikeThreadTask;
import cn.com.beltaren.guolongsleep.main.adapter.CommentAdapter;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.model2.Family;
import cn.com.beltaren.guolongsleep.main.model2.Segment;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.main.view.ActionPopup;
import cn.com.beltaren.guolongsleep.main.view.CircleImageView;
import cn.com.beltaren.guolongsleep.main.view.DownPayPopup;
import cn.com.beltaren.guolongsleep.main.view.DownPhonePopup;
import cn.com.beltaren.guolongsleep.main.view.WifiDownPopup;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.omeview.AlwaysMarqueeTextView;
import cn.com.beltaren.guolongsleep.util.omeview.ListViewForScrollView;
import cn.com.beltaren.guolongsleep.util.omeview.MyGirdView;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.CircleFlowIndicator;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.ViewFlow;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;
import cn.com.beltaren.guolongsleep.util.server.AudioPurchaseService;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.server.WebServiceUtil;
import cn.com.beltaren.guolongsleep.util.share.ShareUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;

import com.omesoft.util.emojicon.EmojiconEditText;
import com.omesoft.util.emojicon.EmojiconTextView;
import com.omesoft.util.emojicon.emotionicon.EmotionAdapter;

import java.util.ArrayList;

public class MyAudioDetailsActivity extends JsonBaseActivity<Review> implements
        ResizeLayout.OnResizeListener {

    String tag = "MyAudioDetailsActivity";
    /**
     * Starts as the "thread_id" extra, but bindMixData and reloadThread overwrite it with
     * mixInfo.getMemberId(). The like, unlike, thread-fetch and new-comment calls all use this
     * value.
     */
    private int threadId = 0;
    private TextView reverseViewText;
    /**
     * Sort direction handed to refreshCommentList; the reverse_view label and its selected state
     * follow it.
     */
    private boolean reverseView = false;
    private int unusedIndex = 0;
    private boolean listMode = false;
    /**
     * Row index whose edited comment is awaited from another screen; -1 means none, and result
     * code 1 only updates a row when this is 0 or more.
     */
    private int replyPosition = -1;
    private RelativeLayout expressionLayout;
    private ViewFlow expressionFlow;
    private CircleFlowIndicator expressionIndicator;
    /**
     * Set when AlbumActivity is launched or when a result with code 3 arrives. onResize then
     * consumes it once to reopen the comment input and show the picked picture.
     */
    private boolean awaitingAlbum = false;
    private EmotionAdapter emotionAdapter;
    CommentAdapter commentAdapter;

    boolean isPlaying = false;
    boolean isLoading = false;
    boolean isPrepared = false;
    /**
     * True while the next play must load the url through audioHelper.play; stopPlayback clears it
     * so the next play calls start() and resumes instead.
     */
    private boolean resumeOnPlay = true;
    /**
     * Set only when this screen paused other music, so that finish and releaseMusic resume exactly
     * the playback they stopped.
     */
    private boolean musicPausedByUser = false;
    /**
     * Decides whether onResume and bindMixData build a fresh AudioPlayerHelper. onPause sets it to
     * true after releasing a playing player and to false when the player is kept.
     */
    private boolean reloadPlayer = true;
    private MediaPlayer mediaPlayer;

    String userRole = "";
    /**
     * Result code that finish returns with the thread to the caller.
     */
    int resultCode = 1;
    int unusedCounterA = 0;
    int unusedCounterB = 0;
    /**
     * 0 posts a new top-level Review on send; any other value posts a Subreview reply to
     * selectedComment.
     */
    int commentMode = 0;
    private boolean isForum = false;
    BbsThread threadEntity;
    Subreview replyEntity;
    Review selectedComment;
    /**
     * Set to 1 when a free download purchase starts; markMixDownloaded passes it on to
     * actionPopup.
     */
    int downloadState = 0;
    int unusedState = 0;

    LinearLayout threadParent;
    private ImageView likeIcon;
    private ImageView downloadIcon;
    TextView praiseText;
    private TextView sofaText;
    private AlwaysMarqueeTextView titleMarquee;
    private AlwaysMarqueeTextView authorMarquee;
    private TextView commentNumText;

    RelativeLayout titleBar;
    private RelativeLayout praiseLayout;
    LinearLayout likeLayout;
    ImageButton replyPictureButton;
    private MyGirdView photosGrid;
    private ImageButton expressionButton;
    LinearLayout likeBar;
    LinearLayout commentBar;
    private RelativeLayout picPreviewLayout;
    private ImageView picPreviewImage;
    private ImageButton deletePicButton;
    ImageButton playPauseButton;
    ProgressBar progressBar;

    private TypedValue typedValue;
    private LinearLayout downloadButton;
    private ActionPopup actionPopup;
    private InputMethodManager inputMethodManager;
    private com.nineoldandroids.animation.ObjectAnimator rotationAnimator;
    private int itemId;
    private ListViewForScrollView pictureList;
    private RelativeLayout emptyHintLayout;
    private View sofaView;

    Family mixInfo;
    Segment mixTrack;
    /**
     * Angle that stopRotation restarts the spin from, so a paused spin resumes where it stopped
     * instead of snapping back to 0.
     */
    float rotationAngle;
    /**
     * 1 when the coin balance is below the price, otherwise 0; showCoinDialog passes it to
     * DownPayPopup.
     */
    protected int coinMode;
    protected int coinBalance;
    private EmojiconTextView contentText;
    EmojiconEditText commentEditText;
    private TextView hintText;
    private TextView errorText;
    private String pendingUrl;
    private ImageView coverImage;
    private TextView mixTitleText;
    private TextView mixTypeText;
    CircleImageView avatarView;
    private PhotoGridAdapter threadAdapter;
    PraiseUserAdapter forumPhotoAdapter;
    private View emptyView;
    private String extraString;
    AudioPlayerHelper audioHelper;

    /**
     * Length of one full avatar turn, in milliseconds (32 s per 360 degrees).
     */
    private static final int ROTATION_DURATION = 32000;
    /**
     * Passed to setRepeatCount, so it is the number of extra turns rather than a time span.
     */
    private static final int ROTATION_INTERVAL = 10000;

    @Override
    public void finish() {
        // Resumes the music this screen paused before closing, so leaving mid-preview does not
        // leave other playback stopped.
        if (musicPausedByUser) {
            AudioState.resumePlayback(context);
            musicPausedByUser = false;
        }
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
        }
        // Hands the possibly updated thread (like state, role) back to the caller as the "dto"
        // extra, with resultCode as the result.
        if (threadEntity != null) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            threadEntity.setRole(userRole);
            bundle.putSerializable("dto", threadEntity);
            resultIntent.putExtras(bundle);
            setResult(resultCode, resultIntent);
        }
        ShareUtil.shareFromAlarm = false;
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code from the child screen, not on the request code, so any child
        // returning 1, 2 or 3 is handled the same way.
        switch (resultCode) {
            case 1:
                // Code 1 replaces the edited comment in place, then clears replyPosition so a
                // later result cannot overwrite the same row.
                if (replyPosition >= 0) {
                    Review comment = (Review) data.getExtras()
                            .getSerializable("comment");
                    commentAdapter.setItem(comment, replyPosition);
                    replyPosition = -1;
                }
                break;
            case 2:
                Review deleted = (Review) data.getExtras().getSerializable(
                        "comment");
                // Code 2 removes the row at replyPosition and shows the sofa placeholder again
                // once no comments remain.
                commentAdapter.removeAt(replyPosition);
                setSofaVisible((commentAdapter.getCount() > 0 ? false : true));
                break;
            case 3:
                // Code 3 tells onResize whether the picture chooser result should reopen the
                // comment input.
                awaitingAlbum = data.getExtras().getBoolean("ImmShow");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel and restores the like bar; only a second press
        // leaves the screen.
        if (expressionLayout.getVisibility() == View.VISIBLE) {
            expressionLayout.setVisibility(View.GONE);
            likeBar.setVisibility(View.VISIBLE);
            commentBar.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.thread_download:
                if (checkLogin()) {
                    onDownloadClick();
                    break;
                }
                break;
            case R.id.title_ib_right:
                if (checkLogin()) {
                    // A role ending in "admin" gets the topic-mode report popup with mode 2. Every
                    // other role, including a null role, gets the plain reply report popup.
                    if (userRole != null) {
                        if (userRole.endsWith("admin")) {
                            ReportPopup popup = ReportPopup
                                    .createForTopicMode(context, threadEntity,
                                            messageHandler, 2);
                            popup.showAtLocation(
                                    getWindow().getDecorView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            ReportPopup popup = ReportPopup.createForReply(
                                    context, threadEntity, null, messageHandler);
                            popup.showAtLocation(
                                    getWindow().getDecorView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    } else {
                        ReportPopup popup = ReportPopup.createForReply(
                                context, threadEntity, null, messageHandler);
                        popup.showAtLocation(
                                getWindow().getDecorView(),
                                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
                break;
            case R.id.thread_like:
                if (checkLogin()) {
                    // The bounce animation plays right away. The current isLike state picks unlike
                    // or like, and the new state only arrives through messageHandler.
                    ScaleAnimation animation = createBounceAnimation(likeIcon);
                    likeIcon.startAnimation(animation);
                    if (threadEntity.isLike()) {
                        new UnlikeThreadTask(context, threadId, messageHandler)
                                .executeOnExecutor(AsyncTaskBase.executor);
                    } else {
                        new LikeThreadTask(context, threadId, messageHandler)
                                .executeOnExecutor(AsyncTaskBase.executor);
                    }
                }
                break;
            case R.id.thread_comment:
                if (checkLogin()) {
                    replyPictureButton.setVisibility(View.VISIBLE);
                    // Resets to top-level comment mode and shows the picture button, which replies
                    // do not use.
                    commentMode = 0;
                    showCommentInput();
                }
                break;
            case R.id.thread_share:
                if (checkLogin()) {
                    threadEntity.setId(threadId);
                    // Offline taps do nothing and show no message. Online, a progress dialog stays
                    // up until the share data for the mix's family id comes back.
                    if (NetworkUtil.isNetworkAvailable((Context) activity)) {
                        ProgressDialogHelper.showProgress(context, R.string.processing);
                        WebServiceUtil.requestFeaturedAudioForShare(context, messageHandler, mixInfo.getFamilyId());
                    }
                }
                break;
            case R.id.thread_btn_sendComment:
                // Empty text is ignored with no message, and text shorter than 5 characters shows
                // a toast. For example, "abcd" (4) is rejected and "abcde" (5) is posted.
                if (!commentEditText.getText().toString().equals("")) {
                    if (commentEditText.getText().toString().length() >= 5) {
                        if (commentMode == 0) {
                            Review comment = new Review();
                            comment.setThreadId(threadId);
                            comment.setContent(commentEditText.getText()
                                    .toString());
                            new AddReviewTask(context, comment, messageHandler)
                                    .executeOnExecutor(AsyncTaskBase.executor);
                            hideInput();
                            picPreviewLayout.setVisibility(View.GONE);
                        } else {
                            // A reply needs a selected comment; without one the send tap does
                            // nothing. The reply carries the stored member id and name as author
                            // and the selected comment's member as target.
                            if (selectedComment != null) {
                                replyEntity = new Subreview();
                                replyEntity
                                        .setMemberId(AppPreferences.getMemberId(context));
                                replyEntity.setName(AppPreferences
                                        .getUserName(context));
                                replyEntity.setTargetMemberId(selectedComment
                                        .getMemberId());
                                replyEntity.setContent(commentEditText.getText()
                                        .toString());
                                replyEntity.setDate(DateUtil.getDateTime(null));
                                replyEntity.setTargetName(selectedComment
                                        .getUserName());
                                new AddSubReviewTask(context, selectedComment,
                                        replyEntity, messageHandler)
                                        .executeOnExecutor(AsyncTaskBase.executor);
                            }
                        }
                    } else {
                        ToastUtil.show(MyAudioDetailsActivity.this,R.string.post_comment_no5);
                    }
                }
                break;
            case R.id.reply_picture:
                Intent intent = new Intent(MyAudioDetailsActivity.this,
                        AlbumActivity.class);
                // Request code 1. awaitingAlbum is set so that the layout resize on return reopens
                // the comment input with the chosen picture.
                startActivityForResult(intent, 1);
                awaitingAlbum = true;
                break;
            case R.id.add_expression:
                if (expressionLayout.getVisibility() == View.GONE) {
                    // Hides the keyboard, then waits 100 ms before showing the panel, so the panel
                    // appears after the keyboard's layout change rather than during it.
                    hideInput();
                    messageHandler.postDelayed(new DelayedShowRunnable(this), 100);
                } else {
                    setExpressionVisible(false);
                    messageHandler.postDelayed(new DelayedRefreshRunnable(this), 100);
                }
                break;
            case R.id.delete_comment_pic:
                picPreviewLayout.setVisibility(View.GONE);
                // Replaces the shared picture list, which drops the pending attachment for the
                // next comment.
                PictureHolder.pictures = new ArrayList<>();
                break;
            case R.id.sleep_tv_score:
                Intent it = new Intent(context, ComWebActivity.class);
                // Opens the url of the thread's first sleep entry in the web screen; the thread
                // must have at least one.
                it.putExtra("URL", ((Sleep) threadEntity.getSleeps().get(0)).getUrl());
                startActivity(it);
                break;

            case R.id.title_ib_right4:
                // Both toggles rebuild the comment list from scratch and show the progress bar
                // while it reloads.
                listMode = !listMode;
                refreshCommentList(listMode, reverseView);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.reverse_view:
                reverseView = !reverseView;
                refreshCommentList(listMode, reverseView);
                progressBar.setVisibility(View.VISIBLE);
                if (reverseView) {
                    // The label names the order that the next tap would switch to.
                    reverseViewText.setText(R.string.positive_view);
                } else {
                    reverseViewText.setText(R.string.reverse_view);
                }
                reverseViewText.setSelected(reverseView);
                break;
            case R.id.empty_json_error:
                reloadThread();
                break;
            case R.id.btn_play_pause:
                // Offline taps only show a toast. While isPlaying is already true, a tap does
                // nothing here.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (!isPlaying) {
                        if (!isLoading) {
                            // First tap: shows a spinning loading icon and sets isPlaying before
                            // starting, so repeated taps during loading are ignored. The segment's
                            // getText() value is used as the playback url.
                            setPlayIcon(R.drawable.previous_loading);
                            Animation anim = AnimationUtils.loadAnimation(
                                    context, R.anim.view_rotate);
                            LinearInterpolator lin = new LinearInterpolator();
                            anim.setInterpolator(lin);
                            playPauseButton.startAnimation(anim);
                            isPlaying = true;
                            Log.e("tkz1","mMixAudio.getPreview_audio()::"+mixTrack.getText());
                            startPlayback(mixTrack.getText());
                        } else {
                            // When isLoading is set, play is retried only if the segment url is
                            // non-empty.
                            if (!mixTrack.getText().equals("")) {
                                startPlayback(mixTrack.getText());
                            }
                        }
                    }
                } else {
                    ToastUtil.show(context,
                            R.string.toast_no_net_connect);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The handler must exist before the views, because listeners and tasks use messageHandler.
     * initVariables reads the intent extras and builds the popups and input manager that
     * initViews relies on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myadio_postlist);
        initHandler();
        initStatusBar();
        initVariables();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player; the shared picture list is reset so the next comment screen starts
        // with no attachment.
        if (audioHelper != null) {
            audioHelper.release();
        }
        PictureHolder.pictures = new ArrayList<>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When playing, the player is released and every play flag is reset, and reloadPlayer
        // makes onResume build a new helper. When idle, the player is kept and only a prepared one
        // is paused.
        if (isPlaying) {
            playPauseButton.clearAnimation();
            stopRotation();
            setPlayIcon(R.drawable.home_play);
            isLoading = false;
            isPlaying = false;
            isPrepared = false;
            reloadPlayer = true;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } else {
            reloadPlayer = false;
            if (isPrepared) {
                stopPlayback();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the helper only when the old player was released and a segment is known. Unlike
        // bindMixData, it does not pass the segment's status.
        if (reloadPlayer && mixTrack != null) {
            audioHelper = new AudioPlayerHelper();
            mediaPlayer = audioHelper.mediaPlayer;
        }
    }

    final void showCommentInput() {
        commentBar.setVisibility(View.VISIBLE);
        // Shows the input bar and keyboard together, and closes the emoji panel so the two never
        // overlap.
        commentBar.setOnTouchListener(new TouchHideListener(this));
        likeBar.setVisibility(View.GONE);
        commentEditText.requestFocus();
        inputMethodManager.showSoftInput(commentEditText,
                InputMethodManager.SHOW_IMPLICIT);
        expressionLayout.setVisibility(View.GONE);
    }

    private void onDownloadClick() {
        // The mix level is the coin price. In mode 1, a free mix (level 0 or less) is bought at
        // once after a network check, and a priced one opens the coin dialog. In mode 2, a free
        // mix opens the DownPhonePopup choice and a priced one opens the coin dialog. Other modes
        // do nothing. For example, mode 1 with level 5 opens the coin dialog with price 5.
        int downloadState = AudioState.getDownloadMode(context);
        int downloadPayPoints = mixInfo.getLevel();
        if (downloadState == 1) {
            if (downloadPayPoints <= 0) {
                if (NetworkUtil.checkNetworkWithDialog(context)) {
                    this.downloadState = 1;
                    AppPreferences.setAutoDown(context, true);
                    AudioPurchaseService buyAudioService = new AudioPurchaseService();
                    buyAudioService.buyFeaturedAudio(context, messageHandler,
                            mixInfo.getFamilyId());
                }
            } else {
                showCoinDialog(downloadPayPoints);
            }
        } else if (downloadState == 2) {
            if (downloadPayPoints <= 0) {
                showPayDialog();
            } else {
                showCoinDialog(downloadPayPoints);
            }
        }
    }

    private void pauseMusicIfPlaying() {
        // Pauses other music only when MusicUtils.isPausedByFocus is set, and records that so it
        // is resumed later.
        if (MusicUtils.isPausedByFocus) {
            AudioState.pausePlayback(context);
            musicPausedByUser = true;
        }
    }

    final void hideInput() {
        commentEditText.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(
                commentEditText.getWindowToken(), 0);
        // Closing the keyboard also hides the picture preview; the picture itself stays in
        // PictureHolder.
        picPreviewLayout.setVisibility(View.GONE);
    }

    final void loadCoverImages() {
        // Each image is requested only when its url string is non-empty. getSex() feeds the blur
        // listener and getBirthday() feeds the cover listener.
        if (mixInfo.getSex().length() > 0) {
            imageLoader.loadImage(mixInfo.getSex(), displayOptions,
                    new BlurLoadListener(this));
        }
        if (mixInfo.getBirthday().length() > 0) {
            imageLoader
                    .loadImage(mixInfo.getBirthday(), displayOptions,
                            new CoverLoadListener(this));
        }
    }

    /**
     * startRotation needs avatarView, so avatarView is looked up first. loadShareStatus uses
     * itemId, which initVariables set earlier in onCreate.
     */
    private void initViews2() {
        avatarView = (CircleImageView) findViewById(R.id.detail_avatar);
        // Only builds the animator from 0 degrees; nothing spins until resumeRotation starts it.
        startRotation(0);
        playPauseButton = (ImageButton) findViewById(R.id.btn_play_pause);
        emptyView = findViewById(R.id.kongbai);
        praiseLayout = (RelativeLayout) findViewById(R.id.praise_re);
        coverImage = (ImageView) findViewById(R.id.thread_detail_mix_cover);
        mixTitleText = (TextView) findViewById(R.id.thread_detail_mix_title);
        mixTypeText = (TextView) findViewById(R.id.thread_detail_mix_type);
        coverImage.setOnClickListener(this);
        pictureList = (ListViewForScrollView) findViewById(R.id.details_picture);
        progressBar = (ProgressBar) findViewById(R.id.review_loding);

        praiseText = (TextView) findViewById(R.id.praise);
        titleMarquee = (AlwaysMarqueeTextView) findViewById(R.id.detail_audio_title);
        authorMarquee = (AlwaysMarqueeTextView) findViewById(R.id.detail__audio_autor);

        contentText = (EmojiconTextView) findViewById(R.id.content);
        commentNumText = (TextView) findViewById(R.id.comment_num);
        photosGrid = (MyGirdView) findViewById(R.id.user_photos);
        sofaText = (TextView) findViewById(R.id.sofa_tv);
        sofaView = findViewById(R.id.sofa);
        reverseViewText = (TextView) findViewById(R.id.reverse_view);
        reverseViewText.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        loadShareStatus();
    }

    private void loadShareStatus() {
        // Offline, no request is sent and no error is shown, so the page stays in its loading
        // state.
        if (NetworkUtil.isNetworkAvailable((Context) activity)) {
            WebServiceUtil.requestFeaturedMixAudioInfo(context, messageHandler, itemId);
        }
    }

    private void reloadThread() {
        // With a thread already loaded, the like state is restored and the error view hidden;
        // mixInfo must be non-null here because threadId is read from it. Without a thread, the
        // error and loading views show while the fetch runs.
        if (threadEntity != null) {
            threadId = mixInfo.getMemberId();
            if (threadEntity.isLike()) {
                likeLayout.setSelected(true);
            }
            emptyErrorLayout.setVisibility(View.GONE);
        } else {
            emptyErrorLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
        }
        Log.e("XX", "帖子ID  " + threadId);
        bindThread(threadEntity, true);
        new GetThreadTask(context, threadId, messageHandler)
                .executeOnExecutor(AsyncTaskBase.parallelCachedExecutor);
    }

    final void bindMixData() {
        if (mixInfo != null) {
            // The thread to fetch is keyed by the mix's member id. The download button reflects
            // isSelected, so an already downloaded mix shows as done and cannot be tapped.
            threadId = mixInfo.getMemberId();
            updateDownloadState(mixInfo.isSelected());

            if (mixInfo.getRecords() != null && mixInfo.getRecords().size() > 0) {
                // Only the first record is played; a mix with no records leaves mixTrack unset, so
                // no player is built.
                mixTrack = (Segment) mixInfo.getRecords().get(0);

                if (reloadPlayer && mixTrack != null) {
                    Log.e("xxx", "初始化播放器：：");
                    audioHelper = new AudioPlayerHelper(mixTrack.getStatus());
                    mediaPlayer = audioHelper.mediaPlayer;
                } else {
                    Log.e("xxx", "isReloadMediaPlayer：：" + reloadPlayer);
                }
            }
            authorMarquee.setText(mixInfo.getPhone());
            titleMarquee.setText(mixInfo.getName());
            emptyErrorLayout.setVisibility(View.GONE);
        } else {
            emptyErrorLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
        }
        // The thread fetch runs even when mixInfo is null, in which case threadId keeps the intent
        // value.
        new GetThreadTask(context, threadId, messageHandler)
                .executeOnExecutor(AsyncTaskBase.parallelCachedExecutor);
    }

    // Pauses the preview; the next play resumes instead of reloading.
    private void stopPlayback() {
        // isPrepared goes back to false so the next startPlayback call plays again, and
        // resumeOnPlay false makes it call start() instead of reloading the url.
        stopRotation();
        setPlayIcon(R.drawable.home_play);
        audioHelper.stop();
        isPrepared = false;
        resumeOnPlay = false;
    }

    public void stopRotation() {
        // Cancels the running spin and builds a new animator from rotationAngle. For example,
        // stopping at 90 degrees gives a new animator from 90 to 450.
        rotationAnimator.cancel();
        startRotation(rotationAngle);
    }

    public void resumeRotation() {
        // Each call wraps the current animator in a new AnimatorSet and starts it.
        com.nineoldandroids.animation.AnimatorSet valueAnimator = new com.nineoldandroids.animation.AnimatorSet();
        valueAnimator.play(rotationAnimator);
        valueAnimator.start();
    }

    private void  startRotation(float rotation) {
        // Animates the avatar's "rotation" property from the given angle through one full turn, at
        // constant speed via LinearInterpolator.
        rotationAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(avatarView, "rotation", rotation, rotation + 360);
        rotationAnimator.addUpdateListener(new RotationUpdateListener(this));
        rotationAnimator.setDuration((long) ROTATION_DURATION);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ROTATION_INTERVAL);
    }

    final void releaseMusic() {
        // Same resume as in finish; startPlayback calls it when playback fails, so other music
        // comes back.
        if (musicPausedByUser) {
            AudioState.resumePlayback(context);
            musicPausedByUser = false;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setStatusBarView(activity, findViewById(R.id.fragment_main_state_bar_view));
        ImageButton homeButton = (ImageButton) findViewById(R.id.iv_back);
        // The title bar back button simply finishes, which runs the music resume and result logic
        // in finish.
        homeButton.setOnClickListener(new FinishClickListener(this));
    }

    @Override
    protected void initViews() {
        titleBar = (RelativeLayout) findViewById(R.id.rl_thread_title);

        expressionLayout = (RelativeLayout) findViewById(R.id.expression_re);
        expressionLayout.setVisibility(View.GONE);
        expressionFlow = (ViewFlow) findViewById(R.id.expression_viewflow);
        expressionIndicator = (CircleFlowIndicator) findViewById(R.id.expression_circleflowindicator);

        listView = (BaseListView) findViewById(R.id.listview);
        super.initViews();
        threadParent = (LinearLayout) findViewById(R.id.forum_thread_parent);

        likeLayout = (LinearLayout) findViewById(R.id.thread_like);
        likeLayout.setOnClickListener(this);
        commentEditText = (EmojiconEditText) findViewById(R.id.thread_detail_comment);
        findViewById(R.id.thread_comment).setOnClickListener(this);
        findViewById(R.id.thread_share).setOnClickListener(this);
        findViewById(R.id.thread_line).setVisibility(View.VISIBLE);
        likeBar = (LinearLayout) findViewById(R.id.thread_like_layout);
        likeBar.setVisibility(View.VISIBLE);
        commentBar = (LinearLayout) findViewById(R.id.thread_comment_layout);
        replyPictureButton = (ImageButton) findViewById(R.id.reply_picture);
        expressionButton = (ImageButton) findViewById(R.id.add_expression);
        replyPictureButton.setOnClickListener(this);
        findViewById(R.id.thread_btn_sendComment).setOnClickListener(this);
        picPreviewLayout = (RelativeLayout) findViewById(R.id.add_pic_re);
        picPreviewImage = (ImageView) findViewById(R.id.add_comment_pic);
        deletePicButton = (ImageButton) findViewById(R.id.delete_comment_pic);
        deletePicButton.setOnClickListener(this);

        // Runs after commentEditText is looked up, because the emoji adapter built next is given
        // that edit text.
        initViews2();
        emotionAdapter = new EmotionAdapter(context,
                DisplayUtils.getGridColumns(MyAudioDetailsActivity.this), 3, commentEditText);
        expressionFlow.setAdapter(emotionAdapter);
        // The side buffer equals the adapter's page count, so every emoji page is kept.
        expressionFlow.setmSideBuffer(emotionAdapter.getCount());

        expressionFlow.setFlowIndicator(expressionIndicator);
        expressionButton.setOnClickListener(this);
        downloadButton = (LinearLayout) findViewById(R.id.thread_download);
        downloadButton.setOnClickListener(this);
        likeIcon = (ImageView) findViewById(R.id.iv_thread_like);
        downloadIcon = (ImageView) findViewById(R.id.iv_thread_download);
    }

    protected void markMixDownloaded() {
        // Marks the mix as downloaded and locks the download button, starts a sync from index 0,
        // then re-shows actionPopup on the title bar. The popup is dismissed first if open, so it
        // is never shown twice. actionPopup is created in initVariables.
        mixInfo.setSelected(true);
        updateDownloadState(true);
        SyncUtil.startIndexedSync(context, messageHandler, 0);
        AudioState.resumeFlag = true;
        if (actionPopup != null && actionPopup.isShowing()) {
            actionPopup.dismiss();
        }
        actionPopup.show(titleBar, mixTrack, downloadState,
                messageHandler, mixInfo);
    }

    class PreDrawBitmapTask extends AsyncTaskBase<Bitmap, Void, Bitmap> {
        final MyAudioDetailsActivity owner = MyAudioDetailsActivity.this;

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // Only registers a pre-draw listener on threadParent with the given bitmaps and
            // returns null; the listener does the work later, when the view tree draws.
            threadParent.getViewTreeObserver().addOnPreDrawListener(
                    new BlurBackgroundPreDrawListener(this, params));
            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
        }
    }

    protected void applyStatusBarPadding() {
        // On KitKat and later, posts the status bar height as a top margin, so it is applied after
        // the current layout pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int pixel = getStatusBarHeight();
            final int topMargin = pixel;
            Handler handler = new Handler();
            handler.post(new TopMarginRunnable(this, topMargin));
        }
    }

    protected void showPayDialog() {
        // Both popups anchor on likeBar, and the handler passed in receives the user's choice.
        DownPhonePopup downPopup = DownPhonePopup.getInstance(context);
        downPopup.show(likeBar,
                new ChoiceDialogHandler(MyAudioDetailsActivity.this));
    }

    protected void showVipDialog() {
        WifiDownPopup wifiDownDialog = WifiDownPopup.getInstance(context);
        wifiDownDialog.show(likeBar, new DownloadConfirmHandler(
                MyAudioDetailsActivity.this));
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        typedValue = new TypedValue();
        // Reads the launching intent's extras; thread_id and id default to 0 and isfourm to false
        // when they are absent.
        Bundle bundle = getIntent().getExtras();
        threadId = bundle.getInt("thread_id", 0);
        isForum = bundle.getBoolean("isfourm", false);
        itemId = bundle.getInt("id", 0);
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        actionPopup = new ActionPopup(activity, context
        );
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // Installed before any view or task is set up, since every click path and task is handed
        // messageHandler.
        messageHandler = new ActivityMessageHandler(this);
    }

    private void updateDownloadState(boolean updateAvailable) {
        // When true, the button is non-clickable and shows the done icon, so a downloaded mix
        // cannot be bought again. Drawables are looked up by name at runtime.
        downloadButton.setSelected(updateAvailable);
        Resources resources = context.getResources();
        if (updateAvailable) {
            downloadButton.setClickable(false);
            int drawable = resources.getIdentifier("details_download_done",
                    "drawable", context.getPackageName());
            downloadIcon.setBackgroundResource(drawable);
        } else {
            downloadButton.setClickable(true);
            int drawable = resources.getIdentifier("details_download",
                    "drawable", context.getPackageName());
            downloadIcon.setBackgroundResource(drawable);
        }
    }

    void setSofaVisible(boolean visible) {
        // The sofa view and its text are shown or hidden together as the no-comments placeholder.
        if (visible) {
            sofaView.setVisibility(View.VISIBLE);
            sofaText.setVisibility(View.VISIBLE);
        } else {
            sofaView.setVisibility(View.GONE);
            sofaText.setVisibility(View.GONE);
        }
    }

    final void setPlayIcon(int imgResource) {
        playPauseButton.setImageResource(imgResource);
    }

    protected void showCoinDialog(int coinPrice) {
        coinMode = 0;
        coinBalance = AppPreferences.getGold(context);
        // Balance below price gives mode 1. For example, balance 3 and price 5 give 3-5<0, so mode
        // 1; balance 10 or exactly 5 gives mode 0.
        if ((coinBalance - coinPrice) < 0) {
            coinMode = 1;
        } else {
            coinMode = 0;
        }
        DownPayPopup downPopup = DownPayPopup.getInstance(context, coinMode,
                coinPrice, coinBalance);
        downPopup.show(likeBar, coinPrice, coinBalance,
                new RechargeDialogListener(this, coinPrice));
    }

    void submitShare(String url) {
        // Sends the share url with the thread id on the parallel executor; threadEntity must be
        // loaded.
        new ThreadActionTask(context, url, threadEntity.getId())
                .executeOnExecutor(AsyncTaskBase.parallelCachedExecutor);
    }

    private void startPlayback(String url) {
        // Other music is paused before the preview starts. This method toggles: unprepared starts
        // playback, prepared pauses it.
        pauseMusicIfPlaying();
        if (!isPrepared) {
            try {
                // Records an audition event before the player is touched. If any step below
                // throws, the play state is reset and a toast is shown.
                com.umeng.analytics.MobclickAgent.onEvent(context, "FOURM_AUDITION");
                // isPrepared is set before the player is touched, so a second call while starting
                // takes the pause branch.
                isPrepared = true;
                if (mediaPlayer != null) {
                    mediaPlayer.setOnPreparedListener(new AudioPreparedListener(this));
                }
                audioHelper.setOnCompletionListener(new AudioCompletionListener(this));
                // When isLoading is set, the spin and pause icon are shown at once rather than
                // waiting for preparation.
                if (isLoading) {
                    resumeRotation();
                    setPlayIcon(R.drawable.home_pause);
                }
                // First play loads the url; after a pause it resumes
                if (resumeOnPlay) {
                    audioHelper.play(url);
                } else {
                    audioHelper.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isPrepared = false;
                stopRotation();
                setPlayIcon(R.drawable.home_play);
                releaseMusic();
                ToastUtil.show(context, R.string.toast_changemix_error);
            }
        } else {
            stopPlayback();
        }
    }

    boolean containsUser(BbsThread bbsThread, int memberId) {
        // Linear scan of the likers comparing user ids; a null or empty like list gives false. For
        // example, likers with ids 4 and 9 and memberId 9 gives true.
        if (bbsThread.getLikes() != null && bbsThread.getLikes().size() > 0) {
            for (int i = 0; i < bbsThread.getLikes().size(); i++) {
                if (((User) bbsThread.getLikes().get(i)).getUserId() == memberId) {
                    return true;
                }
            }
        }
        return false;
    }

    private void bindPraise(BbsThread thread1, int likeCount) {
        // The column count is (screen width - 30dp) / 40dp with integer division. For example, at
        // 1080px and density 3: (1080-90)/120 = 8.25, so 8 columns; the adapter is told the same
        // count.
        if (likeCount > 0) {
            praiseLayout.setVisibility(View.VISIBLE);
            // likeCount is shown in front of a fixed label.
            praiseText.setText(likeCount + "人点赞");
            photosGrid.setVisibility(View.VISIBLE);
            int size = 30;
            int horizontalSpace = (DisplayUtils.getScreenWidth(MyAudioDetailsActivity.this) - DisplayUtils
                    .dpToPx(context, size))
                    / DisplayUtils.dpToPx(context, 40);
            photosGrid.setNumColumns(horizontalSpace);
            forumPhotoAdapter = new PraiseUserAdapter(context, displayOptions,
                    imageLoader, horizontalSpace);
            forumPhotoAdapter.setItems(thread1.getLikes());
            photosGrid.setAdapter(forumPhotoAdapter);
        } else {
            photosGrid.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
        }
    }

    void bindThread(BbsThread thread1, boolean bool) {
        if (thread1 != null) {
            likeLayout.setSelected(thread1.isLike());
            // Praise views are hidden on every bind. Blank content, after trimming, swaps in the
            // empty placeholder view.
            photosGrid.setVisibility(View.GONE);
            praiseLayout.setVisibility(View.GONE);
            if (thread1.getContent().trim().length() > 0) {
                contentText.setText(thread1.getContent());
                contentText.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

            }
            // The comment list is built only on the first bind; later binds leave it as it is.
            if (commentAdapter == null) {
                refreshCommentList(listMode, reverseView);
            }
        }
    }

    protected void refreshCommentList(boolean listMode, boolean reverseView) {

        super.initData();

        // The sofa stays hidden while loading. The first call creates the adapter from
        // threadEntity, so the thread must be set by then; later calls clear it and rebind the
        // provider.
        setSofaVisible(false);
        EmptyQueryParams params = new EmptyQueryParams(this);
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(
                    MyAudioDetailsActivity.this, displayOptions, imageLoader,
                    threadEntity.getMemberId(), DisplayUtils
                    .getScreenWidth(MyAudioDetailsActivity.this),
                    messageHandler, threadEntity);
            listView.bindWithAdapter(params, commentAdapter);
        } else {
            commentAdapter.clear();
            listView.bindDataProvider(params);
        }
        listView.setItemListener(new EmptyItemListener(this));
        listView.setToastIfEmpty(false);
        // Pull-to-refresh and load-more are off, so the list only reloads through this method.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }

    void setExpressionVisible(boolean visible) {
        if (visible) {
            expressionLayout.setVisibility(View.VISIBLE);
            // The button icon is resolved from the theme: a keyboard icon while the panel is open
            // and the expression icon when closed. Opening also swaps the like bar for the comment
            // bar.
            getTheme().resolveAttribute(R.attr.chat_keyboard, typedValue, true);
            expressionButton.setImageResource(typedValue.resourceId);
            likeBar.setVisibility(View.GONE);
            commentBar.setVisibility(View.VISIBLE);
        } else {
            expressionLayout.setVisibility(View.GONE);
            getTheme()
                    .resolveAttribute(R.attr.chat_expression, typedValue, true);
            expressionButton.setImageResource(typedValue.resourceId);
        }
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // Coming back from the album takes priority: the input reopens and the first picked
        // picture, if any, is previewed.
        if (awaitingAlbum) {
            awaitingAlbum = false;
            showCommentInput();
            if (PictureHolder.pictures.size() > 0) {
                picPreviewLayout.setVisibility(View.VISIBLE);
                picPreviewImage.setImageBitmap(PictureHolder.pictures.get(0)
                        .getBitmap());
            } else {
                picPreviewLayout.setVisibility(View.GONE);
            }
        } else if (h >= oldh) {
            // Layout grew back: the soft keyboard was closed
            hideInput();
            likeBar.setVisibility(View.VISIBLE);
            commentBar.setVisibility(View.GONE);
        } else {
            if (PictureHolder.pictures.size() > 0) {
                picPreviewLayout.setVisibility(View.VISIBLE);
                picPreviewImage.setImageBitmap(PictureHolder.pictures.get(0)
                        .getBitmap());
            } else {
                picPreviewLayout.setVisibility(View.GONE);
            }
        }
    }


}
