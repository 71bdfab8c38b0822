/*
 * Runs a consultation form in which the user types a description, picks a sex on a wheel, a date
 * in a picker and up to three photos, then submits it in the background. The photos live in the
 * static PictureHolder.pictures list, which is shared with AlbumActivity and GalleryActivity.
 * onResume redraws them when AudioState.picturesChanged is set, and both finish and resetForm
 * clear that list. Submission schedules SubmitQuestionRunnable on TaskExecutor with
 * messageHandler. buildConsultJson uploads each photo first and joins the names the server returns
 * into the attachments field of the question JSON.
 */
package cn.com.beltaren.guolongsleep.main.doctor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.community.entity.Pic;
import cn.com.beltaren.guolongsleep.community.image.ImageCompressor;
import cn.com.beltaren.guolongsleep.community.image.ImageReader;
import cn.com.beltaren.guolongsleep.community.pictures.AlbumActivity;
import cn.com.beltaren.guolongsleep.community.pictures.GalleryActivity;
import cn.com.beltaren.guolongsleep.community.pictures.util.PictureHolder;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.dialog.MinDatePickerDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.myactivity.KeyboardAdjuster;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.ResizeLayout;
import cn.com.beltaren.guolongsleep.util.omeview.WheelPicker;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DoConsultAcitivity extends BaseActivity implements ResizeLayout.OnResizeListener, View.OnClickListener {
	private OvalHollowImageView avatarView;
	EditText descriptionEdit;
	private LinearLayout photoLayout;
	private LinearLayout sexLayout;
	private LinearLayout dateLayout;
	LinearLayout submitPicLayout;
	LinearLayout docLayout;
	private LinearLayout descriptionLayout;
	private ImageView addPhotoView;
	private ImageView[] photoViews;
	private TextView sexText;
	TextView dateText;
	ScrollView scrollView;
	/**
	 * Order matters: slot i here is photoViews[i], shows PictureHolder.pictures.get(i) and is the
	 * index openPhoto receives for that view.
	 */
	private int[] photoIds = { R.id.iv_1, R.id.iv_2, R.id.iv_3 };
	private Button submitButton;
	private InputMethodManager inputMethodManager;
	private List<String> sexOptions;
	int pendingIndex = 0;
	int lastIndex = 0;
	private int mode = 0;
    int index=0;
    float minLines=0;
    int scrollWidth, scrollHeight, docLayoutHeight;
    /**
     * Enables the title-bar submit button, with white text, only when isFormFilled holds;
     * otherwise the button is disabled and its text is translucent.
     */
    final void updateSubmitButton() {
        if(isFormFilled()) {
            submitButton.setTextColor(getResources().getColor(R.color.bgWhite));
            submitButton.setEnabled(true);
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.transparent_white40));
            submitButton.setEnabled(false);
        }
    }
    /**
     * The sex and date fields count as filled once their text differs from the placeholder strings
     * they start with, while the description needs at least one character.
     */
    private boolean isFormFilled() {
        boolean titelFilled = descriptionEdit.getText().toString().length()>0;
        Resources res = getResources();
        boolean sexFilled = !sexText.getText().equals(res.getString(R.string.main_doctor_consult_sex));
        boolean dateFilled = !dateText.getText().equals(res.getString(R.string.main_doctor_consult_year));
        return titelFilled && sexFilled && dateFilled;
    }
    private void hideKeyboard() {
        descriptionEdit.clearFocus();
        inputMethodManager.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
    }
    /**
     * Expects at most three pictures, one per entry in photoViews; every slot is hidden first, so
     * slots beyond the current count stay hidden.
     */
    private void refreshPictures() {
		photoViews[0].setVisibility(View.GONE);
		photoViews[1].setVisibility(View.GONE);
		photoViews[2].setVisibility(View.GONE);
		if (PictureHolder.pictures.size() > 0) {
			submitPicLayout.setVisibility(View.VISIBLE);
			int picNum = PictureHolder.pictures.size();
			for (int index = 0; index < picNum; index++) {
				photoViews[index].setImageBitmap(PictureHolder.pictures
						.get(index).getBitmap());
				photoViews[index].setVisibility(View.VISIBLE);
			}
			// Each refresh that has pictures adds another DoConsultMinLinesPreDrawListener to the
			// strip's view tree.
			submitPicLayout.getViewTreeObserver().addOnPreDrawListener(
					new DoConsultMinLinesPreDrawListener(this));
			
			// The add tile stays visible while a slot is free; with all three slots used it is
			// hidden and the description returns to minLines.
			if (picNum < 3) {
				addPhotoView.setVisibility(View.VISIBLE);
			} else {
				descriptionEdit.setMinLines((int)minLines);
				addPhotoView.setVisibility(View.GONE);
			}
		}else {
			descriptionEdit.setMinLines((int)minLines);
			submitPicLayout.setVisibility(View.GONE);
		}
	}
    /**
     * Clears both the form and the shared PictureHolder state, including pictureIndex, and
     * disables submit because every field is back to empty or its placeholder.
     */
    final void resetForm() {
        PictureHolder.pictures.clear();
        PictureHolder.pictureIndex = 0;
        descriptionEdit.setText("");
        sexText.setText(getResources().getString(R.string.main_doctor_consult_sex));
        dateText.setText(getResources().getString(R.string.main_doctor_consult_year));
        submitButton.setTextColor(getResources().getColor(R.color.transparent_white40));
        submitButton.setEnabled(false);
		submitPicLayout.setVisibility(View.GONE);
		descriptionEdit.setMinLines((int)minLines);
    }
	private void submitForm() {
		// Without a network the call returns silently: no progress dialog, no message.
		if(NetworkUtil.isNetworkAvailable(context)) {
			ProgressDialogHelper.showProgress(context, R.string.main_doctor_consult_submiting);
            String title =descriptionEdit.getText().toString();
            // The title is the first ten characters of the description, e.g. "Cannot sleep well"
            // becomes "Cannot sle"; the full text still goes out as description.
            if(title.length()>10){
            	title=title.substring(0, 10);
            }
			String description = descriptionEdit.getText().toString();
			// Gender is 0 only when the shown text equals the male label, and 1 for anything else.
			int gender = sexText.getText().toString().equals(getResources().getString(R.string.genderMale)) ? 0 : 1;
			String birthday = dateText.getText().toString();
			submitConsult(context, messageHandler, title, description, gender, birthday);
		}
	}
	@Override
	public void finish() {
		super.finish();
		PictureHolder.pictures.clear();
		PictureHolder.pictureIndex = 0;
	}
	@Override
	public void onClick(View v) {
		// Every click first takes the focus and the keyboard away from the description field.
		hideKeyboard();
		Intent intent;
		switch (v.getId()) {
		case R.id.title_btn_right2:
			submitForm();
			break;
		case R.id.iv_1:
			openPhoto(0);
			break;
		case R.id.iv_2:
			openPhoto(1);
			break;
		case R.id.iv_3:
			openPhoto(2);
			break;
		// The add tile and the photo row open the same album screen with identical extras.
		case R.id.iv_add:
			intent = new Intent(context, AlbumActivity.class);
			intent.putExtra("Leaflets", false);
			intent.putExtra("consultdoc", true);
			startActivity(intent);
			break;
		case R.id.ll_photo:
			intent = new Intent(context, AlbumActivity.class);
			intent.putExtra("Leaflets", false);
			intent.putExtra("consultdoc", true);
			startActivity(intent);
			break;
		case R.id.ll_sex:
			final String sex = sexText.getText().toString();
			int sexID = 0;
			Resources res = getResources();
			// Preselects the wheel: the placeholder and the male label both map to index 0, any
			// other text maps to 1. This matches the male-then-female order of sexOptions.
			if (sex.equals(res.getString(R.string.main_doctor_consult_sex))) {
				sexID = 0;
			}else {
				sexID = sex.equals(res.getString(R.string.genderMale)) ? 0 : 1;
			}
            // The window token comes from the description field, which may no longer hold the focus.
            inputMethodManager.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
			new WheelPicker( context, sexText, sexOptions, sexID,
					getResources().getString(R.string.useredit_sex_hint));
			break;
		case R.id.ll_date:
			// The date picker opens on today's year, month and day.
			Calendar calendar = Calendar.getInstance();
			MinDatePickerDialog datePickerDialog = new MinDatePickerDialog(context,
					new DoConsultDateSetListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			datePickerDialog.show();
			break;
		}
	}
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doctor_consultation);
        KeyboardAdjuster.attach(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        initVariables();
        initHandler();
        initStatusBar();
        initViews();
        initData();
    }
    @Override
    protected void onRestart() {
		super.onRestart();
	}

    @Override
    protected void onResume() {
		super.onResume();
        // The picture strip is redrawn only when the flag is set, and the flag is not cleared
        // here.
        if (AudioState.picturesChanged) {
            refreshPictures();
        }
    }
    @Override
    protected void initVariables() {
		Log.e("xx", "init  " + AudioState.picturesChanged);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Male is added before female, so index 0 of the wheel is the male label, as the
		// preselection in onClick assumes.
		sexOptions = new ArrayList<String>();
		Resources res = getResources();
		sexOptions.add(res.getString(R.string.genderMale));
		sexOptions.add(res.getString(R.string.genderFemale));
    }
    @Override
    protected void initHandler() {
        messageHandler = new DoConsultSubmitHandler(this);
    }
    @Override
    protected void initStatusBar() {
        TitleBarHelper.setTitle(this, R.string.main_doctor_vip_2);
        TitleBarHelper.setLeftButton(this,R.drawable.title_back).setOnClickListener(new DoConsultCloseListener(this));
		submitButton = TitleBarHelper.addRightTextButton(this, R.string.main_doctor_consult_submit);
		submitButton.setTextColor(getResources().getColor(R.color.transparent_white40));
		submitButton.setEnabled(false);
		submitButton.setOnClickListener(this);
    }
    @Override
    protected void initViews() {
		avatarView = (OvalHollowImageView) findViewById(R.id.send_doc_avatar);
		avatarView.setImageResource(R.drawable.send_doc_avatar);
        descriptionEdit = (EditText)findViewById(R.id.ed_description);
        ResizeLayout rl = (ResizeLayout)findViewById(R.id.parat);
        rl.setOnResizeListener(this);
        descriptionLayout = (LinearLayout) findViewById(R.id.ll_ed_description);
		docLayout = (LinearLayout) findViewById(R.id.doc_ll);
		photoLayout = (LinearLayout) findViewById(R.id.ll_photo);
		sexLayout = (LinearLayout) findViewById(R.id.ll_sex);
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		submitPicLayout = (LinearLayout) findViewById(R.id.ll_submit_pic);
		dateText = (TextView) findViewById(R.id.tv_consult_date);
		sexText = (TextView) findViewById(R.id.tv_consult_sex);
		addPhotoView = (ImageView) findViewById(R.id.iv_add);
		photoViews = new ImageView[photoIds.length];
		for (int index = 0; index < photoIds.length; index++) {
			photoViews[index] = (ImageView) findViewById(photoIds[index]);
			photoViews[index].setOnClickListener(this);
		}
		scrollView = (ScrollView) findViewById(R.id.my_sc);

		addPhotoView.setOnClickListener(this);
		photoLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		dateLayout.setOnClickListener(this);
    }
    @Override
    protected void initData() {
        descriptionEdit.setOnClickListener(new DoConsultEmptyClickListener(this));
        scrollView.getViewTreeObserver().addOnPreDrawListener(new DoConsultSizePreDrawListener(this));
		docLayout.getViewTreeObserver().addOnPreDrawListener(new DoConsultLinesPreDrawListener(this));
		descriptionEdit.addTextChangedListener(new DoConsultDescriptionWatcher(this));
		dateText.addTextChangedListener(new DoConsultDateTextWatcher(this));
		sexText.addTextChangedListener(new DoConsultSexTextWatcher(this));
    }
    /**
     * Wraps what and obj in a new Message and posts it to the given handler; submitConsult uses it
     * to report 2000 when scheduling fails.
     */
    static void sendMessage(int into, Handler handler, Object obj ) {
		Message msg = new Message();
		msg.what = into;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
	/**
	 * A tap on the slot just past the last picture opens the album to add one; any other slot
	 * opens the gallery on that picture's index.
	 */
	private void openPhoto(int photoID) {
		Intent intent = null;
		if (photoID == PictureHolder.pictures.size()) {
			intent = new Intent(context, AlbumActivity.class);
			context.startActivity(intent);
		} else {
			intent = new Intent(context, GalleryActivity.class);
			intent.putExtra("position", "1");
			intent.putExtra("ID", photoID);
			context.startActivity(intent);
		}
	}
	/**
	 * Uploads the files in order and returns a Pic for each file the server accepted. A null reply
	 * or a non-zero ret stops the loop and leaves the later files out, while an exception skips
	 * only that file.
	 */
	private List<Pic> uploadPhotos(List<String> paths) {
		List<Pic> pics = new ArrayList<Pic>();
		for (int i = 0; i < paths.size(); i++) {
			ByteArrayOutputStream byteArrayOutputStream = null;
			FileInputStream fs = null;
			try {
				fs = new FileInputStream(paths.get(i));
				// The threshold on available()/100 starts at 30000 for num 11, then becomes
				// 300*(num-1)^2: 24300 at 10, 19200 at 9, down to 300 at 2. A 2,500,000-byte file
				// gives 25000, which fails 30000 and passes 24300, so it is read with num 10.
				int num = 11;
				int curent = 30000;
				// larger files are decoded with a sample size; below the last threshold the file is read as it is
				while (num > 0) {
					if (fs.available() / 100 > curent) {
						Bitmap bitmap = ImageReader.read(fs,
								num);
						byte[] cprBytes = ImageCompressor.compress(bitmap);
						byteArrayOutputStream = new ByteArrayOutputStream();
						byteArrayOutputStream.write(cprBytes);
						break;
					} else if (num == 2) {
						byteArrayOutputStream = new ByteArrayOutputStream();
						byteArrayOutputStream.write(
								ImageCompressor.compress(fs));
						break;
					}
					num--;
					curent = 300 * ((num - 1) * (num - 1));
				}
				// The compressed bytes are Base64-encoded with default flags and sent as the
				// photoStream string, together with the member id and client key.
				byte[] bytes = Base64.encode(byteArrayOutputStream.toByteArray(), 0);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("memberId", AppPreferences.getMemberId(context));
				params.put("clientKey", AppPreferences.getClientKey(context));
				params.put("photoStream", new String(bytes));
				String resultStr = new String();
				resultStr = WebServiceClient.callWebService("UploadPhoto", params);
				if (resultStr != null) {
					JSONObject e = new JSONObject(resultStr);
					int ret = e.getInt("ret");
					// The Pic keeps the returned url both as its url and as its preview, and the
					// returned name is what buildConsultJson puts into attachments.
					if (ret == 0) {
						JSONObject dataObject = e.getJSONObject("data");
						Pic pic = new Pic();
						pic.setUrl(dataObject.getString("url"));
						pic.setName(dataObject.getString("name"));
						pic.setIconPreview(dataObject.getString("url"));
						pics.add(pic);
					} else
						break;
				} else
					break;
				fs.close();
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		return pics;
	}
	/**
	 * Runs the photo uploads synchronously, so it makes network calls and must not run on the UI
	 * thread. attachments is an empty string without photos, otherwise the uploaded names joined
	 * by commas, e.g. "a.jpg,b.jpg". Photos that failed to upload are left out.
	 */
	String buildConsultJson(String title, String description, int gender, String birthday) {
		Map<String, Object> questionMap = new HashMap<String, Object>();
		questionMap.put("app_id", HeadsetState.versionCode);
		questionMap.put("member_id", AppPreferences.getMemberId(context));
		questionMap.put("client_key", AppPreferences.getClientKey(context));
		questionMap.put("title", title);
		questionMap.put("description", description);
		questionMap.put("gender", gender);
		questionMap.put("birthday", birthday);
		int photoCount = PictureHolder.pictures.size();
		String attachments=new String();
		if (photoCount >0) {
			List<String> photoPaths = new ArrayList<String>();
			for (int i = 0; i < photoCount; i++) { 
				photoPaths.add(PictureHolder.pictures.get(i).getPath());
				Log.v("consult", "这个path是什么：："+PictureHolder.pictures.get(i).getPath());
				Log.v("consult", "这个uri是什么：："+Uri.fromFile(new File(PictureHolder.pictures.get(i).getPath())));
			}
			List<Pic> photos = uploadPhotos(photoPaths);
			Log.e("consult", "photoList::" + photos.size());
			if (photos.size() > 0) {
				for (int i = 0; i < photos.size(); i++) {
					String name = photos.get(i).getName();
					if (i == 0) {
						attachments = name;
					} else {
						attachments = attachments + "," + name;
					}
				}
			}
			
		}
		questionMap.put("attachments", attachments);
		return new JSONObject(questionMap).toString();
	}
	/**
	 * Only schedules SubmitQuestionRunnable on TaskExecutor; if scheduling itself throws, 2000 is
	 * posted to handler at once.
	 */
	public void submitConsult( Context context, Handler handler, String title, String description, int gender , String birthday) {
		try {
			TaskExecutor.execute(new SubmitQuestionRunnable(this, title, description, gender, birthday, handler));
		}  catch (Exception ex) {
			sendMessage(2000, handler, null);
			ex.printStackTrace();
		}
	}
    // ResizeLayout.OnResizeListener start
    @Override
    public void onResize(int w, int h, int oldw, int oldh) {
        // A shrinking height is taken as the soft keyboard opening, so the doctor panel and the
        // photo strip are hidden to leave room for typing. When the height grows, the panel comes
        // back, and the strip comes back only if pictures exist.
        if (h < oldh) {
			submitPicLayout.setVisibility(View.GONE);
			docLayout.setVisibility(View.GONE);
		} else {
			docLayout.setVisibility(View.VISIBLE);
			if (PictureHolder.pictures.size() > 0) {
				submitPicLayout.setVisibility(View.VISIBLE);
			} else {

				submitPicLayout.setVisibility(View.GONE);
			}
        }
	}
	// ResizeLayout.OnResizeListener end
}
