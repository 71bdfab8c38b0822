/*
 * Screen for writing a forum thread. The postType value from the intent (1 attaches a mix sound, 2
 * a sleep record) picks the forum title and which selector row is shown. Text changes in both
 * editors and both selector labels re-run canSubmitPost, which decides whether the send button is
 * clickable and how it is coloured. Tapping send goes through SendPostClickListener to submitPost,
 * which shows progress and runs AddThreadRunnable2 in the background; that task calls
 * buildRequestJson to fill postEntity and build the request body, and SendPostHandler2 handles the
 * reply. Back press checks for a draft, then either asks through a quit dialog or finishes with
 * animType 2.
 */
package cn.com.beltaren.guolongsleep.community;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.MixAudio;
import cn.com.beltaren.guolongsleep.community.entity.MyMixSound;
import cn.com.beltaren.guolongsleep.community.util.TimeLogger;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dbhelp.DBHelper;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.model.SleepRecord;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

import com.omesoft.util.emojicon.EmojiconEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPostMainActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

	/**
	 * Log tag, also used by AddThreadRunnable2.
	 */
	static String TAG = "aTest::SendPostMainActivity";

	/** 选择 */
	public static final int REQUEST_SELECT_SOUND = 1;
	public static final int REQUEST_SELECT_MONITOR = 2;
	/**
	 * REQUEST_SELECT_SOUND and REQUEST_SELECT_MONITOR are matched in onActivityResult;
	 * REQUEST_CODE_THREE is the result code that SendFinishRunnable returns on success.
	 */
	public static final int REQUEST_CODE_THREE = 3;
	public static final int REQUEST_CODE_FOUR = 4;

	/**
	 * Relative folder under external storage; USER_DIR resolves it once, when the class is loaded.
	 */
	public static final String USER_PATH = "omesoft/zzzsleep/user/";
	public static final File USER_DIR = new File(Environment
			.getExternalStorageDirectory() + "/" + USER_PATH);

	private LinearLayout soundLayout;
	private LinearLayout monitorLayout;

	private TextView soundNameView;
	private TextView monitorNameView;
	private ImageView monitorIconView;

	private EmojiconEditText titleEdit;
	private EmojiconEditText contentEdit;
	private Button sendButton;
	private ImageView soundIconView;

	/**
	 * initialSound is the sound the caller passed under "abc"; selectedSound is what the post will
	 * attach, set either from initialSound or from the sound picker.
	 */
	private MyMixSound initialSound;
	private MyMixSound selectedSound;

	/**
	 * Local copy of the thread being sent: AddThreadRunnable2 replaces it, buildRequestJson fills
	 * it, and SendFinishRunnable hands it back to the caller.
	 */
	BbsThread postEntity;
	/**
	 * Set by showQuitDialog and dismissed by QuitConfirmListener and QuitCancelListener.
	 */
	Dialog quitDialog;

	/**
	 * Refreshed by canSubmitPost with trimmed text and by confirmQuitOrFinish with untrimmed text;
	 * SendPostClickListener reads them for its length checks right after calling canSubmitPost.
	 */
	String titleText;
	String contentText;

	/**
	 * Sleep record attached to a type 2 post, taken from the intent extra "MNT" or from the
	 * monitor picker's result.
	 */
	private SleepRecord selectedSleep = null;
	/**
	 * Forum kind from the intent, defaulting to 1; it is also sent as forum_id.
	 */
	private int postType;
	private int pendingCount = 0;
	/**
	 * Reused buffer for resolving theme colour attributes in updateSendButton.
	 */
	private TypedValue typedValue;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sendpost_main_layout);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initVariables();
		// initViews must run before initStatusBar, which overwrites sendButton with the title
		// bar's added button; that button is the one wired to the click listener and styled by
		// initData.
		initViews();
		initStatusBar();
		// initData reads postType and initialSound, which initVariables sets from the intent, so
		// it must run after it.
		initData();
		initHandler();
	}

	@Override
	protected void initVariables() {
		super.initVariables();
		typedValue = new TypedValue();
		Intent intent = getIntent();
		if (getIntent() != null) {
			// A missing "type" extra gives postType 1, the sound forum.
			postType = intent.getIntExtra("type", 1);
			if (postType == 2) {
				try {

					// If "MNT" is absent, toString throws on null and the catch leaves
					// selectedSleep null, so initData skips the monitor label.
					selectedSleep = (SleepRecord) intent
							.getSerializableExtra("MNT");
					Log.v("SendPost", "mSleep::" + selectedSleep.toString());					
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// Any postType other than 1 gets the second forum name, including values such as 3.
		if (postType == 1) {
			forumName = "混音岛";
		} else {
			forumName = "华山论眠";
		}

		initialSound = null;
		// The "abc" extra is optional; null here leaves the sound row at its default label.
		initialSound = (MyMixSound) intent.getSerializableExtra("abc");

		titleText = null;
		contentText = null;
		
		/**用于统计用户点击进入发布界面功能*/
		Map<String, String> values = new HashMap<String, String>();
		values.put("FOURM_POST_ENTER", String.valueOf(postType));
		MobclickAgent.onEvent(context, "FOURM_POST_ENTER", values);

	}

	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler = new SendPostHandler2(this);
	}

	private String forumName = "";

	/**
	 * The button is clickable only when canSubmitPost passes and either a sound is selected or the
	 * post is type 2, so for types 1 and 3 text alone never enables it. The colour comes from a
	 * theme attribute, whose resourceId points at the colour resource for the current theme.
	 */
	private void updateSendButton() {

		boolean isValid = canSubmitPost() && (selectedSound != null || postType == 2);
		if (isValid) {
			sendButton.setClickable(true);
			getTheme()
					.resolveAttribute(R.attr.title_tv_comm_black2, typedValue,
							true);
			sendButton.setTextColor(getResources().getColor(
					typedValue.resourceId));
		} else {

			sendButton.setClickable(false);
			getTheme().resolveAttribute(R.attr.common_text_gray6, typedValue,
					true);
			sendButton.setTextColor(getResources().getColor(
					typedValue.resourceId));
		}
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		findViewById(R.id.title_line).setVisibility(View.VISIBLE);
		TitleBarHelper.initTitleBar(activity);

		TitleBarHelper.setTitle(activity, forumName);
		sendButton = TitleBarHelper.addRightTextButton(this, R.string.post_to_send);
		sendButton.setOnClickListener(new SendPostClickListener(this));
	}

	@Override
	protected void initViews() {
		super.initViews();

		soundLayout = (LinearLayout) findViewById(R.id.ll_select_sound);
		monitorLayout = (LinearLayout) findViewById(R.id.ll_select_monitor);

		soundNameView = (TextView) findViewById(R.id.tv_select_sound_name);
		monitorNameView = (TextView) findViewById(R.id.tv_select_monitor_name);

		monitorIconView = (ImageView) findViewById(R.id.iv_select_monitor_icon);

		titleEdit = (EmojiconEditText) findViewById(R.id.et_post_main_title);
		contentEdit = (EmojiconEditText) findViewById(R.id.et_post_main_content);
		sendButton = (Button) findViewById(R.id.title_btn_right);
		soundIconView = (ImageView) findViewById(R.id.iv_select_sound_icon);

		// Each edit in the title, the content or either selector label fires afterTextChanged, so
		// setting a label in onActivityResult also re-evaluates the send button.
		titleEdit.addTextChangedListener(this);
		contentEdit.addTextChangedListener(this);
		soundNameView.addTextChangedListener(this);
		monitorNameView.addTextChangedListener(this);
		soundLayout.setOnClickListener(this);

		monitorLayout.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		super.initData();

		// Types 1 and 2 show only their own selector row, other values up to 3 keep the layout's
		// own visibility, and larger values hide both rows.
		if (postType <= 3) {
			updateLayoutVisibility(postType);
		} else {
			soundLayout.setVisibility(View.GONE);
			monitorLayout.setVisibility(View.GONE);
		}

		// This runs before the initial sound is applied; setting the sound label then fires
		// afterTextChanged, which runs updateSendButton again with selectedSound set.
		updateSendButton();
		if (initialSound != null) {

			setSelectedSound(initialSound);
		}
		if (postType == 2) {
			if (selectedSleep != null) {

				// The label and icon change only for a non-empty start date, which is formatted
				// with a year, month and day pattern.
				if ((selectedSleep.getStartDate() != null)
						&& (!selectedSleep.getStartDate().equals(""))) {
					monitorNameView.setText(TimeLogger.formatTime(
							selectedSleep.getStartDate(), "yyyy年MM月dd日"));
					monitorIconView
							.setImageResource(R.drawable.btn_jiance_selected);
				}
			}
		}
	}

	/**
	 * Shows the sound row for type 1 or the monitor row for type 2; any other type changes
	 * nothing.
	 */
	private void updateLayoutVisibility(int type) {
		switch (type) {
		case 1:
			soundLayout.setVisibility(View.VISIBLE);
			monitorLayout.setVisibility(View.GONE);
			break;

		case 2:
			soundLayout.setVisibility(View.GONE);
			monitorLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Bundle bundle;
		// Requests are matched by requestCode alone, without checking resultCode; a picker that
		// returns no intent leaves the current selection unchanged.
		switch (requestCode) {
		case REQUEST_SELECT_SOUND:
			if (data != null) {
				bundle = data.getExtras();
				// Only a "SoundFile" extra replaces selectedSound; its icon is resolved inside the
				// mixpic folder by loadMixPicture, unlike the initial sound.
				if (bundle.get("SoundFile") != null) {

					selectedSound = (MyMixSound) bundle.get("SoundFile");
					loadMixPicture(selectedSound, soundIconView);
					soundNameView.setText(selectedSound.getName());
				} else {
					bundle.getString("SoundName");

				}

			}
			break;

		case REQUEST_SELECT_MONITOR:
			if (data != null) {
				SleepRecord mSleepRecord = (SleepRecord) data.getExtras()
						.getSerializable("Medix_Pub_Sync_Sleep");
				// The picked record replaces selectedSleep even when its start date is empty; in
				// that case only the label and icon stay as they were.
				selectedSleep = mSleepRecord;

				if ((mSleepRecord.getStartDate() != null)
						&& (!mSleepRecord.getStartDate().equals(""))) {
					monitorNameView.setText(TimeLogger.formatTime(
							mSleepRecord.getStartDate(), "yyyy年MM月dd日"));
					monitorIconView
							.setImageResource(R.drawable.btn_jiance_selected);

				}

			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// Only the sound row opens a picker, SelectMixActivity, whose reply arrives in
		// onActivityResult under REQUEST_SELECT_SOUND; the monitor row does nothing here.
		switch (v.getId()) {
		// 音乐图标
		case R.id.ll_select_sound:
			intent.setClass(this, SelectMixActivity.class);
			startActivityForResult(intent, REQUEST_SELECT_SOUND);
			break;

		case R.id.ll_select_monitor:
			break;

		default:
			break;
		}

	}

	/**
	 * Stores the sound and shows its name and icon; loadSoundPicture treats a dotted icon value as
	 * a complete file path.
	 */
	private void setSelectedSound(MyMixSound mixAudio) {
		selectedSound = mixAudio;
				loadSoundPicture(selectedSound, soundIconView);
		soundNameView.setText(selectedSound.getName());
	}

	/**
	 * An icon string containing a dot is taken as a file path and decoded from disk; otherwise it
	 * is looked up as a drawable name in this package, e.g. "rain" becomes
	 * "<package>:drawable/rain". getIdentifier returns 0 when no such drawable exists.
	 */
	private void loadSoundPicture(MyMixSound mSleep, ImageView ivSoundPicture) {
		String mixAudiosIcons = mSleep.getIcon();
		if (mixAudiosIcons.contains(".")) 
		{
			Log.e(TAG, "111有点");
			File iconFile = new File(mixAudiosIcons);
			if (iconFile.exists()) 
			{
				Log.e(TAG, "111有点存在");
				try 
				{
					// The inPurgeable and inInputShareable flags let the decoded pixels be
					// reclaimed under memory pressure on platforms that honour them.
					// OutOfMemoryError is caught along with exceptions, so a failed decode only
					// leaves the view unchanged.
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888; 
																		
					options.inPurgeable = true;
					options.inInputShareable = true;
					FileInputStream is = new FileInputStream(iconFile);
					Bitmap bitmap = BitmapFactory.decodeStream(is, null,
							options);
					is.close();
					ivSoundPicture.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}

			}else {
				// A missing file is only logged, and the view keeps its current image.
				Log.e(TAG, "111有点不存在");
			}
		} else {
			Log.e(TAG, "111没有点");
			int i = context.getResources().getIdentifier(
					context.getPackageName() + ":drawable/" + mixAudiosIcons,
					null, null);
			ivSoundPicture.setImageResource(i);
		}
	}


	/**
	 * Uses the same lookup as loadSoundPicture, except that a dotted icon value is a file name
	 * inside the user mixpic folder on external storage, e.g. "x.png" resolves to
	 * <external>/beltaren/guolongsleep/user/mixpic/x.png.
	 */
	private void loadMixPicture(MyMixSound mSleep, ImageView iconsView) {
		Log.e("listview", "mixSound:::" + mSleep.toString());
		String mixAudiosIcons = mSleep.getIcon();
		if (mixAudiosIcons.contains(".")) 
		{
			Log.e(TAG, "111有点");
			String mixAudiosIconsTemp = Environment.getExternalStorageDirectory().getPath() + "/beltaren/guolongsleep/user/mixpic/"+mixAudiosIcons;
			File iconFile = new File(mixAudiosIconsTemp);
			if (iconFile.exists()) 
			{
				Log.e(TAG, "111有点存在");
				try 
				{
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					options.inPurgeable = true;
					options.inInputShareable = true;
					FileInputStream is = new FileInputStream(iconFile);
					Bitmap bitmap = BitmapFactory.decodeStream(is, null,options);
					is.close();
					iconsView.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
			}else {
				Log.e(TAG, "111有点不存在");
			}
			} else {
			Log.e(TAG, "111没有点");
			int i = context.getResources().getIdentifier(
					context.getPackageName() + ":drawable/" + mixAudiosIcons,
					null, null);
			iconsView.setImageResource(i);
			}
		}

	@Override
	public void onBackPressed() {
		// Back never finishes directly; confirmQuitOrFinish decides whether to ask first.
		confirmQuitOrFinish();
	}

	private void confirmQuitOrFinish() {

		// Untrimmed text is captured here, so a title made only of spaces still counts as a draft
		// and brings up the dialog.
		titleText = titleEdit.getText().toString();
		contentText = contentEdit.getText().toString();

		if (titleText != null && contentText != null) { 
			if (hasDraftContent(titleText, contentText)) { 
				showQuitDialog();
			} else {
				animType = 2;
				SendPostMainActivity.this.finish(); 
			}
		} else {
			animType = 2;
			SendPostMainActivity.this.finish(); // 若是null(空指针)，不进入对话框，直接退出该页面
		}
	}

	/**
	 * A draft exists when either field has any text. With both fields empty, it depends on whether
	 * the selector label for the type differs from its default prompt, so picking a sound alone
	 * still triggers the dialog; types other than 1 and 2 check pendingCount instead.
	 */
	private Boolean hasDraftContent(String titleText2, String contentText2) {

		if (titleText2.equals("") && contentText2.equals("")) {
			switch (postType) {
			case 1:
				if (soundNameView.getText().toString() != null
						&& !soundNameView
								.getText()
								.toString()
								.equals(getResources()
										.getString(
												R.string.main_select_sound))) {
					return true;
				} else {
					return false;
				}
			case 2:
				if (monitorNameView.getText().toString() != null
						&& !monitorNameView
								.getText()
								.toString()
								.equals(getResources()
										.getString(
												R.string.main_select_monitor))) {
					return true;
				} else {
					return false;
				}

			default:
				if (pendingCount != 0) {
					return true;
				} else {
					return false;
				}

			}
		} else {
			return true;
		}
	}

	/**
	 * Builds a new dialog on each call and keeps it in quitDialog so both button listeners can
	 * dismiss it.
	 */
	private void showQuitDialog() {
		MyDialog.Builder builder = new MyDialog.Builder(this);
		builder.setTitle(getString(R.string.dialog_title_if_quit_send_post));
		builder.setPositiveButton(getString(R.string.btn_ok),
				new QuitConfirmListener(this));
		builder.setNegativeButton(getString(R.string.btn_cancel),
				new QuitCancelListener(this));
		quitDialog = builder.create();
		quitDialog.show();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires for each of the four watched views, keeping the button state current after every
		// keystroke or label change.
		updateSendButton();
	}

	/**
	 * Besides returning a verdict, it refreshes titleText and contentText with trimmed text, which
	 * SendPostClickListener relies on. Both must be non-empty after trimming; type 1 also needs
	 * the sound label changed from its prompt, type 2 the monitor label, and other types need only
	 * text. Example: a title of "  " trims to "" and the method returns false.
	 */
	final Boolean canSubmitPost() {

		titleText = titleEdit.getText().toString().trim();
		contentText = contentEdit.getText().toString().trim();

		if (titleText == null || titleText.equals("") || contentText == null
				|| contentText.equals("")) {
			return false;
		} else {
			switch (postType) {
			case 1:
				if (soundNameView.getText().toString() != null
						&& !soundNameView
								.getText()
								.toString()
								.equals(getResources()
										.getString(
												R.string.main_select_sound))) {
					return true;
				} else {
					return false;
				}
			case 2:
				if (monitorNameView.getText().toString() != null
						&& !monitorNameView
								.getText()
								.toString()
								.equals(getResources()
										.getString(
												R.string.main_select_monitor))) {
					return true;
				} else {
					return false;
				}

			default:
				return true;

			}
		}
	}

	/**
	 * Guards against double submission: SendPostClickListener clears it before submitPost, and
	 * SendPostHandler2 sets it back when any result arrives.
	 */
	Boolean canSubmit = true;

	/**
	 * Called by AddThreadRunnable2 on its background thread right after postEntity is replaced. It
	 * returns the request body and writes the same title, content, forum and member into
	 * postEntity so SendFinishRunnable can return it.
	 */
	final String buildRequestJson() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("app_id", HeadsetState.versionCode);
		params.put("client_key", AppPreferences.getClientKey(context));
		params.put("forum_id", postType);
		params.put("member_id", AppPreferences.getMemberId(context));

		params.put("title", titleEdit.getText().toString().trim());
		// The title is trimmed, but the content is sent exactly as typed.
		params.put("content", contentEdit.getText().toString());
		params.put("is_anonymity", false);

		JSONObject dataJSON = new JSONObject(params);

		postEntity.setForumId(postType);
		postEntity.setMemberId(AppPreferences.getMemberId(context));
		postEntity.setTitle(titleEdit.getText().toString().trim());
		postEntity.setContent(contentEdit.getText().toString()); 
		postEntity.setCreatedDate(DateUtil.getDateTime(null));
		postEntity.setAnonymity(false);

		try {

			// The author's avatar and name come from the first stored family member; any failure
			// here is only logged and the request is still built.
			new FamilyIfcImpl(context);
			FamilyIfcImpl mFamilyIfcImpl = new FamilyIfcImpl(context);	
			List<FamilyMember> mFamilyList = mFamilyIfcImpl.getAllFamilies();		
			FamilyMember family = null;		
			if (mFamilyList != null && mFamilyList.size() > 0) {		
				family = mFamilyList.get(0);	
				}
			postEntity.setUserAvatar(family.getAvatar());
			postEntity.setUserName(family.getName());

		} catch (Exception e) {
			e.printStackTrace();

		}
		switch (postType) {
		// 混音岛
		case 1:
			// Exactly one mix is attached, with pay_type 1 and price 0; postEntity keeps the local
			// id, while the request carries the id returned by queryMixAudioId.
			if (selectedSound != null) {
				JSONArray mixAudios = new JSONArray();
				JSONObject mixAudioJson = new JSONObject();
				try {
					// 根据mixid查本地表中与服务器发回的id
					String mixAudioId = queryMixAudioId(selectedSound.getId());
					mixAudioJson.put("id", mixAudioId);
					mixAudioJson.put("pay_type", 1);
					mixAudioJson.put("price", 0);
					mixAudios.put(mixAudioJson);

					dataJSON.put("mix_audios", mixAudios);

					List<MixAudio> list = new ArrayList<MixAudio>();
					MixAudio mixAudio = new MixAudio();
					mixAudio.setId(selectedSound.getId());
					mixAudio.setPrice(0);
					mixAudio.setPayType(1);
					mixAudio.setBbtName(mixAudio.getBbtName());
					mixAudio.setIcon(mixAudio.getIcon());
					mixAudio.setIconPreview(mixAudio.getIconPreview());
					mixAudio.setBuy(true);

					list.add(mixAudio);
					postEntity.setMixAudios(list);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		// 华山论眠
		case 2:
			// Only the record's id is sent, as a one-element sleeps array.
			if (selectedSleep != null) {
				JSONArray sleeps = new JSONArray();
				JSONObject sleepJson = new JSONObject();
				try {
					sleepJson.put("id", selectedSleep.getId()); // id
					sleeps.put(sleepJson);

					dataJSON.put("sleeps", sleeps);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;

		default:

			break;
		}

		return dataJSON.toString();

	}

	/**
	 * 功能：查数据库与服务器id对照表
	 */
	private String queryMixAudioId(int id) {
		Log.e(TAG, "id==" + id);
		DBHelper DBhelper = new DBHelper(context);
		Cursor cursor = DBhelper.queryByColumnInt(
				"mix_audio_sync", "mix_id", id);
		String result = null;
		// If several rows match, the last one's mix_audio_id wins; if none match, the result stays
		// null.
		while (cursor.moveToNext()) {
			result = cursor.getString(cursor.getColumnIndexOrThrow("mix_audio_id"));
		}
		if (cursor != null) {
			cursor.close();
		}
		if (result != null) {
			Log.e(TAG, "result==" + result);
		} else {
			Log.e(TAG, "result==" + "null");
		}
		return result;
	}

	final void submitPost() {

		// The progress dialog is shown on the calling thread before the request is handed to the
		// background executor; SendPostHandler2 later shows the outcome through
		// ProgressDialogHelper.
		ProgressDialogHelper.showProgress(context, R.string.dialog_post_main);
		TaskExecutor.execute(new AddThreadRunnable2(this));
	}

	/**
	 * Passing true re-runs the full validity check instead of forcing the button on, so
	 * re-enabling after a failed post still respects empty fields; passing false greys the button
	 * with a fixed colour.
	 */
	void updateSendButtonState(Boolean isValid) {
		if (isValid) {
			updateSendButton();
		} else {
			sendButton.setClickable(false);
			sendButton.setTextColor(getResources().getColor(R.color.textGray));
		}

	}

	/**
	 * Reads the whole stream into a byte array in chunks of up to 1024 bytes, then closes both
	 * streams; a null stream gives null, not an empty array. Example: 2500 bytes might arrive as
	 * reads of 1024, 1024 and 452, followed by -1.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream(); 
		if (inStream != 	null) 
		{
			byte[] buffer = new byte[1024]; 
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outSteam.write(buffer, 0, len);
			}
			outSteam.close();
			inStream.close();
			return outSteam.toByteArray();
		}else{
			
			return null;
		}
		
	}
}
