/*
 * Runs the screen for composing a forum post with a title, body text, optional photos, an emoji
 * panel and an anonymous/public switch. Every edit to either text field re-checks the input and
 * enables the send button only when both fields are non-empty. Pressing send disables the button,
 * shows a progress dialog and hands an AddThreadRunnable to TaskExecutor. buildPostJson turns the
 * fields into both a JSON payload and the local BbsThread, uploading any photos first. Photos live
 * in the static PictureHolder.pictures list, which the album screen and the camera result also add
 * to, and which finish() clears.
 */
package cn.com.beltaren.guolongsleep.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.adapter.GridAdapter;
import cn.com.beltaren.guolongsleep.community.image.ImageCompressor;
import cn.com.beltaren.guolongsleep.community.image.ImageReader;
import cn.com.beltaren.guolongsleep.community.entity.BbsThread;
import cn.com.beltaren.guolongsleep.community.entity.ForumInfo;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity;
import cn.com.beltaren.guolongsleep.community.pictures.util.BitmapSaver;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureItem;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.KeyboardAdjuster;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.omeview.MyGirdView;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.CircleFlowIndicator;
import cn.com.beltaren.guolongsleep.util.omeview.viewflow.ViewFlow;

import com.omesoft.util.emojicon.EmojiconEditText;
import com.omesoft.util.emojicon.emotionicon.EmotionAdapter;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendPostActivity extends BaseActivity implements View.OnClickListener, TextWatcher, ResizeLayout.OnResizeListener {

	/**
	 * Shared "add photo" tile image, decoded from resources in initVariables each time this screen
	 * is created.
	 */
	public static Bitmap addPhotoBitmap = null;
	private final static int REQUEST_CAMERA = 1;
	public static final int REQUEST_SEND_PHOTO = 201511301;
	public static final int REQUEST_PICK_PHOTO = 201511302;

	/**
	 * 输入的标题。
	 */
	EmojiconEditText titleEdit;
	/**
	 * 输入的内容。
	 */
	EmojiconEditText contentEdit;
	/**
	 * 帖子。
	 */
	BbsThread postEntity;
	private FamilyIfcImpl familyDao;
	/**
	 * 匿名按钮。
	 */
	private Button anonymousButton;
	/**
	 * 封装从前一页面传过来的板块信息。
	 */
	private ForumInfo postArgs;
	/**
	 * 发送按钮。
	 */
	private Button sendButton;

	/**
	 * 表情布局。
	 */
	private RelativeLayout expressionLayout;
	/**
	 * 表情页的滑动视图。
	 */
	private ViewFlow expressionViewFlow;
	/**
	 * 表情页切换时的指示。
	 */
	private CircleFlowIndicator expressionIndicator;
	/**
	 * 切换表情与键盘的按钮。
	 */
	private ImageButton expressionToggle;

	/**
	 * 软键盘管理类。
	 */
	private InputMethodManager inputMethodManager;

	/**
	 * Reusable scratch holder: updateSendButton and toggleExpression resolve theme attributes into
	 * it and read resourceId right away.
	 */
	private TypedValue typedValue;

	private MyGirdView photoGridView;
	private GridAdapter photoAdapter;

	int pendingCount = 0;
	boolean isAnonymous = false;

	EmotionAdapter expressionAdapter;

	private String title;

	private String content;

	/**
	 * Copies both fields into title and content as a side effect, then rejects only an empty
	 * string, so a title of just spaces counts as valid.
	 */
	private Boolean checkInputValid() {
		title = titleEdit.getText().toString();
		content = contentEdit.getText().toString();
		if (title == null || title.equals("")) {
			return false;
		}
		if (content == null || content.equals("")) {
			return false;
		}
		return true;
	}

	@Override
	public void onResize(int w, int h, int wOld, int hOld) {
		// A smaller new height means the layout shrank, as when the soft keyboard opens, so the
		// emoji panel is hidden and the two never stay open together.
		if (h < hOld) {
			toggleExpression(false);
		}
	}

	final void showSoftKeyboard() {
		titleEdit.requestFocus();
		inputMethodManager.showSoftInput(titleEdit, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * The button is disabled first so a second tap cannot start another submission while the task
	 * runs.
	 */
	private void submitPost() {

		updateSendButton(false);

		ProgressDialogHelper.showProgress(context, R.string.dialog_post_main);

		TaskExecutor.execute(new AddThreadRunnable(this));
	}

	/**
	 * Builds the request body and fills postEntity with the same title, content, forum, member and
	 * anonymity values, plus a creation time and the author avatar and name taken from the first
	 * stored family member. Errors while loading the family member are only logged, so the post is
	 * still built without them. This method uploads photos over the network, so it blocks
	 * whichever thread calls it.
	 */
	final String buildPostJson() {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("app_id", HeadsetState.versionCode);
		map.put("client_key", AppPreferences.getClientKey(context));
		map.put("forum_id", postArgs.getId());
		map.put("member_id", AppPreferences.getMemberId(context));
		map.put("title", titleEdit.getText().toString());
		map.put("content", contentEdit.getText().toString());
		map.put("is_anonymity", isAnonymous);
		JSONObject jsonObject = new JSONObject(map);

		postEntity.setForumId(postArgs.getId());
		postEntity.setMemberId(AppPreferences.getMemberId(context));
		postEntity.setTitle(titleEdit.getText().toString());
		postEntity.setContent(contentEdit.getText().toString());
		postEntity.setCreatedDate(DateUtil.getDateTime(null));
		postEntity.setAnonymity(isAnonymous);
		FamilyMember f = null;
		try {
			familyDao = new FamilyIfcImpl(context);
			List<FamilyMember> result = familyDao.getAllFamilies();
			if (null != result && result.size() > 0) {
				f = result.get(0);
			}
			postEntity.setUserAvatar(f.getAvatar());
			postEntity.setUserName(f.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Photo paths are read from the shared PictureHolder list in order, and a "pics" array is
		// attached only when at least one upload succeeded.
		if (PictureHolder.pictures.size() > 0) {
			int size = PictureHolder.pictures.size();
			List<String> l = new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				l.add(PictureHolder.pictures.get(i).getPath());
				Uri.fromFile(new File(PictureHolder.pictures.get(i).getPath()));
			}
			List<Pic> pics = uploadPhotos(l);
			if (pics.size() > 0) {
				JSONArray picArray = new JSONArray();
				for (int i = 0; i < pics.size(); i++) {
					picArray.put(Pic.toJson(pics.get(i)));
				}
				postEntity.setPics(pics);
				try {
					jsonObject.put("pics", picArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return jsonObject.toString();
	}

	/**
	 * Uploads each file in turn and returns one Pic per success, in order. A null response or a
	 * non-zero "ret" stops the loop and returns what was uploaded so far. An exception on one file
	 * is logged and the loop moves on to the next file.
	 */
	private List<Pic> uploadPhotos(List<String> photoUrl) {
		List<Pic> result = new ArrayList<>();
		for (int i = 0; i < photoUrl.size(); i++) {
			try {

				FileInputStream pictureFIS = new FileInputStream(photoUrl.get(i));
				int MAX_FILE_SIZE = 30000;
				byte[] result2 = null;
				// 按文件大小选择压缩等级。
				for (int j = 11; j > 0; j--) {
					if (pictureFIS.available() / 100 > MAX_FILE_SIZE) {
						result2 = ImageCompressor.compress(ImageReader.read(pictureFIS, j));
						break;
					} else {
						MAX_FILE_SIZE = (j - 2) * (j - 2) * 300;
						if (j == 2) {
							result2 = ImageCompressor.compress(pictureFIS);
							break;
						}
					}
				}
				// Flag 0 is Base64.DEFAULT. The encoded text is sent as the photoStream parameter
				// together with the member id and client key.
				byte[] bt = Base64.encode(result2, 0);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("memberId", String.valueOf(AppPreferences.getMemberId(context)));
				params.put("clientKey", AppPreferences.getClientKey(context));
				params.put("photoStream", new String(bt));

				String resultStr = new String();

				String json = WebServiceClient.callWebService("UploadPhoto", params);
				if (json != null) {
					JSONObject jsonResult = new JSONObject(json);
					// On success the returned url serves as both the picture URL and its preview.
					if (jsonResult.getInt("ret") == 0) {
						JSONObject obj = jsonResult.getJSONObject("data");
						Pic pic = new Pic();
						pic.setUrl(obj.getString("url"));
						pic.setName(obj.getString("name"));
						pic.setIconPreview(obj.getString("url"));
						result.add(pic);
					} else {
						return result;
					}
				} else {
					return result;
				}
				pictureFIS.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every edit to either field, since both register this activity as their
		// TextWatcher.
		updateSendButton(checkInputValid().booleanValue());

	}

	@Override
	public void finish() {
		super.finish();
		// PictureHolder is static and shared across screens, so it is emptied here so that the
		// next compose session starts with no photos and index 0.
		PictureHolder.pictures.clear();
		PictureHolder.pictureIndex = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// add a photo
		if (requestCode == REQUEST_CAMERA && PictureHolder.pictures.size() < 9) {
			// Only camera results are handled, and only while fewer than 9 photos are held. The
			// thumbnail from the "data" extra is saved under the current time in milliseconds,
			// then added as a bitmap-only item.
			if (resultCode == RESULT_OK) {
				String fileName = String.valueOf(System.currentTimeMillis());
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				BitmapSaver.save(bitmap, fileName);

				PictureItem item = new PictureItem();
				item.setBitmap(bitmap);
				PictureHolder.pictures.add(item);
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open emoji panel, and only a second press leaves the screen.
		if (expressionLayout.getVisibility() == View.VISIBLE) {
			expressionLayout.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_photo: // 添加相片。
			// The album screen is started without a result code, so any photos it adds come back
			// through PictureHolder and show after onRestart refreshes the grid.
			Intent intent2 = new Intent(context, AlbumActivity.class);
			intent2.putExtra("Leaflets", false);
			startActivity(intent2);
			break;
		case R.id.add_expression: // 切换表情与键盘。
			// When opening the panel, the keyboard is hidden first and the follow-up runnable is
			// posted 100 ms later instead of running at once. When closing, the panel hides first
			// and its runnable is also delayed.
			if (expressionLayout.getVisibility() == View.GONE) {
				hideSoftKeyboard();
				messageHandler.postDelayed(new DelayedMessageRunnable(this), 100L);
			} else {
				toggleExpression(false);
				messageHandler.postDelayed(new SendPostMessageRunnable(this), 100L);
			}
			break;
		case R.id.is_anonymous: // 切换匿名与"公开"。
			// Only the local flag and button label change here, and the flag is read later when
			// the post is built.
			isAnonymous = !isAnonymous;
			updateAnonymousText(isAnonymous);
			break;
		case R.id.title_btn_right2:
			submitPost();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_post);
		KeyboardAdjuster.attach(this);
		// 是否弹出输入法面板 修改软键盘的模式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// Order matters: initVariables reads postArgs and the default anonymity, which
		// initStatusBar and initViews then use. initHandler runs last, so messageHandler is null
		// until onCreate finishes.
		initVariables();
		initStatusBar();
		initViews();
		initData();
		initHandler();
	}

	@Override
	protected void onRestart() {
		// Refreshes the photo grid on returning from another screen such as the album picker.
		photoAdapter.refresh();
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void hideSoftKeyboard() {
		titleEdit.clearFocus();
		inputMethodManager.hideSoftInputFromWindow(titleEdit.getWindowToken(), 0);
	}

	@Override
	protected void initVariables() {
		super.initVariables();

		typedValue = new TypedValue();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// Requires a serializable ForumInfo under the "dto" extra, whose default anonymity seeds
		// isAnonymous below.
		postArgs = (ForumInfo) getIntent().getExtras().getSerializable("dto");

		familyDao = new FamilyIfcImpl(context);

		addPhotoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sl_addphoto);

		isAnonymous = postArgs.isDefaultAnonymity();

        HashMap<String, String> map = new HashMap<String, String>();
        // Logs an analytics event keyed by the forum id each time the compose screen opens.
        map.put("FOURM_POST_ENTER", String.valueOf(postArgs.getId()));
        MobclickAgent.onEvent(context, "FOURM_POST_ENTER", map);

	}

	@Override
	protected void initHandler() {
		super.initHandler();
		// Until this runs, messageHandler is not this screen's handler, so the delayed emoji
		// toggles in onClick rely on onCreate having finished.
		messageHandler = new SendPostHandler(this);
	}

	@Override
	protected void initStatusBar() {
		super.initStatusBar();

		TitleBarHelper.setTitle(activity, postArgs.getTitle());

		TitleBarHelper.initBackButton(activity);

		findViewById(R.id.title_line).setVisibility(View.VISIBLE);
		// sendButton is created here, which is why this step has to come before initViews, because
		// initViews calls updateSendButton on it.
		sendButton = TitleBarHelper.addRightTextButton(this, R.string.post_to_send);
		sendButton.setOnClickListener(this);
	}

	@Override
	protected void initViews() {

		// 软键盘表情切换相关
		expressionToggle = (ImageButton) findViewById(R.id.add_expression);
		expressionToggle.setOnClickListener(this);
		expressionLayout = (RelativeLayout) findViewById(R.id.expression_re);
		expressionLayout.setVisibility(View.GONE);
		expressionViewFlow = (ViewFlow) findViewById(R.id.expression_viewflow);
		expressionIndicator = (CircleFlowIndicator) findViewById(R.id.expression_circleflowindicator);

		// input layout resize listener
		ResizeLayout rootLayout = (ResizeLayout) findViewById(R.id.parat);
		rootLayout.setOnResizeListener(this);

		// add photo
		findViewById(R.id.add_photo).setOnClickListener(this);

		// anonymous
		anonymousButton = (Button) findViewById(R.id.is_anonymous);
		anonymousButton.setOnClickListener(this);
		updateAnonymousText(isAnonymous);

		photoGridView = (MyGirdView) findViewById(R.id.noScrollgridview);

		photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new GridAdapter(this);
		photoAdapter.refresh();
		photoGridView.setAdapter(photoAdapter);

		titleEdit = (EmojiconEditText) findViewById(R.id.et_post_main_title);
		contentEdit = (EmojiconEditText) findViewById(R.id.et_post_main_content);
		titleEdit.addTextChangedListener(this);
		contentEdit.addTextChangedListener(this);
		// Starts disabled because both fields are empty at creation.
		updateSendButton(false);

		titleEdit.setOnFocusChangeListener(new FirstFieldFocusListener(this));
		contentEdit.setOnFocusChangeListener(new SecondFieldFocusListener(this));

		// The emoji adapter is bound to titleEdit, so picked emoji are inserted into the title
		// field.
		expressionAdapter = new EmotionAdapter(context, DisplayUtils.getGridColumns(this), 3,
				titleEdit);
		expressionViewFlow.setAdapter(expressionAdapter);
		expressionViewFlow.setmSideBuffer(expressionAdapter.getCount());
		expressionViewFlow.setFlowIndicator(expressionIndicator);

	}

	public String trimText(String text) {
		String result = null;
		// Null input yields an empty string.
		if (text == null) {
			result = "";
			return result;
		}
		for (int i = text.length() - 1; i > 0; i--) {
			text.charAt(i);
		}
		return result;
	}

	private void updateAnonymousText(boolean isAnonymous) {
		if (isAnonymous) {
			anonymousButton.setText(R.string.anonymous);
		} else {
			anonymousButton.setText(R.string.comm_open);
		}
	}

	/**
	 * The enabled state and the text colour change together, using theme attributes so the colours
	 * follow the current theme.
	 */
	void updateSendButton(boolean shouldEnable) {
		if (shouldEnable) {
			getTheme().resolveAttribute(R.attr.title_tv_comm_black2, typedValue,
					true);
			sendButton.setTextColor(getResources().getColor(
					typedValue.resourceId));
			sendButton.setEnabled(true);
		} else {
			getTheme().resolveAttribute(R.attr.common_text_gray6, typedValue,
					true);
			sendButton.setTextColor(getResources().getColor(
					typedValue.resourceId));
			sendButton.setEnabled(false);
		}
	}

	/**
	 * The toggle icon shows the keyboard while the panel is open and the emoji icon while it is
	 * closed, so it always offers the other input mode.
	 */
	void toggleExpression(boolean shouldShowExpression) {
		if (shouldShowExpression) {
			expressionLayout.setVisibility(View.VISIBLE);
			getTheme().resolveAttribute(R.attr.chat_keyboard, typedValue, true);
			expressionToggle.setImageResource(typedValue.resourceId);
		} else {
			expressionLayout.setVisibility(View.GONE);
			getTheme().resolveAttribute(R.attr.chat_expression, typedValue,
					true);
			expressionToggle.setImageResource(typedValue.resourceId);
		}
	}
}
