/*
 * Form screen for a family member's nickname, birthday, gender and avatar, collected into the
 * family field. onCreate builds state, the title bar, views, handler and listeners in a fixed
 * order. Tapping a field highlights its underline row and, depending on the field, opens a date
 * dialog, a gender wheel or the photo dialog. Three filled flags gate the save button through
 * enableSave and disableSave. An avatar goes from camera or album through a crop step into a
 * scaled preview held in photoBitmap. startPhotoUpload and startAddFamily queue background tasks
 * on TaskExecutor and report a failure to queue as code 2000.
 */
package cn.com.beltaren.guolongsleep.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyDao;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.BitmapUtil;
import cn.com.beltaren.guolongsleep.util.common.FileTypeUtil;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.common.SettingsUtils;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.dialog.MinDatePickerDialog;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.omeview.WheelPicker;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserEditActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * All three of these flags must be true for enableSave to turn the button on; any false one
	 * lets disableSave turn it off.
	 */
	boolean nicknameFilled;
	boolean birthdayFilled;
	boolean sexFilled;
	private boolean heightFilled;
	private boolean weightFilled;
	private ScrollView scrollView;
	EditText nicknameEdit;
	private RelativeLayout birthdayLayout;
	TextView birthdayText;
	private RelativeLayout sexLayout;
	private TextView sexText;
	private RelativeLayout heightLayout;
	private TextView heightText;
	private RelativeLayout weightLayout;
	private TextView weightText;
	private TextView heightUnitText;
	private TextView weightUnitText;
	private OvalHollowImageView photoView;
	private Button saveButton;
	FamilyDao familyDao;
	
	private View nicknameLine;
	private View birthdayLine;
	private View sexLine;
	private View heightLine;
	private View weightLine;
	/**
	 * Underline rows by index: 0 nickname, 1 birthday, 2 sex, 3 height, 4 weight; highlightField's
	 * position uses the same indexes.
	 */
	private View[] lines;
	
	private InputMethodManager inputMethodManager;
	/**
	 * Index 0 is the male label and 1 the female label, matching the sexPosition chosen in
	 * onClick.
	 */
	private List<String> genderOptions;
	
	FamilyMember family;
	List<FamilyMember> familyList=new ArrayList<FamilyMember>();
	/**
	 * Name of the avatar file inside ImageUtil.userHeadDir; fillFamilyFromForm resets it to empty
	 * when no bitmap was loaded.
	 */
	String photoFileName="";
	/**
	 * Scaled avatar preview set by loadPhoto; a cancelled camera result sets it back to null.
	 */
	Bitmap photoBitmap=null;
	Dialog photoDialog;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The uri is derived for every request code, but only the album case reads it.
		Uri uri=ImageUtil.getUriFromResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			// photo taken with the camera
			if(resultCode==RESULT_OK){
				// Crops the camera picture stored under photoFileName in userHeadDir; with an
				// empty name the result is ignored.
				if(!DataCheckUtil.isEmpty(photoFileName)){
					BitmapUtil.cropImage(Uri.fromFile(new File(ImageUtil.userHeadDir,photoFileName)), this);
				}
			}else if(resultCode==RESULT_CANCELED){
				photoBitmap=null;
			}
			break;
		case 1:
			// picture picked from the album
			if(uri!=null){
				String filePath=ImageUtil.getRealPathFromUri(uri, this);
				File file=new File(filePath);
				// Only these extensions go on to cropping; any other file only gets a toast.
				if(FileTypeUtil.isAllowedType(new String[]{"jpg","png","gif","tif","bmp","jpeg"}, file)){
					BitmapUtil.cropImage(Uri.fromFile(file), this);
				}else{
					showToastRes(R.string.more_user_management_no_show_drawable);
				}
			}
			break;
		case 2:
			// cropped picture
			System.out.println("requestCode::BitmapUtil.PIC_FROM_CUTPHOTO");
			if(data!=null&&data.getExtras()!=null){
				int size=SettingsUtils.getPicSaveSize(this);
				System.out.println(photoFileName);
				File file=new File(ImageUtil.userHeadDir,photoFileName);
				try {
					// Example: with a save size of 80 and an existing file of 600 KB, 600 > 512
					// gives 800; a 300 KB file, or a missing file whose length is 0, keeps 80.
					size=file.length()/1024>512?size*10:size;
					// The crop result is written to the same path that loadPhoto then reads back;
					// a FileNotFoundException from either shows the error toast.
					BitmapUtil.saveCropResult(data, size, file.getPath());
					loadPhoto(file);
				} catch (FileNotFoundException e) {
					ToastUtil.show(context, R.string.error);
				}
			}
			
			break;
		default:
			break;
		}
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.useredit_photo:
			photoDialog.show();
			break;
		case R.id.useredit_nickname:
			highlightField(0);
			break;
		case R.id.useredit_birthday_layout:
			highlightField(1);
			final Calendar c=Calendar.getInstance();
			// The date dialog opens preset to today's date.
			Dialog dialog=new MinDatePickerDialog(this, new UserEditDateSetListener(this), c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
			dialog.show();
			break;
		case R.id.useredit_sex_layout:
			highlightField(2);
			int sexPosition;
			String sexStr=sexText.getText().toString();
			// Any text other than the male label, empty text included, preselects index 1 (female)
			// in the wheel.
			if(sexStr.equals(getResources().getString(R.string.genderMale))){
				sexPosition=0;
			}else{
				sexPosition=1;
			}
			// The window's focus is on a field of the form (the nickname field takes it back after clearFocus).
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			WheelPicker spWheelPicker=new WheelPicker(UserEditActivity.this,sexText,genderOptions, sexPosition,null,scrollView,getResources().getString(R.string.useredit_sex_hint));
			break;
		case R.id.useredit_height_layout:
			highlightField(3);
			String heightStr=heightText.getText().toString();
			if(!heightStr.equals("")&&heightStr!=null&&!heightStr.equals("-1")){
				Integer.valueOf(heightStr);
			}
			// Like the sex case, this uses getCurrentFocus(), which the nickname field regains
			// after highlightField clears it.
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			break;
		case R.id.useredit_weight_layout:
			highlightField(4);
			String weightStr=weightText.getText().toString();
			if(!weightStr.equals("")&&weightStr!=null&&!weightStr.equals("-1")){
				Integer.valueOf(weightStr);
			}
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initVariables creates lines and the dialogs, initStatusBar creates
		// saveButton, and initViews fills lines before initData highlights them.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_useredit);
		initVariables();
		initStatusBar();
		initViews();
		initHandler();
		initData();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.v("UserEditActivity", "onKeyDown");
        // every key is consumed; a complete form only gets a hint
        if(validateForm()){
            // When validateForm returns false it has already shown its own toast for the first
            // problem, so each key press shows exactly one hint.
            ToastUtil.show(context, R.string.more_user_management_add_tip_10);
        }
        return true;
    }
	@Override
	protected void onResume() {
		super.onResume();
		//cancel a progress dialog that may still be showing
		ProgressDialogHelper.cancelProgress();
	}
	
	/**
	 * If queuing AddFamilyTask throws, the handler receives code 2000 with no object.
	 */
	final void startAddFamily(){
		try {
    		TaskExecutor.execute(new AddFamilyTask(this));
    	} catch (Exception e) {
    		Log.e("addFamily","e.getMessagexx():"+e.getMessage());
    		sendMessageWithObj(2000,null);
    		e.printStackTrace();
    	}
	}
	final void startPhotoUpload(){
		try {
			Log.v("addFamily", "SetFamily is called");
			
			// The progress dialog is shown before the upload task is queued; onResume cancels any
			// progress left showing.
			ProgressDialogHelper.showProgress(context,R.string.setting_user_management_add_saving);
			TaskExecutor.execute(new PhotoUploadTask(this));
		} catch (Exception e) {
			Log.e("SetMember","e.getMessagexx():"+e.getMessage());
			sendMessageWithObj(2000,null);
			e.printStackTrace();
		}
		
	}
	final String buildHypnotherapistId(){
		// Example: the id is the text hypnotherapist_ followed by whatever DataUtils.newId()
		// returns.
		return  "hypnotherapist_"+DataUtils.newId();
	}
	
	private Dialog createPhotoDialog(){
		 // Built once in initVariables and reused by every tap on the photo view; the two buttons
		 // lead to the camera and album results handled in onActivityResult.
		 MyDialog.Builder builder=new MyDialog.Builder(this);
		 builder.setCustomTitle(context.getResources().getString(R.string.useredit_photo));
		 View view=LayoutInflater.from(this).inflate(R.layout.dialog_add_pic, null);
		 Button pickFromCamera=(Button)view.findViewById(R.id.takePhoto);
		 pickFromCamera.setOnClickListener(new UserEditSaveAvatarListener(this));
		 Button pickFromAlbum=(Button)view.findViewById(R.id.album);
		 pickFromAlbum.setOnClickListener(new UserEditDefaultAvatarListener(this));
		 builder.setCustomView(view);
		 builder.setShowLineVisible(false);
		return builder.create();
	}
	
	final void fillFamilyFromForm(){
		Log.v("initFamily", "family="+family);
		family.setName(nicknameEdit.getText().toString());
		family.setBirthday(birthdayText.getText().toString());
		// Gender is 1 only when sexText equals the more_user_management_add_user_gender_male
		// string; any other text, empty included, gives 0.
		if(sexText.getText().toString().equals(getResources().getString(R.string.more_user_management_add_user_gender_male))){
			family.setGender(1);
		}else {
			family.setGender(0);
		}
		// Without a loaded bitmap the file name is cleared, so a cancelled or failed photo leaves
		// no file name behind.
		if(photoBitmap==null){
			photoFileName="";		
		}
	}
	final boolean validateForm(){
		// Checks run in the order nickname, sex, birthday, name validity; the first one that fails
		// shows its toast and returns false.
		if(nicknameEdit.getText().toString()==null||nicknameEdit.getText().toString().length()==0||nicknameEdit.getText().toString().equals("")){
			ToastUtil.show(context,R.string.more_user_management_add_tip_1);
			return false;
		}else if(sexText.getText().toString()==null||sexText.getText().toString().length()==0||sexText.getText().toString().equals("")){
			ToastUtil.show(context, R.string.more_user_management_add_tip_2);
			return false;
		}else if(birthdayText.getText().toString()==null||birthdayText.getText().toString().length()==0||birthdayText.getText().toString().equals("")){
			ToastUtil.show(context, R.string.more_user_management_add_tip_3);
			return false;
		}else if(DataCheckUtil.isInvalidName(nicknameEdit.getText().toString())){
			ToastUtil.show(context, R.string.more_user_management_add_tip_8);
			return false;
		}else{
			return true;
		}
		
	}
	
	final void disableSave(){
		// Turns the button grey and disabled when any flag is false; if all three are true it
		// changes nothing.
		if (!nicknameFilled || !birthdayFilled || !sexFilled) {
			saveButton.setTextColor(getResources().getColor(R.color.hint_foreground_dark));
			saveButton.setEnabled(false);
		}
	}
	final void enableSave(){
		// Turns the button white and enabled only when all three flags are true; otherwise it
		// changes nothing.
		if (nicknameFilled && birthdayFilled && sexFilled) {
			saveButton.setTextColor(getResources().getColor(R.color.white));
			saveButton.setEnabled(true);
		}
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		scrollView=(ScrollView)findViewById(R.id.useredit_scrollview);
		nicknameEdit=(EditText)findViewById(R.id.useredit_nickname);
		nicknameLine=findViewById(R.id.useredit_nickname_line);
		birthdayLayout=(RelativeLayout)findViewById(R.id.useredit_birthday_layout);
		birthdayText=(TextView)findViewById(R.id.useredit_birthday);
		birthdayLine=findViewById(R.id.useredit_birthday_line);
		sexLayout=(RelativeLayout)findViewById(R.id.useredit_sex_layout);
		sexText=(TextView)findViewById(R.id.useredit_sex);
		sexLine=findViewById(R.id.useredit_sex_line);
		heightLayout=(RelativeLayout)findViewById(R.id.useredit_height_layout);
		heightText=(TextView)findViewById(R.id.useredit_height);
		heightLine=findViewById(R.id.useredit_height_line);
		heightUnitText=(TextView)findViewById(R.id.useredit_height_unit);
		weightLayout=(RelativeLayout)findViewById(R.id.useredit_weight_layout);
		weightText=(TextView)findViewById(R.id.useredit_weight);
		weightLine=findViewById(R.id.useredit_weight_line);
		weightUnitText=(TextView)findViewById(R.id.useredit_weight_unit);
		photoView=(OvalHollowImageView)findViewById(R.id.useredit_photo);
		
		// The array is created in initVariables; the order here fixes the index each field passes
		// to highlightField.
		lines[0]=nicknameLine;
		lines[1]=birthdayLine;
		lines[2]=sexLine;
		lines[3]=heightLine;
		lines[4]=weightLine;
	}

	@Override
	protected void initData() {
		super.initData();
		nicknameEdit.setOnClickListener(this);
		photoView.setOnClickListener(this);
		birthdayLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);
		heightLayout.setOnClickListener(this);
		weightLayout.setOnClickListener(this);
		nicknameEdit.addTextChangedListener(new NicknameTextWatcher(this));
		birthdayText.addTextChangedListener(new BirthdayTextWatcher(this));
		sexText.addTextChangedListener(new SexTextWatcher(this));
		// The nickname row starts highlighted.
		highlightField(0);
	}

	@SuppressLint("NewApi")
	private void highlightField(int position) {
		nicknameEdit.clearFocus();
		for (int i = 0; i < lines.length; i++) {
			// setBackground exists from API 16 (JELLY_BEAN); older devices use
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				lines[i].setBackground(getResources().getDrawable(
						R.color.transparent_white10));
			} else {
				lines[i].setBackgroundDrawable(getResources().getDrawable(
						R.color.transparent_white10));
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			lines[position].setBackground(getResources().getDrawable(
					R.color.white));
		} else {
			lines[position].setBackgroundDrawable(getResources().getDrawable(
					R.color.white));
		}
	}
	@Override
	protected void initVariables() {
		super.initVariables();
		familyDao=new FamilyIfcImpl(context);
		family=new FamilyMember();
		inputMethodManager=(InputMethodManager)getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		photoDialog=createPhotoDialog();
		// Sized 5 to match the rows initViews stores at indexes 0 to 4.
		lines=new View[5];
		genderOptions=new ArrayList<String>();
		genderOptions.add(getResources().getString(R.string.genderMale));
		genderOptions.add(getResources().getString(R.string.genderFemale));
		// The flags start false, so save stays unusable until enableSave sees all three set.
		nicknameFilled = false;
		birthdayFilled = false;
		sexFilled = false;
	}

	@Override
	protected void initHandler() {
		super.initHandler();
		messageHandler=new UserEditHandler(this);
	}
	
	@Override
	protected void initStatusBar() {
		super.initStatusBar();
		TitleBarHelper.setTitle(this, R.string.info_title);
		saveButton=TitleBarHelper.addRightTextButton(this, R.string.btn_save);
		saveButton.setOnClickListener(new UserEditSaveListener(this));
		// Disabled from the start; only enableSave turns it on.
		saveButton.setEnabled(false);
	}

	
	
	private boolean loadPhoto(File picFile){
		boolean hasSaved=picFile.exists();
		if(hasSaved){
			// The sample size is computed for a 73 dp square, converted to pixels for this screen.
			int sampleSize=BitmapUtil.getSampleSize(picFile.getPath(),DisplayUtils.dpToPx(this,73.0F),DisplayUtils.dpToPx(this,73.0F));
			try {
				// If loading throws, photoBitmap keeps its previous value, and that value is still
				// shown below.
				photoBitmap=BitmapUtil.loadScaledBitmap(picFile.getPath(), sampleSize);
			} catch (Exception e) {
				e.printStackTrace();
			}
			photoView.setImageBitmap(photoBitmap);
		}
		// Returns whether the file existed; when it did not, neither the bitmap nor the view
		// changes.
		return hasSaved;
	}

	
	/**
	 * Puts name, avatar, gender, birthday and phone from the member into a map and returns it as a
	 * JSON object string.
	 */
	public String userInfoToJson(Context context, FamilyMember member){
		Map<String,Object> userMap=new HashMap<String, Object>();
		userMap.put("name", member.getName());
		userMap.put("avatar", member.getAvatar());
		userMap.put("gender", member.getGender());
		userMap.put("birthday", member.getBirthday());
		userMap.put("phone", member.getPhone());
		JSONObject object=new JSONObject(userMap);
		String jsonString=object.toString();
		Log.v("user2String", "infoJson="+jsonString);
		return jsonString;
	}
	@SuppressLint("NewApi")
	private void setRowBackground(View row,int color){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			row.setBackground(getResources().getDrawable(color));
		} else {
			row.setBackgroundDrawable(getResources().getDrawable(color));
		}
	}
	
	
}
