/*
 * Shows one forum thread: a header with author, title, content, pictures, an attached mix, a sleep
 * record and likers, above a list of comments. It also handles liking, sharing, reporting,
 * commenting, replying and previewing the mix. onCreate runs initVariables, initHandler,
 * initStatusBar and initViews in that order. initViews ends by inflating the header, and the
 * header setup calls loadThreadDetail, which binds any thread passed in the intent and starts a
 * GetThreadTask that reports to messageHandler. The mix preview keeps its state in mixPlaying,
 * mixPaused, auditionStarted and autoPlay, which the click handler, playAudition, stopAudition,
 * onPause and onResume all read and change.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.CenteredImageSpan;
import cn.com.beltaren.guolongsleep.community.adapter.CommentListAdapter;
import cn.com.beltaren.guolongsleep.community.adapter.PhotoGridAdapter;
import cn.com.beltaren.guolongsleep.community.adapter.PraiseUserAdapter;
import cn.com.beltaren.guolongsleep.community.audio.AudioPlayerHelper;
import cn.com.beltaren.guolongsleep.community.dialog.ReportPopup;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.MixAudio;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.entity.Subreview;
import cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.community.task.AddReviewTask;
import cn.com.beltaren.guolongsleep.community.task.AddSubReviewTask;
import cn.com.beltaren.guolongsleep.community.task.GetThreadTask;
import cn.com.beltaren.guolongsleep.community.task.LikeThreadTask;
import cn.com.beltaren.guolongsleep.community.task.ShareThreadTask;
import cn.com.beltaren.guolongsleep.community.task.ThreadActionTask;
import cn.com.beltaren.guolongsleep.community.task.UnlikeThreadTask;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.util.playMusic.MusicUtils;
import cn.com.beltaren.guolongsleep.message.PersonalHomepageActivity;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.User;
import cn.com.beltaren.guolongsleep.util.myactivity.JsonBaseActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.KeyboardAdjuster;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.omeview.ListViewForScrollView;
import cn.com.beltaren.guolongsleep.util.omeview.MyGirdView;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.CircleFlowIndicator;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.ViewFlow;
import cn.com.beltaren.guolongsleep.util.omeview.xlist.BaseListView;
import cn.com.beltaren.guolongsleep.util.server.SyncUtil;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;
import cn.com.beltaren.guolongsleep.vip.ComWebActivity;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.omesoft.util.emojicon.EmojiconEditText;
import com.omesoft.util.emojicon.EmojiconTextView;
import com.omesoft.util.emojicon.emotionicon.EmotionAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DetailsActivity extends JsonBaseActivity<Review> implements
        ResizeLayout.OnResizeListener {
    /**
     * Zero means no id came in the intent extras. In that case initVariables takes the whole
     * thread from the "dto" extra, and loadThreadDetail later sets this from that thread.
     */
    int threadId = 0;
    /**
     * Read from the "isfourm" extra. When true, loadThreadDetail hides topicView, the link that
     * opens the thread's forum list.
     */
    private boolean isForum = false;
    private ImageView mixCoverView; // 混音封面
    private TextView mixTitleText; // 混音名
    private TextView mixTypeText; // 混音标签
    private TextView sleepScoreText;// 睡眠打分
    private Button mixDownloadButton; // 下载混音
    /**
     * First entry of thread.getMixAudios(), set by bindThread. It stays null until a thread with
     * at least one mix is bound, and onResume builds no player while it is null.
     */
    MixAudio mixEntity;
    private RelativeLayout mixLayout;

    TextView praiseText;
    private RelativeLayout sleepLayout;
    private TextView sleepTitleText;
    private TextView sleepContentText;
    private TextView topicView; // 主题
    private TextView sofaText;
    private TextView createTimeText; // 发表时间
    private TextView commentNumText; // 评论数
    private EmojiconTextView userNameText; // 用户名称
    private EmojiconTextView titleText; // 帖子标题
    private EmojiconTextView contentText; // 帖子内容
    private OvalHollowImageView avatarView;// 用户头像
    private RelativeLayout praiseLayout; // 点赞用户

    CommentListAdapter commentAdapter; // 评论的集合list
    private View sofaView;
    private View officialMarkView;
    private View gradeView;
    private View emptyCommentView;
    private ListViewForScrollView pictureList; // 帖子图片

    private PhotoGridAdapter pictureAdapter;

    TextView likeView; // 点赞
    LinearLayout likeLayout; // 点赞，评论
    ProgressBar reviewProgress;
    ImageButton moreButton; // 更多选项（举报）
    ImageButton authorOnlyButton; // 只看楼主

    LinearLayout commentLayout; // 评论输入
    EmojiconEditText commentEdit; // 评论输入
    private InputMethodManager inputMethodManager;
    ImageButton pictureButton; // 发送图片
    private ImageButton expressionButton; // 表情
    private ImageButton deleteCommentButton; // 删除发评论时选择图片
    private RelativeLayout addPicLayout; // 添加图片
    private ImageView addCommentPicView; // 发评论时选择的图片

    private TypedValue typedValue;

    private RelativeLayout expressionLayout; // 添加表情
    private ViewFlow expressionViewFlow;
    private CircleFlowIndicator expressionIndicator;
    private EmotionAdapter expressionAdapter;
    private MyGirdView photoGrid; // 点赞用户头像

    PraiseUserAdapter photoAdapter;

    /**
     * Taken from audioPlayer.mediaPlayer each time onResume builds a new helper. onPause releases
     * it while a preview is playing, and onDestroy releases the helper.
     */
    MediaPlayer mediaPlayer;
    AudioPlayerHelper audioPlayer;

    BbsThread thread; // 主题

    View mixLoadingView; // 混音播放,下载loding
    private TextView reverseView; // 倒序
    /**
     * Set when the cover click starts a preview. It is cleared by onPause or by a failed start;
     * while it is true, further cover clicks do nothing.
     */
    boolean mixPlaying = false;
    boolean mixPaused = false;
    /**
     * Flipped by playAudition, so a second call while it is true stops the preview instead of
     * starting it.
     */
    boolean auditionStarted = false;
    /**
     * While true, playAudition loads the given URL with play(mix). stopAudition sets it false, so
     * later previews call start() on the existing player instead.
     */
    private boolean autoPlay = true;
    boolean shouldResumePlayback = true; // onResume时是否重新创建播放器
    private boolean musicWasPlaying = false; // 播放mix时是否原来在播放全局音乐
    /**
     * Both flags go to loadComments on every reload, so toggling one keeps the other's current
     * value.
     */
    private boolean reversed = false;
    private boolean titleToggled = false;
    Subreview newComment; // 将要添加的子评论
    private int pendingCount = 0;
    Review selectedComment; // 被评论的评论
    int replyPosition = -1; // 被回复的评论所在的位置
    /**
     * Set when the album is opened, or from the "ImmShow" extra in onActivityResult. The next
     * onResize consumes it, reopens the comment bar and shows the picked picture.
     */
    private boolean awaitingPicture = false;
    /**
     * Role of the thread's author. It comes from the intent thread, or is empty when only an id
     * was passed. A value ending in "admin" switches the report popup to topic mode, and finish
     * writes it back into the returned thread.
     */
    String authorName = "";
    /**
     * Handed to setResult in finish together with the thread.
     */
    int resultCode = 1;
    int loadState = 0;
    int retryCount = 0;
    int commentCount = 0, scrollFromY = 0, scrollToY = 0;

    /**
     * 0 sends the typed text as a new top-level Review. Any other value sends it as a Subreview to
     * selectedComment. The thread_comment click resets it to 0.
     */
    int replyMode = 0;

    @Override
    public void finish() {
        // The result is set only when a thread has been loaded. The thread goes back under "dto"
        // with its role overwritten by authorName; without a thread the activity finishes with no
        // result set here.
        if (thread != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            thread.setRole(authorName);
            bundle.putSerializable("dto", thread);
            intent.putExtras(bundle);
            setResult(resultCode, intent);
        }
        super.finish();
    }

    /**
     * Only drops focus, hides the soft keyboard by the edit's window token and hides the picture
     * preview. It leaves commentLayout and likeLayout as they are, so callers that want the like
     * bar back swap those themselves.
     */
    final void hideCommentInput() {
        commentEdit.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(
                commentEdit.getWindowToken(), 0);
        addPicLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化头部
     */
    private void initHeaderViews() {
        // Inflated with a null parent and later added to the list as a header, so it scrolls
        // together with the comments.
        View headerView = getLayoutInflater().inflate(
                R.layout.details_header, null);
        emptyCommentView = headerView.findViewById(R.id.kongbai);
        officialMarkView = headerView.findViewById(R.id.official_mark);
        gradeView = headerView.findViewById(R.id.grade);
        officialMarkView.setVisibility(View.GONE);
        praiseLayout = (RelativeLayout) headerView.findViewById(R.id.praise_re);
        sleepLayout = (RelativeLayout) headerView.findViewById(R.id.thread_sleep);
        sleepTitleText = (TextView) headerView.findViewById(R.id.sleep_tv_title);
        sleepContentText = (TextView) headerView.findViewById(R.id.sleep_tv_content);
        sleepScoreText = (TextView) headerView.findViewById(R.id.sleep_tv_score);
        sleepScoreText.setOnClickListener(this);
        mixCoverView = (ImageView) headerView.findViewById(R.id.thread_detail_mix_cover);
        mixTitleText = (TextView) headerView.findViewById(R.id.thread_detail_mix_title);
        mixTypeText = (TextView) headerView.findViewById(R.id.thread_detail_mix_type);
        mixCoverView = (ImageView) headerView.findViewById(R.id.thread_detail_mix_cover);
        mixCoverView.setOnClickListener(this);
        mixLayout = (RelativeLayout) headerView.findViewById(R.id.thread_detail_mix_rl);
        mixDownloadButton = (Button) headerView.findViewById(R.id.thread_detail_mix_download);
        pictureList = (ListViewForScrollView) headerView.findViewById(R.id.details_picture);
        mixLoadingView = headerView.findViewById(R.id.thread_detail_mix_loading);
        mixLoadingView.setVisibility(View.VISIBLE);
        reviewProgress = (ProgressBar) headerView.findViewById(R.id.review_loding);
        praiseText = (TextView) headerView.findViewById(R.id.praise);
        avatarView = (OvalHollowImageView) headerView.findViewById(R.id.icon);
        userNameText = (EmojiconTextView) headerView.findViewById(R.id.username);
        topicView = (TextView) headerView.findViewById(R.id.topic);
        topicView.setOnClickListener(this);
        titleText = (EmojiconTextView) headerView.findViewById(R.id.title);
        createTimeText = (TextView) headerView.findViewById(R.id.createtime);
        contentText = (EmojiconTextView) headerView.findViewById(R.id.content);
        commentNumText = (TextView) headerView.findViewById(R.id.comment_num);
        photoGrid = (MyGirdView) headerView.findViewById(R.id.user_photos);
        sofaText = (TextView) headerView.findViewById(R.id.sofa_tv);
        sofaView = headerView.findViewById(R.id.sofa);
        reverseView = (TextView) headerView.findViewById(R.id.reverse_view);
        reverseView.setOnClickListener(this);
        headerView.findViewById(R.id.personal_page).setOnClickListener(this);
        // The false flag makes the header unselectable, so the item listener set in loadComments
        // does not fire for it.
        listView.addHeaderView(headerView, null, false);

        // Runs last because bindThread writes into the header views found above. It also uses
        // likeView, which initViews finds before calling this method.
        loadThreadDetail();
    }

    /**
     * 加载主题详情
     */
    private void loadThreadDetail() {
        // The forum link is shown only when the thread was not opened from a forum list.
        if (isForum) {
            topicView.setVisibility(View.GONE);
        } else {
            topicView.setVisibility(View.VISIBLE);
        }

        // With a thread from the intent, threadId is taken from it so the fetch below targets the
        // same thread. Without one, the loading layout is shown and the title buttons stay hidden,
        // and bindThread(null) does nothing.
        if (thread != null) {
            threadId = thread.getId();
            if (thread.isLike()) {
                likeView.setSelected(true);
            }
            emptyErrorLayout.setVisibility(View.GONE);
        } else {
            emptyErrorLayout.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);
            authorOnlyButton.setVisibility(View.GONE);
        }
        bindThread(thread, true);
        // The thread is always fetched again, even when one came in the intent; the
        // empty_json_error click retries by calling this method again.
        new GetThreadTask(context, threadId, messageHandler)
                .executeOnExecutor(AsyncTaskBase.SERIAL_EXECUTOR, new Void[0]);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ib_right:// 右往
                if (checkLogin()) {
                    if (authorName != null) {
                        // A role ending in "admin" gets the topic-mode popup with mode 2. Any
                        // other role, including a null one, gets the reply popup with no review
                        // attached.
                        if (authorName.endsWith("admin")) {
                            (ReportPopup.createForTopicMode(context, thread,
                                    messageHandler, 2)).showAtLocation(
                                    getWindow().getDecorView(),
                                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            (ReportPopup.createForReply(context, thread, null,
                                    messageHandler)).showAtLocation(getWindow()
                                    .getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }

                    } else {
                        (ReportPopup.createForReply(context, thread, null,
                                messageHandler)).showAtLocation(getWindow()
                                .getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }

                break;
            case R.id.empty_json_error:
                loadThreadDetail();
                break;
            case R.id.sleep_tv_score: // 点击睡眠分数
                Intent intent = new Intent(context, ComWebActivity.class);
                // Opens the first sleep record's URL; this assumes thread.getSleeps() has at least
                // one entry.
                intent.putExtra("URL", thread.getSleeps().get(0).getUrl());
                startActivity(intent);
                break;
            case R.id.title_ib_right4:
                // Toggles author-only comments and reloads. The progress bar is shown here, and
                // nothing in this method hides it again.
                titleToggled = !titleToggled;
                authorOnlyButton.setSelected(titleToggled);
                loadComments(titleToggled, reversed);
                reviewProgress.setVisibility(View.VISIBLE);
                break;
            case R.id.thread_comment:
                if (checkLogin()) {
                    pictureButton.setVisibility(View.VISIBLE);
                    replyMode = 0; // 设置评论回复
                    showCommentInput();
                }
                break;
            case R.id.thread_like:
                if (checkLogin()) {
                    ScaleAnimation animation = createBounceAnimation(likeView);
                    likeView.startAnimation(animation);
                    // The animation plays at once, before the result comes back. The task is
                    // chosen from the thread's current like flag: an already liked thread is
                    // unliked.
                    if (thread.isLike()) {
                        new UnlikeThreadTask(context, threadId, messageHandler)
                                .executeOnExecutor(AsyncTaskBase.executor, new Void[0]);
                    } else {
                        new LikeThreadTask(context, threadId, messageHandler)
                                .executeOnExecutor(AsyncTaskBase.executor, new Void[0]);
                    }
                }

                break;
            case R.id.topic:
                Intent intent1 = new Intent(context, PostListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("id", thread.getForumId());
                intent1.putExtras(bundle);
                startActivity(intent1);
                break;
            case R.id.thread_btn_sendComment:

                // Empty text is ignored without notice. Text under 5 characters shows a toast: for
                // example "good" (length 4) is refused and "great" (5) is sent. String.length
                // counts UTF-16 units, so an emoji can count as 2.
                if (!commentEdit.getText().toString().equals("")) {
                    if (commentEdit.getText().toString().length() >= 5) {
                        // A top-level comment carries only threadId and the text. The input is
                        // hidden right after the task starts, before the server answers.
                        if (replyMode == 0) {
                            Review comment = new Review();
                            comment.setThreadId(threadId);
                            comment.setContent(commentEdit.getText().toString());
                            new AddReviewTask(context, comment, messageHandler)
                                    .executeOnExecutor(AsyncTaskBase.executor, new Void[0]);
                            hideCommentInput();
                            addPicLayout.setVisibility(View.GONE);
                        } else {
                            // A reply needs selectedComment; with none, nothing is sent and the
                            // input stays open. The Subreview gets the current member from
                            // AppPreferences, the target member and name from selectedComment, and
                            // the time from DateUtil.getDateTime(null).
                            if (selectedComment != null) {
                                newComment = new Subreview();
                                newComment.setMemberId(AppPreferences.getMemberId(context));
                                newComment.setName(AppPreferences
                                        .getUserName(context));
                                newComment.setTargetMemberId(selectedComment
                                        .getMemberId());
                                newComment.setContent(commentEdit.getText()
                                        .toString());
                                newComment.setDate(DateUtil.getDateTime(null));
                                newComment.setTargetName(selectedComment
                                        .getUserName());
                                new AddSubReviewTask(context,
                                        selectedComment, newComment,
                                        messageHandler).executeOnExecutor(AsyncTaskBase.executor, new Void[0]);
                            }

                        }

                    } else {
                        ToastUtil.show(
                                this, R.string.post_comment_no5);
                    }
                }
                break;
            case R.id.thread_detail_mix_cover: // 混音封面,混音播放试听
                // Network is checked first. If a preview is already playing, nothing happens. If
                // nothing is paused, the spinner starts and playAudition runs. If a preview is
                // paused, it runs again only when the preview URL is non-empty.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    if (!mixPlaying) {
                        if (!mixPaused) {
                            mixLoadingView.setBackgroundResource(R.drawable.previous_loading);
                            final Animation rotateAnim = AnimationUtils.loadAnimation(context, R.anim.view_rotate);
                            rotateAnim.setInterpolator(new LinearInterpolator());
                            mixLoadingView.startAnimation(rotateAnim);
                            mixPlaying = true;
                            Log.e("tkz1", "mMixAudio.getPreview_audio()::" + mixEntity.getPreviewAudio());
                            playAudition(mixEntity.getPreviewAudio());
                        } else {
                            if (!mixEntity.getPreviewAudio().equals("")) {
                                playAudition(mixEntity.getPreviewAudio());
                            }
                        }

                    }
                } else {
                    ToastUtil.show(context, R.string.toast_no_net_connect);
                }

                break;
            case R.id.thread_detail_mix_download: // 下载混音
                if (checkLogin()) {
                    showBuyDialog();
                }

                break;
            case R.id.thread_share:
                if (checkLogin()) {
                    // The id is written into the thread object first, so the shared thread carries
                    // threadId even when it came from the intent.
                    thread.setId(threadId);
                    new ShareThreadTask(context, messageHandler, thread)
                            .execute2(new Void[0]);
                }

                break;
            case R.id.delete_comment_pic:
                addPicLayout.setVisibility(View.GONE);
                // Replacing the shared picture list means later resize callbacks find it empty and
                // keep the preview hidden.
                PictureHolder.pictures = new ArrayList<>();
                break;
            case R.id.reverse_view:
                reversed = !reversed;
                loadComments(titleToggled, reversed);
                reviewProgress.setVisibility(View.VISIBLE);
                // The label names the opposite order, the one that the next tap would switch to.
                if (reversed) {
                    reverseView.setText(R.string.positive_view);
                } else {
                    reverseView.setText(R.string.reverse_view);
                }
                reverseView.setSelected(reversed);
                break;
            case R.id.add_expression: // 添加表情
                // Opening the panel first hides the keyboard and then posts ShowLoadingRunnable
                // 100 ms later. Closing resets the panel and its button icon at once and posts
                // ReloadRunnable 100 ms later.
                if (expressionLayout.getVisibility() == View.GONE) {
                    hideCommentInput();
                    messageHandler.postDelayed(new ShowLoadingRunnable(this), 100L);
                } else {
                    toggleExpressionPanel(false);
                    messageHandler.postDelayed(new ReloadRunnable(this), 100L);
                }
                break;
            default:
                break;
            case R.id.reply_picture:

                Intent intent2 = new Intent(this, AlbumActivity.class);
                // Opened with request code 1. awaitingPicture makes the next layout resize reopen
                // the comment bar with the chosen picture.
                startActivityForResult(intent2, 1);
                awaitingPicture = true;
                break;
            case R.id.personal_page:
                // Anonymous threads do not open the author's page. Otherwise a User with the
                // author's id, name and avatar is sent as "dto".
                if (!thread.isAnonymity()) {
                    Bundle bundle2 = new Bundle();
                    User authUser2 = new User();
                    authUser2.setUserId(thread.getMemberId());
                    authUser2.setUserName(thread.getUserName());
                    authUser2.setAvatar(thread.getUserAvatar());
                    bundle2.putSerializable("dto", authUser2);
                    Intent homepageIntent = new Intent(context,
                            PersonalHomepageActivity.class);
                    homepageIntent.putExtras(bundle2);
                    startActivity(homepageIntent);
                    break;
                }
                break;
        }
    }

    /**
     * 混音播放结束
     */
    private void stopAudition() {
        // Resets the icon and stops the helper. It leaves mixPlaying and the spinner animation
        // untouched, and turning autoPlay off makes the next playAudition call start() instead of
        // reloading the URL.
        mixLoadingView.setBackgroundResource(R.drawable.btn_previous_play);
        audioPlayer.stop();
        auditionStarted = false;
        autoPlay = false;
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code the child returns, not the request code. 1 swaps in the
        // updated comment at replyPosition and resets it to -1. 2 removes that row and shows the
        // sofa placeholder when the list becomes empty. 3 copies "ImmShow" into awaitingPicture.
        // Branches 2 and 3 need a non-null data intent.
        switch (resultCode) {
            case 1:// 添加子评论
                if (replyPosition >= 0) {
                    Bundle b1 = data.getExtras();
                    Review comment = (Review) b1.getSerializable("comment");
                    commentAdapter.setItem(comment, replyPosition);
                    replyPosition = -1;
                }

                break;
            case 2:
                Bundle b2 = data.getExtras();
                Review commen1 = (Review) b2.getSerializable("comment");
                commentAdapter.removeAt(replyPosition);

                setSofaVisible(commentAdapter.getCount() > 0 ? false
                        : true);

                break;
            case 3:
                Bundle b3 = data.getExtras();
                awaitingPicture = b3.getBoolean("ImmShow");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the emoji panel is open, back only closes it and restores the like bar; the
        // activity stays open.
        if (expressionLayout.getVisibility() == View.VISIBLE) {
            expressionLayout.setVisibility(View.GONE);
            likeLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_postlist);
        // Order matters here. initVariables creates typedValue and reads the intent before
        // initStatusBar and initViews use them. initHandler must come before initViews, because
        // the header setup starts a task with messageHandler. initStatusBar creates moreButton and
        // authorOnlyButton, which loadThreadDetail may hide.
        initVariables();

        initHandler();
        // Attached after initHandler, so the adjuster receives the DetailsHandler rather than the
        // base handler.
        KeyboardAdjuster.attachWithHandler(this, messageHandler);
        initStatusBar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        // The picked pictures live in a shared static list, so it is reset here and the selection
        // does not carry over to the next screen.
        PictureHolder.pictures = new ArrayList<>();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While a preview plays, pausing releases the player and sets shouldResumePlayback, so
        // onResume builds a fresh helper. Otherwise no new helper is built on resume, and an
        // active audition is just stopped.
        if (mixPlaying) {
            mixLoadingView.clearAnimation();
            mixLoadingView.setBackgroundResource(R.drawable.btn_previous_play);
            mixPaused = false;
            mixPlaying = false;
            auditionStarted = false;
            shouldResumePlayback = true;
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
        } else {
            shouldResumePlayback = false;
            if (auditionStarted) {
                stopAudition();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume this depends on whether bindThread already set mixEntity from a
        // thread passed in the intent. A thread bound later gets its helper only on a later
        // resume.
        if (shouldResumePlayback && mixEntity != null) {
            audioPlayer = new AudioPlayerHelper();
            mediaPlayer = audioPlayer.mediaPlayer;
        }
    }

    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // There are three cases. Returning from the album reopens the comment bar and shows the
        // first picked picture. A shrinking height, for example h 1100 from oldh 1800, shows the
        // picture preview if one is picked. A growing or equal height hides the input and brings
        // the like bar back.
        if (awaitingPicture) {
            awaitingPicture = false;
            showCommentInput();
            if (PictureHolder.pictures.size() > 0) {
                addPicLayout.setVisibility(View.VISIBLE);
                addCommentPicView.setImageBitmap(PictureHolder.pictures
                        .get(0).getBitmap());
            } else {
                addPicLayout.setVisibility(View.GONE);
            }
        } else {
            if (h < oldh) {
                if (PictureHolder.pictures.size() > 0) {
                    addPicLayout.setVisibility(View.VISIBLE);
                    addCommentPicView.setImageBitmap(PictureHolder.pictures
                            .get(0).getBitmap());
                } else {
                    addPicLayout.setVisibility(View.GONE);
                }
            } else {
                hideCommentInput();
                likeLayout.setVisibility(View.VISIBLE);
                commentLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示评论输入框
     */
    final void showCommentInput() {
        commentLayout.setVisibility(View.VISIBLE);
        // A new TouchHideListener is attached on every call, replacing the previous one.
        commentLayout.setOnTouchListener(new TouchHideListener(this));
        likeLayout.setVisibility(View.GONE);
        commentEdit.requestFocus();
        inputMethodManager.showSoftInput(commentEdit,
                InputMethodManager.SHOW_IMPLICIT);
        // The comment bar and the emoji panel are never shown together from here: opening the
        // keyboard closes the panel.
        expressionLayout.setVisibility(View.GONE);
    }

    /**
     * 播放试听
     *
     * @param mix 混音地址
     */
    private void playAudition(final String mix) {
        // Global music is paused on every call, including the call that only stops a running
        // preview.
        pauseMusic();

        if (!auditionStarted) {
            try {
                MobclickAgent.onEvent(context, "FOURM_AUDITION");
                auditionStarted = true;
                // Only the prepared listener depends on mediaPlayer being non-null; audioPlayer
                // itself is used without a check.
                if (mediaPlayer != null) {
                    mediaPlayer
                            .setOnPreparedListener(new PlayerPreparedListener(this));
                }
                audioPlayer
                        .setOnCompletionListener(new PlaybackCompletionListener(this));
                if (mixPaused) {
                    mixLoadingView
                            .setBackgroundResource(R.drawable.btn_previous_pause);
                }
                if (autoPlay) {
                    audioPlayer.play(mix);
                } else {
                    audioPlayer.start();
                }
            } catch (Exception e) {
                // Any failure rolls back the playing flags and the spinner, resumes music paused
                // above and shows an error toast.
                e.printStackTrace();
                auditionStarted = false;
                mixPlaying = false;
                mixLoadingView.clearAnimation();
                mixLoadingView.setBackgroundResource(R.drawable.btn_previous_play);
                resumeMusic();
                ToastUtil.show(context,
                        R.string.toast_changemix_error);
            }

        } else {
            stopAudition();
        }
    }

    private void pauseMusic() {
        // Pauses only when MusicUtils.isPausedByFocus is set. musicWasPlaying records that pause,
        // so resumeMusic restores playback at most once per pause.
        if (MusicUtils.isPausedByFocus) {
            AudioState.pausePlayback(context);
            musicWasPlaying = true;
        }
    }

    final void resumeMusic() {
        if (musicWasPlaying) {
            AudioState.resumePlayback(context);
            musicWasPlaying = false;
        }
    }

    private void showBuyDialog() {
        MyDialog.Builder builder = new MyDialog.Builder(this);
        // A price of 0 or less asks the user to get the mix for free. A positive price is
        // formatted into the buy title.
        if (mixEntity.getPrice() <= 0) {
            builder.setTitle(getString(R.string.dialog_title_is_sure_get_this_mix));
        } else {
            builder.setTitle(String.format(
                    getString(R.string.dialog_title_is_sure_buy_this_mix),
                    mixEntity.getPrice()));
        }
        builder.setPositiveButton(getString(R.string.btn_ok),
                new SubmitClickListener(this));
        builder.setNegativeButton(getString(R.string.btn_cancel),
                new CancelClickListener(this));
        builder.create().show();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(activity, R.string.topic_of_conversation);
        findViewById(R.id.titlebar).setBackgroundColor(
                getResources().getColor(R.color.title_bar_comm));
        // typedValue must already exist (created in initVariables). The right-hand icons come
        // from theme attributes, so they follow the current skin.
        activity.getTheme().resolveAttribute(R.attr.btn_more_normal_detials, typedValue, true);
        // The returned buttons are kept so loadThreadDetail can hide them while no thread is
        // loaded yet.
        moreButton = TitleBarHelper.setRightButton(activity, typedValue.resourceId);
        moreButton.setOnClickListener(this);
        activity.getTheme().resolveAttribute(R.attr.sl_louzhu, typedValue, true);
        authorOnlyButton = TitleBarHelper.setRightButton4(activity, typedValue.resourceId);
        authorOnlyButton.setOnClickListener(this);
        TitleBarHelper.initBackButton(activity);
    }

    @Override
    protected void initViews() {
        expressionLayout = (RelativeLayout) findViewById(R.id.expression_re);
        expressionLayout.setVisibility(View.GONE);
        expressionViewFlow = (ViewFlow) findViewById(R.id.expression_viewflow);
        expressionIndicator = (CircleFlowIndicator) findViewById(R.id.expression_circleflowindicator);
        // listView is assigned before super.initViews() is called.
        listView = (BaseListView<Review>) findViewById(R.id.listview);
        super.initViews();
        ((ResizeLayout) findViewById(R.id.forum_thread_parent))
                .setOnResizeListener(this);
        likeView = (TextView) findViewById(R.id.thread_like);
        likeView.setOnClickListener(this);
        commentEdit = (EmojiconEditText) findViewById(R.id.thread_detail_comment);
        findViewById(R.id.thread_comment).setOnClickListener(this);
        findViewById(R.id.thread_share).setOnClickListener(this);
        findViewById(R.id.thread_line).setVisibility(View.VISIBLE);
        likeLayout = (LinearLayout) findViewById(R.id.thread_like_layout);
        likeLayout.setVisibility(View.VISIBLE);
        commentLayout = (LinearLayout) findViewById(R.id.thread_comment_layout);
        pictureButton = (ImageButton) findViewById(R.id.reply_picture);
        expressionButton = (ImageButton) findViewById(R.id.add_expression);
        pictureButton.setOnClickListener(this);
        findViewById(R.id.thread_btn_sendComment).setOnClickListener(this);
        addPicLayout = (RelativeLayout) findViewById(R.id.add_pic_re);
        addCommentPicView = (ImageView) findViewById(R.id.add_comment_pic);
        deleteCommentButton = (ImageButton) findViewById(R.id.delete_comment_pic);
        deleteCommentButton.setOnClickListener(this);
        // Runs after likeView and the comment bar widgets are found, because it ends in
        // bindThread, which uses likeView.
        initHeaderViews();
        // Typed emoji go straight into commentEdit, so the edit must be found before this adapter
        // is built.
        expressionAdapter = new EmotionAdapter(context, DisplayUtils.getGridColumns(this), 3, commentEdit);
        expressionViewFlow.setAdapter(expressionAdapter);
        expressionViewFlow.setmSideBuffer(expressionAdapter.getCount());
        expressionViewFlow.setFlowIndicator(expressionIndicator);
        expressionButton.setOnClickListener(this);
    }

    /**
     * 加载评论列表
     */
    protected void loadComments(boolean owner, boolean reversed) {
        // Every reload hides the sofa placeholder and builds a new loader with the current
        // author-only and order flags.
        super.initData();
        setSofaVisible(false);
        CommentListLoader commentLoader = new CommentListLoader(this, reversed, owner);
        // The first call creates the adapter with the thread author's id and therefore needs a
        // bound thread. Later calls clear the adapter and swap only the data provider.
        if (commentAdapter == null) {
            commentAdapter = new CommentListAdapter(this, displayOptions, imageLoader,
                    thread.getMemberId(), DisplayUtils.getScreenWidth(this),
                    messageHandler, thread);
            listView.bindWithAdapter(commentLoader, commentAdapter);
        } else {
            commentAdapter.clear();
            listView.bindDataProvider(commentLoader);
        }

        listView.setItemListener(new CommentReplyClickListener(this));
        listView.setToastIfEmpty(false);
        // Loading more by pulling up is turned off, and onRefresh starts the first page.
        listView.setPullLoadEnable(false);
        listView.onRefresh();
    }

    protected void markMixBought() {
        // Assumes the thread has at least one mix; the first one is marked as bought. The success
        // message depends on its price, and an indexed sync then starts.
        thread.getMixAudios().get(0).setBuy(true);
        if (thread.getMixAudios().get(0).getPrice() <= 0) {
            ProgressDialogHelper.showTitleAndMessageThenDismiss(
                    R.string.forum_thread_detail_get_mix_success,
                    R.string.forum_thread_detail_please_check_in_the_mix_land);
        } else {
            ProgressDialogHelper.showTitleAndMessageThenDismiss(
                    R.string.forum_thread_detail_buy_mix_success, R.string.forum_thread_detail_please_check_in_the_mix_land
            );
        }
        SyncUtil.startIndexedSync(
                context, new android.os.Handler(), 0);
        // mixEntity is the same object bindThread took from thread.getMixAudios().get(0), so it
        // sees the flag just set, as long as that list has not been replaced since.
        updateDownloadButton(mixEntity.isBuy());
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        typedValue = new TypedValue();
        Bundle bundle = getIntent().getExtras();
        // Both a missing "thread_id" extra and an explicit 0 lead to the "dto" path, which needs
        // that extra and a non-null extras bundle.
        threadId = bundle.getInt("thread_id", 0); // 主题id
        isForum = bundle.getBoolean("isfourm", false);
        if (threadId == 0) {
            thread = (BbsThread) bundle.getSerializable("dto");
            authorName = thread.getRole();
        }
        inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        // Replaces whatever handler the base class created, so every task started later reports to
        // DetailsHandler.
        messageHandler = new DetailsHandler(this);
    }

    /**
     * 绑定主题信息
     */
    void bindThread(BbsThread thread, boolean hasReviews) {
        // A null thread leaves every view as it was; this is the case in loadThreadDetail before
        // the fetch returns.
        if (thread != null) {
            topicView.setText(thread.getForumName());
            likeView.setSelected(thread.isLike()); // 是否点赞主题

            // The mix block is shown only when at least one mix exists, and this method never
            // hides it again.
            if (thread.getMixAudios() != null && thread.getMixAudios().size() > 0) {
                mixEntity = thread.getMixAudios().get(0);
                mixLayout.setVisibility(View.VISIBLE);
                mixTitleText.setText(mixEntity.getTitle());
                mixTypeText.setText(mixEntity.getBbtName());
                imageLoader.displayImage(mixEntity.getIcon(), new ImageViewAware(mixCoverView, false), displayOptions);
                mixDownloadButton.setOnClickListener(this);
                updateDownloadButton(mixEntity.isBuy());
            }
            if (thread.getSleeps() != null
                    && thread.getSleeps().size() > 0) {
                sleepLayout.setVisibility(View.VISIBLE);
                sleepTitleText.setText(thread.getSleeps().get(0).getTitle());
                sleepContentText.setText(thread.getSleeps().get(0).getContent());
                int score = thread.getSleeps().get(0).getScore();
                SpannableString spanna = new SpannableString(score + "%");
                spanna.setSpan(new RelativeSizeSpan(.5f), spanna.length() - 1, spanna.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The trailing "%" is drawn at half size. For example, a score of 72 gives "72%",
                // with the span on index 2 to 3. Scores below 60 get the wake-up color, and 60 or
                // more get the deep-sleep color.
                SpannableString spanner = new SpannableString(score + "%");
                spanner.setSpan(new RelativeSizeSpan(.5f), spanner.length() - 1, spanner.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (score < 60) {
                    sleepScoreText.setBackgroundResource(R.color.wake_up_sleep_state);
                } else {
                    sleepScoreText.setBackgroundResource(R.color.deep_sleep_state);
                }
                sleepScoreText.setText(spanner);

            }

            if (thread.getLikeCount() > 0) { // 点赞数
                praiseLayout.setVisibility(View.VISIBLE);
                praiseText.setText(thread.getLikeCount() + "\u4eba\u70b9\u8d5e");// 人点赞
                photoGrid.setVisibility(View.VISIBLE);
                int screenWidth = DisplayUtils
                        .getScreenWidth(this);
                // Columns are the screen width minus 30 dp, divided by 40 dp, using integer
                // division. For example, 1080 px at 3x density gives (1080 - 90) / 120 = 8
                // columns; the same count goes to the adapter.
                int numColums = (screenWidth - DisplayUtils.dpToPx(
                        context, 30.0F)) / DisplayUtils.dpToPx(context, 40.0F);
                photoGrid.setNumColumns(numColums);
                photoAdapter = new PraiseUserAdapter(context,
                        displayOptions, imageLoader, numColums);
                photoAdapter.setItems(thread.getLikes());
                photoGrid.setAdapter(photoAdapter);
            } else {
                photoGrid.setVisibility(View.GONE);
                praiseLayout.setVisibility(View.GONE);
            }
            userNameText.setText(thread.getUserName());

            topicView.setText(thread.getForumName());

            // Both badges use this pixel size. Each badge is a single space with an image span
            // over index 0 to 1, so the icon sits inline after the title text.
            int w = context.getResources().getDimensionPixelSize(
                    R.dimen.textSizeMedium_lou3);
            SpannableString spannableString1 = new SpannableString(" "); // 精华
            CenteredImageSpan span1 = new CenteredImageSpan(context,
                    R.drawable.essence_mini, w);
            spannableString1.setSpan(span1, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableString2 = new SpannableString(" "); // 推荐
            CenteredImageSpan span2 = new CenteredImageSpan(context,
                    R.drawable.recommend_mini, w);
            spannableString2.setSpan(span2, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleText.setText(thread.getTitle());
            // An extractive thread gets the essence badge. A recommend type of 2 or 3 adds the
            // recommend badge, after the essence badge when both apply.
            if (thread.isExtractive()) {
                if (thread.getRecommendType() == 2
                        | thread.getRecommendType() == 3) {
                    titleText.append(" ");
                    titleText.append(spannableString1);
                    titleText.append(" ");
                    titleText.append(spannableString2);
                } else {
                    titleText.append(" ");
                    titleText.append(spannableString1);
                }
            } else {
                if (thread.getRecommendType() == 2
                        | thread.getRecommendType() == 3) {
                    titleText.append(" ");
                    titleText.append(spannableString2);
                }
            }

            createTimeText.setText(thread.getCreatedDate());

            // Needs non-null content. Content that is empty or only whitespace hides the text and
            // shows the blank placeholder instead.
            if (thread.getContent().trim().length() > 0) {
                contentText.setText(thread.getContent());
                contentText.setVisibility(View.VISIBLE);
                emptyCommentView.setVisibility(View.GONE);
            } else {
                contentText.setVisibility(View.GONE);
                emptyCommentView.setVisibility(View.VISIBLE);
            }
            commentNumText.setText("\u8bc4\u8bba "
                    + thread.getReviewCount()); // 评论
            imageLoader.displayImage(thread.getUserAvatar(), avatarView,
                    displayOptions);
            // Comments are loaded only while no adapter exists, so binding again after a refresh
            // does not reload the list.
            if (commentAdapter == null) {
                loadComments(titleToggled, reversed);
            }
            if (thread.getPics() != null) {
                // The picture adapter is built only once. A null list hides the pictures, while an
                // empty list leaves the view as it is.
                if (thread.getPics().size() > 0 && pictureAdapter == null) {

                    pictureAdapter = new PhotoGridAdapter(context,
                            displayOptions, imageLoader, DisplayUtils.getScreenWidth(this));
                    pictureAdapter.setItems(thread.getPics());
                    pictureList.setAdapter(pictureAdapter);
                }
            } else {
                pictureList.setVisibility(View.GONE);
            }
            if (thread.isAnonymity()) {
                officialMarkView.setVisibility(View.GONE);
                gradeView.setVisibility(View.GONE);
            } else {
                gradeView.setVisibility(View.VISIBLE);
                // The level drawable is looked up by name. For example, level 3 looks for
                // "level_lv3"; getIdentifier returns 0 when no such drawable exists.
                int screenName = context.getResources().getIdentifier(
                        "level_lv" + thread.getUserLevel(), "drawable",
                        context.getPackageName());
                gradeView.setBackgroundResource(screenName);
                // The official mark is shown for official or great-master authors, and never on
                // anonymous threads.
                if (thread.isOfficial() | thread.isGreatMaster()) {
                    officialMarkView.setVisibility(View.VISIBLE);
                } else {
                    officialMarkView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void updateDownloadButton(boolean mixBuyed) {
        // A bought mix is shown selected and made unclickable, labelled by whether it had a price.
        // An unbought one stays clickable with a fixed label chosen by price.
        mixDownloadButton.setSelected(mixBuyed);
        if (mixBuyed) {
            mixDownloadButton.setClickable(false);
            if (mixEntity.getPrice() > 0) {

                mixDownloadButton.setText(R.string.nounce_has_buy);
            } else {
                mixDownloadButton.setText(R.string.nounce_has_access);
            }
        } else {
            mixDownloadButton.setClickable(true);
            if (mixEntity.getPrice() > 0) {
                mixDownloadButton.setText("\u8d2d\u4e70");
            } else {
                mixDownloadButton.setText("\u83b7\u53d6");
            }

        }
    }

    void setSofaVisible(boolean visible) {
        // The sofa view and its text are always shown or hidden together.
        if (visible) {
            sofaView.setVisibility(View.VISIBLE);
            sofaText.setVisibility(View.VISIBLE);
        } else {
            sofaView.setVisibility(View.GONE);
            sofaText.setVisibility(View.GONE);
        }
    }

    void toggleExpressionPanel(boolean open) {
        // Opening shows the panel, switches the button to the keyboard icon and shows the comment
        // bar instead of the like bar. Closing only hides the panel and restores the emoji icon,
        // leaving both bars as they are.
        if (open) {
            expressionLayout.setVisibility(View.VISIBLE);
            getTheme().resolveAttribute(R.attr.chat_keyboard, typedValue, true);
            expressionButton.setImageResource(typedValue.resourceId);
            likeLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            expressionLayout.setVisibility(View.GONE);
            getTheme().resolveAttribute(R.attr.chat_expression, typedValue, true);
            expressionButton.setImageResource(typedValue.resourceId);
        }
    }

    /**
     * 主题操作任务，详见{@link ThreadActionTask}
     */
    void sendReport(String action) {
        // Uses thread.getId() rather than threadId, so it needs a bound thread. The serial
        // executor runs it after any task already queued there.
        new ThreadActionTask(context, action, thread.getId()).executeOnExecutor(
                AsyncTaskBase.SERIAL_EXECUTOR, new Void[0]);
    }
}
