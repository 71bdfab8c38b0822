/*
 * A popup with report, delete, blacklist, feature and recommend actions for a forum thread or
 * reply. Three static factories store the thread, reply, handler, context and mode in static
 * fields, then build a new instance whose constructor reads them to choose button labels and
 * visibility. The click handler later reads the same statics to start the matching background
 * task, which reports to the handler, and then dismisses the popup. Mode 0 shows a plain report,
 * or a delete for the owner. Mode 1 adds delete-and-blacklist, and mode 2 adds that plus feature
 * and recommend.
 */
package cn.com.beltaren.guolongsleep.community.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.Review;
import cn.com.beltaren.guolongsleep.community.task.AdminManageThreadTask;
import cn.com.beltaren.guolongsleep.community.task.BlacklistUserTask;
import cn.com.beltaren.guolongsleep.community.task.DeleteReviewTask;
import cn.com.beltaren.guolongsleep.community.task.DeleteThreadTask;
import cn.com.beltaren.guolongsleep.community.task.ReportTask;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.AsyncTaskBase;

public class ReportPopup extends PopupWindow implements View.OnClickListener {

    //////////////////////////////////////////////////////////////////
    // Fields
    //////////////////////////////////////////////////////////////////
	
	private TextView deleteButton;
	private TextView essenceButton;
	private TextView recommendButton;
	private TextView deleteBlackButton;
	private View lineDelete;
	private View lineEssence;
	private View lineRecommend;
	
	/**
	 * These statics are shared by every instance and replaced on each factory call, so a popup
	 * always acts on the arguments of the most recent factory call.
	 */
	private static Context appContext;
	private static BbsThread topic;
	private static Review reply;
	private static Handler handler;
	
	/**
	 * Chooses which buttons appear. Modes 1 and 2 both send the plain delete through the admin
	 * task; any other value behaves like 0.
	 */
	private static int mode = 0;
	/**
	 * Above 0 only after createForReplyMode. It makes delete and blacklist act on the reply rather
	 * than on the thread.
	 */
	private static int replyId = 0;
	
	/**
	 * Package-visible so that DismissTouchListener can measure the button area inside it.
	 */
	View contentView;
	/**
	 * Holds the last popup built; each factory call replaces it with a new one rather than reusing
	 * it.
	 */
	private static ReportPopup instance;
	private static boolean isOwner = false;
	
    //////////////////////////////////////////////////////////////////
    // Constructors
    //////////////////////////////////////////////////////////////////
	private ReportPopup(Context context) {
		super(context);

		// The field is still null at this point, so each popup inflates its own layout.
		if (contentView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(
					R.layout.preport_delete_pop, null);
		}
		// The content view must be set first, because setupPopup attaches the touch listener to
		// it. setupPopup must also run before bindViews, since it computes isOwner, which
		// bindViews reads to label the delete button.
		setContentView(contentView);

		// Setup popup
		setupPopup();

		// Bind views
		bindViews();

		// Setup hooks
		setupHooks();
	}

    private void bindViews() {
		contentView.findViewById(R.id.cancle).setOnClickListener(this);

		deleteButton = (TextView) contentView
				.findViewById(R.id.preport_delete);

		lineDelete = contentView.findViewById(R.id.line);
		deleteBlackButton = (TextView) contentView
				.findViewById(R.id.preport_delete_and_black);
		// The first button reads as delete for the owner and report otherwise. Modes 1 and 2 then
		// relabel it "只删除不拉黑" and show the separate delete-and-blacklist button.
		if (isOwner) {
			deleteButton
					.setText(R.string.to_delete);
		} else {
			deleteButton
					.setText(R.string.to_report);
		}
		deleteButton.setOnClickListener(this);

		if (mode == 1) {
			deleteBlackButton.setVisibility(View.VISIBLE);
			lineDelete.setVisibility(View.VISIBLE);
			deleteBlackButton
					.setText("删除并拉黑用户");
			deleteBlackButton.setOnClickListener(this);
			deleteButton.setText("只删除不拉黑");
		} else {
			lineDelete.setVisibility(View.GONE);
			deleteBlackButton.setVisibility(View.GONE);
		}

		essenceButton = (TextView) contentView.findViewById(R.id.essence);
		recommendButton = (TextView) contentView
				.findViewById(R.id.recommend);

		lineEssence = contentView.findViewById(R.id.line_essence);
		lineRecommend = contentView
				.findViewById(R.id.line_recommend);

		if (mode == 2) {
			deleteBlackButton.setVisibility(View.VISIBLE);
			lineDelete.setVisibility(View.VISIBLE);
			essenceButton.setVisibility(View.VISIBLE);
			recommendButton.setVisibility(View.VISIBLE);
			lineEssence.setVisibility(View.VISIBLE);
			lineRecommend.setVisibility(View.VISIBLE);
			deleteBlackButton
					.setText("删除并拉黑用户");
			deleteBlackButton.setOnClickListener(this);
			deleteButton.setText("只删除不拉黑");

			// With no thread, the feature and recommend buttons keep their layout text but still
			// receive click listeners.
			if (topic != null) {
				if (topic.isExtractive()) {
					essenceButton.setText("取消精华");
				} else {
					essenceButton.setText("话题加精");
				}

				// Recommend types 2 and 3 count as already recommended, so the button offers to
				// cancel; any other type offers to recommend.
				if (topic.getRecommendType() == 2
						| topic.getRecommendType() == 3) {
					recommendButton.setText("取消推荐");
				} else {
					recommendButton.setText("话题推荐");
				}
			}
			essenceButton.setOnClickListener(this);
			recommendButton.setOnClickListener(this);

		} else {
			essenceButton.setVisibility(View.GONE);
			recommendButton.setVisibility(View.GONE);
			lineEssence.setVisibility(View.GONE);
			lineRecommend.setVisibility(View.GONE);
		}
	}

    private void setupHooks() {

	}

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			dismiss();
			break;
		case R.id.preport_delete:
			// In the admin modes, delete goes through the admin task with "DeleteReview" when a
			// reply id is set, and "D" for the thread itself.
			if (mode == 1 | mode == 2) {
				// 管理员删帖
				String action = (replyId > 0) ? "DeleteReview"
						: "D";
				AdminManageThreadTask task = new AdminManageThreadTask(
						appContext, topic, action, replyId, handler);
				task.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
			} else {
				// The owner's delete starts a task for whichever of topic and reply is non-null,
				// so both can run. Anyone else files a single report carrying both.
				if (isOwner) {
					if (topic != null) {
						DeleteThreadTask task = new DeleteThreadTask(appContext,
								topic, handler);
						task.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
					}
					if (reply != null) {
						DeleteReviewTask task = new DeleteReviewTask(appContext,
								reply, handler);
						task.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
					}
				} else {
					// 举报
					ReportTask task = new ReportTask(appContext, topic, reply,
							handler);
					task.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
				}

			}

			// The popup closes right after the task starts; results arrive later through the
			// handler.
			dismiss();
			break;
		case R.id.preport_delete_and_black:
			// The blacklisted member is the reply author when a reply id is set, else the thread
			// author. The thread's forum id is passed along, and the same admin delete as above is
			// then started without waiting for the blacklist task.
			int mid = 0;
			if (replyId > 0) {
				mid = reply.getMemberId();
			} else {
				mid = topic.getMemberId();
			}
			BlacklistUserTask task = new BlacklistUserTask(appContext,
					topic.getForumId(), mid, handler);
			task.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);

			// 删除
			String action = (replyId > 0) ? "DeleteReview"
					: "D";
			AdminManageThreadTask task2 = new AdminManageThreadTask(appContext,
					topic, action, replyId, handler);
			task2.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
			dismiss();
			break;
		case R.id.essence:
			// "J" is sent both to feature and to unfeature; only the label set in bindViews
			// differs.
			AdminManageThreadTask task3 = new AdminManageThreadTask(appContext,
					topic, "J", handler);
			task3.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
			dismiss();
			break;
		case R.id.recommend:
			// Types 2 or 3 send "M", which matches the cancel label; any other type sends "T".
			if (topic.getRecommendType() == 2 | topic.getRecommendType() == 3) {
				AdminManageThreadTask task4 = new AdminManageThreadTask(
						appContext, topic, "M",
						handler);
				task4.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
			} else {
				AdminManageThreadTask task4 = new AdminManageThreadTask(
						appContext, topic, "T",
						handler);
				task4.executeOnExecutor(AsyncTaskBase.EXECUTOR, new Void[0]);
			}

			dismiss();
			break;
		}
	}

    private void setupPopup() {
		if (topic != null) {
			// The author's member id is compared with the stored id of the current member. When
			// both thread and reply are set, the reply check runs last and decides. When neither
			// is set, isOwner keeps its value from the previous popup.
			if (topic.getMemberId() == AppPreferences.getMemberId(appContext)) {
				isOwner = true;
			} else {
				isOwner = false;
			}
		}
		if (reply != null) {
			if (reply.getMemberId() == AppPreferences.getMemberId(appContext)) {
				isOwner = true;
			} else {
				isOwner = false;
			}
		}
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A semi-transparent black background; focusable lets the popup take input while it is
		// shown.
		this.setBackgroundDrawable(new ColorDrawable(0xB0000000));
		contentView.setOnTouchListener(new DismissTouchListener(this));
	}

    //////////////////////////////////////////////////////////////////
    // Static methods
    //////////////////////////////////////////////////////////////////

	public static ReportPopup createForReply(Context context, BbsThread topic, 
			Review reply, Handler handler) {
		// The statics are set before construction because the constructor reads them. Mode 0 keeps
		// the reply for an owner delete or a report, but resets replyId to 0.
		appContext = context;
		ReportPopup.topic = topic;
		ReportPopup.reply = reply;
		ReportPopup.handler = handler;
		mode = 0;
		replyId = 0;
		ReportPopup.instance = new ReportPopup(context);
		return ReportPopup.instance;
	}

	public static ReportPopup createForTopicMode(Context context, BbsThread topic,
			Handler handler, int mode) {
		// Clearing reply and replyId makes delete and blacklist act on the thread and its author.
		appContext = context;
		ReportPopup.topic = topic;
		ReportPopup.mode = mode;
		ReportPopup.handler = handler;
		ReportPopup.reply = null;
		replyId = 0;
		ReportPopup.instance = new ReportPopup(context);
		return ReportPopup.instance;
	}

	public static ReportPopup createForReplyMode(Context context, BbsThread topic,
			Review reply, Handler handler, int mode) {
		appContext = context;
		ReportPopup.topic = topic;
		ReportPopup.mode = mode;
		ReportPopup.handler = handler;
		ReportPopup.reply = reply;
		// replyId is what routes delete and blacklist to the reply; reply must be non-null here,
		// or this call throws.
		replyId = reply.getId();
		ReportPopup.instance = new ReportPopup(context);
		return ReportPopup.instance;
	}
}
