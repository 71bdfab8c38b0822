/*
 * Edits a family member's profile: photo, nickname, gender, birthday, height and weight, starting
 * from the FamilyMember in the intent's "Family" extra. onCreate reads the member, builds the
 * option lists and the photo dialog, creates the title-bar buttons, finds the views and fills the
 * form, in that order. Rows open wheel pickers or a date picker. The photo runs through camera or
 * album, then crop, then loadPhoto, and the file name is stored on family. enableSave and
 * disableSave keep saveEnabled and the save button in step, and the back key reads saveEnabled.
 * fillFamilyFromForm copies the form into family, and submitNewMember or startSaveFamily hand the
 * work to background tasks, sending message 2000 if that hand-off throws.
 */
package cn.com.beltaren.guolongsleep.login;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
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
import java.util.List;

/**
 * Registered as the click listener of every form row, so each tap is dispatched in onClick by view
 * id.
 */
public  class  PersonalDataActivity  extends BaseActivity implements View.OnClickListener {

    private TextView sexText;
    //save button on the title bar
    private Button saveButton;

    private RelativeLayout photoLayout;
    private OvalHollowImageView photoImage;
    private RelativeLayout nicknameLayout;
    private EditText nicknameEdit;
    private RelativeLayout sexLayout;

    private ScrollView scrollView;

    TextView birthdayText;

    private RelativeLayout birthdayLayout;

    private RelativeLayout heightLayout;

    private TextView heightText;
    TextView heightUnit;

    private RelativeLayout weightLayout;

    private TextView weightText;
    TextView weightUnit;

    /**
     * A new WheelPicker is built on each tap of gender, height or weight, and is handed the
     * TextView it fills.
     */
    private WheelPicker optionPopup;


    /**
     * Male is at index 0 and female at index 1, which matches how onClick picks pickerIndex.
     */
    private List<String> genderOptions;
    /**
     * Holds "30" to "230", so the index of a height h is h − 30.
     */
    private List<String> heightOptions;
    /**
     * Holds "15" to "180", so the index of a weight w is w − 15.
     */
    private List<String> weightOptions;
    Dialog quitDialog;
    Dialog photoDialog;


    private InputMethodManager inputMethodManager;


    private String maleText;
    private String femaleText;
    FamilyMember family;
    /**
     * Set to the same object as family in initVariables, so edits made through family also show
     * here.
     */
    FamilyMember originalFamily;

    /**
     * Name of the file under ImageUtil.userHeadDir that the camera and crop steps read and write;
     * empty means no photo file.
     */
    String photoFileName = "";


    //存放处理过的图片
    Bitmap photoBitmap = null;

    // initial position of the option picker
    private int pickerIndex = 0;

    /**
     * Once true, the back key shows the quit dialog instead of closing.
     */
    boolean saveEnabled = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Worked out for every request code, but only the album case uses it.
        Uri uri = ImageUtil.getUriFromResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // photo taken with the camera
            case 0:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        //存放照片的文件夹
                        if(!DataCheckUtil.isEmpty(photoFileName)) {
                            // The camera is expected to have written into this file before
                            // RESULT_OK comes back.
                            File imgFile = new File(ImageUtil.userHeadDir, photoFileName);
                            //如果android版本以上或等于7.0
                            if(Build.VERSION.SDK_INT >= 24){
                                BitmapUtil.cropImage(imgFile,this);
                            }else {
                                BitmapUtil.cropImage(Uri.fromFile(imgFile), this);
                            }
                        }
                        break;
                    // A cancelled capture drops any image processed earlier, so fillFamilyFromForm
                    // will clear photoFileName.
                    case Activity.RESULT_CANCELED:
                        photoBitmap = null;

                        break;
                }
                break;
            // picture picked from the album
            case 1:

                if (uri != null) {
                    String path = ImageUtil.getRealPathFromUri(uri, this);
                    File file = new File(path);
                    String regex[] = new String[]{"jpg", "png", "gif", "tif", "bmp", "jpeg"};
                    // Files with other extensions are never cropped, and the user gets a toast.
                    if (FileTypeUtil.isAllowedType(regex, file)) {
                        //如果android版本以上或等于7.0
                        if(Build.VERSION.SDK_INT >= 24){
                            BitmapUtil.cropImage(file,this);
                        }else {
                            BitmapUtil.cropImage(Uri.fromFile(file), this);
                        }
                    } else {
                        showToastRes(R.string.more_user_management_no_show_drawable);
                    }
                }
                break;
            // cropped picture
            case 2:
                Log.v("PersonalDataActivity", "PIC_FROM_CUTPHOTO");
                if (intent == null || "".equals(intent)) {
                    return;
                }
                if (intent != null) {
                    if (intent.getExtras() != null) {
                        // Size limit read from the user's settings.
                        int picDim = SettingsUtils.getPicSaveSize(this);
                        System.out.println(photoFileName);
                        File sourceFile = new File(ImageUtil.userHeadDir, photoFileName);
                        try {
                            Log.v("aaaaaaaaaa","sourceFile.length()::"+sourceFile.length());

                            // A source file over 512 KB gets ten times the limit: a 600 KB file
                            // gives 600 > 512, so picDim*10 is used. The crop result overwrites
                            // the photo file itself.
                            BitmapUtil.saveCropResult(intent, sourceFile.length()/1024 > 512? picDim*10 : picDim, sourceFile.getPath());

                            // The avatar is set only when the cropped file exists on disk.
                            boolean isSuccess = loadPhoto(sourceFile);
                            if (isSuccess) {
                                family.setAvatar(photoFileName);
                                //如果更换了图片，退出时弹出对话框
                                if(photoFileName.equals(originalFamily.getAvatar())){
                                    // originalFamily is the same object as family, so the avatar
                                    // read back is the photoFileName just set. Save is therefore
                                    // enabled after every successful load.
                                    enableSave();
                                }
                            }
                        } catch (FileNotFoundException e) {
                            // Raised by saveCropResult. The photo and the avatar stay as they
                            // were.
                            showToast("出错了");
                        }
                    }
                }
                break;
        }
    }


    @Override
    public void onClick(View view) {
        // Each row opens its own editor. The picker rows first hide the soft keyboard.
        int viewId = view.getId();
        String height;
        String weight;
        switch (viewId) {
            case R.id.personaldata_photo_layout:
                photoDialog.show();
                break;
            case R.id.personaldata_nickname_layout:
                // The field is made editable as plain text and focused, the keyboard is toggled
                // and the caret is put at the end.
                nicknameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                nicknameEdit.requestFocus();


                InputMethodManager inputManager =
                        (InputMethodManager) nicknameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                nicknameEdit.setSelection(nicknameEdit.length());
                break;
            case R.id.personaldata_sex_layout:
                // A label matching genderMale selects index 0. Any other text, including an empty
                // one, selects female at index 1.
                if(sexText.getText().toString().equals(getResources().getString(R.string.genderMale)))
                {
                    pickerIndex = 0;
                }
                else{
                    pickerIndex = 1;
                }

                // Uses the window token of whichever view has focus.
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                optionPopup = new WheelPicker(this, sexText, genderOptions, pickerIndex, null, scrollView, getResources().getString(R.string.useredit_sex_hint));
                break;

            case R.id.personaldata_birthday_layout:
                int year;
                int month;
                int day;
                // With no stored birthday, the picker opens on 1980-01-01.
                if(family.getBirthday() == null || family.getBirthday().equals("")) {
                    //默认初始参数
                    year = 1980;
                    month = 1;
                    day = 1;
                }
                else{
                    // A stored birthday is read back from the label as three "-"-separated
                    // numbers, year first.
                    String[] dataValues = birthdayText.getText().toString().split("-");
                    year = Integer.parseInt(dataValues[0]);
                    month = Integer.parseInt(dataValues[1]);
                    day = Integer.parseInt(dataValues[2]);
                }

                // DatePickerDialog months run from 0, hence month−1. The cancel listener gets the
                // month from 1 and the day as they were before opening.
                DatePickerDialog datePickerDialog = new MinDatePickerDialog(PersonalDataActivity.this, new BirthdaySetListener(this),
                         year, month-1, day);


                datePickerDialog.setOnCancelListener(new BirthdayCancelListener(this, year, month,day));
                datePickerDialog.show();
                break;
            case R.id.personaldata_height_layout:
                // A stored -1 means not filled in, and the label text is then ignored.
                if(family.getHeight() == -1){
                    height = "-1";
                }else{
                    height = heightText.getText().toString();
                }
                if(!height.equals("") && height != null && !height.equals("-1")){
                    // A height of 175 gives index 145. With no value, index 130 opens on "160".
                    pickerIndex = Integer.valueOf(height)-30;
                }else{
                    pickerIndex = 130 ;
                }
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                optionPopup = new WheelPicker(this, heightText, heightOptions, pickerIndex, null, scrollView, getResources().getString(R.string.useredit_height_hint));
                break;
            case R.id.personaldata_weight_layout:
                // The float weight is compared after cutting it to an int.
                if((int) family.getWeight() == -1){
                    weight = "-1";
                }else{
                    weight = weightText.getText().toString();
                }

                if(!weight.equals("") && weight != null && !weight.equals("-1")){
                    // A weight of 70 gives index 55. With no value, index 45 opens on "60".
                    pickerIndex = Integer.valueOf(weight)-15;
                }else{
                    pickerIndex = 45 ;
                }


                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                optionPopup = new WheelPicker(this, weightText, weightOptions, pickerIndex, null, scrollView, getResources().getString(R.string.useredit_weight_hint));
                break;
            
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personaldata);
        // The order matters. initVariables loads family and builds the lists and the dialog,
        // initStatusBar creates saveButton, initViews finds the views, and initData needs all of
        // them.
        initVariables();   // initvars
        initStatusBar();       //set status bar res
        initViews();
        initData();

        initHandler();
    }

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // When there are unsaved changes, the back key shows the quit dialog. Without them it
	    // finishes with animType 2. The event goes on to super only when no dialog is shown.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(saveEnabled) {
                showQuitDialog();
                return true;
            }else {
                animType = 2;
                finish();
            }
        }
		return super.onKeyDown(keyCode, event);
	}

    @Override

    protected void onResume() {
        super.onResume();
        // Closes any progress dialog still showing when the screen comes back to the front.
        ProgressDialogHelper.cancelProgress();
    }

    /**
     * Shows the saving progress, then runs UploadPhotoTask on the executor. If execute throws,
     * message 2000 is sent instead.
     */
    final void submitNewMember() {
        try {
            Log.v("SetFamily","SetFamily is called");
            ProgressDialogHelper.showProgress(context,R.string.setting_user_management_add_saving);
            TaskExecutor.execute(new UploadPhotoTask(this));

        } catch (Exception e) {
            Log.e("SetMember","e.getMessagexx():"+e.getMessage());
            sendMessageWithObj(2000, null);
            e.printStackTrace();
        }
    }


    final String createPhotoFileName() {
        // Each call makes a new name from DataUtils.newId with the prefix "zzzsleep_".
        return "zzzsleep_" + DataUtils.newId();
    }


    /**
     * Wraps the dialog_add_pic layout in a MyDialog. The takePhoto and album buttons get their own
     * listeners holding this activity.
     */
    private Dialog createPhotoDialog() {
        MyDialog.Builder customBuilder = new MyDialog.Builder(this);
        customBuilder.setCustomTitle(context.getResources().getString(R.string.useredit_photo));
        View customLayout = LayoutInflater.from(this).inflate(R.layout.dialog_add_pic, null);
        Button takePhotoBtn = (Button) customLayout.findViewById(R.id.takePhoto);
        takePhotoBtn.setOnClickListener(new PersonalDataPhotoSaveListener(this));
        Button dismissBtn = (Button) customLayout.findViewById(R.id.album);
        dismissBtn.setOnClickListener(new PersonalDataPhotoPickListener(this));
        customBuilder.setCustomView(customLayout);
        customBuilder.setShowLineVisible(false);
        return customBuilder.create();


    }




    /**
     * Fields are checked in screen order, and the first empty one shows its tip and returns false.
     * The placeholder 未填写 counts as filled.
     */
    final boolean checkInput() {
        if (nicknameEdit.getText().toString() == null
                || nicknameEdit.getText().toString().length() == 0
                || nicknameEdit.getText().toString().equals("")) {
            ToastUtil.show(context,R.string.more_user_management_add_tip_1);
            return false;
        } else if (sexText.getText().toString() == null
                || sexText.getText().toString().length() == 0
                || sexText.getText().toString().equals("")) {
            ToastUtil.show(context,R.string.more_user_management_add_tip_2);
            return false;
        } else if (birthdayText.getText().toString() == null
                || birthdayText.getText().toString().length() == 0
                || birthdayText.getText().toString().equals("")) {
            ToastUtil.show(context,R.string.more_user_management_add_tip_3);
            return false;
        } else if (heightText.getText().toString() == null
                || heightText.getText().toString().length() == 0
                || heightText.getText().toString().equals("")) {
            ToastUtil.show(context,R.string.more_user_management_add_tip_4);
            return false;
        } else if (weightText.getText().toString() == null
                || weightText.getText().toString().length() == 0
                || weightText.getText().toString().equals("")) {
            ToastUtil.show(context,R.string.more_user_management_add_tip_5);
            return false;
        }
        else if(DataCheckUtil.isInvalidName(nicknameEdit.getText().toString())){
            // The name rule is checked only after every field is non-empty.
            ToastUtil.show(context,R.string.more_user_management_add_tip_8);
            return false;
        }
        else {
            return true;
        }

    }

    /**
     * The null check covers calls made before initStatusBar has created the button.
     */
    final void disableSave() {
        saveEnabled = false;
        if (saveButton != null) {
            saveButton.setEnabled(false);
            saveButton.setTextColor(getResources().getColor(R.color.hint_foreground_holo_light));
        }

    }

    /**
     * Sets the flag before touching the button, so onKeyDown sees the change even if the button
     * does not exist yet.
     */
    final void enableSave() {
        saveEnabled = true;
        if (saveButton != null) {
            saveButton.setEnabled(true);
            saveButton.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds a new dialog on each call and keeps it in quitDialog, replacing any earlier one.
     */
    final void showQuitDialog()
    {
        MyDialog.Builder builder = new MyDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_title_if_quit_add_user));
        builder.setPositiveButton(getString(R.string.btn_ok), new PersonalDataExitListener(this));
        builder.setNegativeButton(getString(R.string.btn_cancel), new PersonalDataDismissListener(this));
        quitDialog = builder.create();
        quitDialog.show();
    }
    //============ override ==================================================================

    @Override
    protected void initViews() {
        // Only looks views up. Listeners and values are set in initData.
        super.initViews();
        scrollView = (ScrollView) findViewById(R.id.personaldata_scrollview);
        photoLayout = (RelativeLayout) findViewById(R.id.personaldata_photo_layout);
        photoImage = (OvalHollowImageView) findViewById(R.id.personaldata_photo);
        nicknameLayout = (RelativeLayout) findViewById(R.id.personaldata_nickname_layout);
        nicknameEdit = (EditText) findViewById(R.id.personaldata_nickname);
        sexLayout = (RelativeLayout) findViewById(R.id.personaldata_sex_layout);
        sexText = (TextView) findViewById(R.id.personaldata_sex_text);
        birthdayLayout = (RelativeLayout)findViewById(R.id.personaldata_birthday_layout);
        birthdayText = (TextView)findViewById(R.id.personaldata_birthday_text);
        heightLayout = (RelativeLayout)findViewById(R.id.personaldata_height_layout);
        heightText = (TextView)findViewById(R.id.personaldata_height_text);
        heightUnit = (TextView)findViewById(R.id.personaldata_height_unit);
        weightLayout = (RelativeLayout)findViewById(R.id.personaldata_weight_layout);
        weightText = (TextView)findViewById(R.id.personaldata_weight_text);
        weightUnit = (TextView)findViewById(R.id.personaldata_weight_unit);
    }

    @Override
    protected void initData() {
        super.initData();
        // Every row uses this activity's onClick.
        photoLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        heightLayout.setOnClickListener(this);
        weightLayout.setOnClickListener(this);

        nicknameLayout.setFocusable(true);
        nicknameLayout.setFocusableInTouchMode(true);
        nicknameLayout.requestFocus();


        // The watchers are attached before the setText calls below, so filling the form fires
        // them.
        nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
        sexText.addTextChangedListener(new GenderTextWatcher(this));
        birthdayText.addTextChangedListener(new BirthdayWatcher(this));
        heightText.addTextChangedListener(new PhoneTextWatcher(this));
        weightText.addTextChangedListener(new NumericFieldTextWatcher(this));


        if (family != null) {
            // Empty avatars and the text "null" are skipped, and the photo keeps its layout
            // default.
            if (family.getAvatar() != null &&!family.getAvatar().equals("")&& !family.getAvatar().equals("null")) {
                    String path = family.getAvatar();
                    // Drops the first seven characters and splits the rest on "/". A single
                    // segment stays as the full path. A first segment of "images.example" takes
                    // the last segment. Anything else takes the second-to-last segment plus
                    // ".jpg", so "h/123456/x" gives "123456.jpg".
                    String  temp[] = path.substring(7).split("/");
                    if(temp.length == 1)
                    {

                        path = path;
                    }
                    else if(temp[0].equals("images.example") ) {
                        path = temp[temp.length-1];
                    }
                    else
                    {
                        path = temp[temp.length-2]+".jpg";

                    }
                    //对于其他格式的数据，通过截取URL，最后得到的数据是形如123456.jpg
                    Bitmap bitmap = ImageUtil.loadLocalBitmap(context, path);
                    // If nothing is found locally, the image stays unchanged.
                    if (bitmap != null) {
                        photoImage.setImageBitmap(bitmap);
                    }
            }
            nicknameEdit.setText(family.getName());
            // Gender 0 shows female, and any other value shows male.
            if(family.getGender() == 0){
                sexText.setText(getResources().getString(R.string.genderFemale));
            }else{
                sexText.setText(getResources().getString(R.string.genderMale));
            }

            birthdayText.setText(family.getBirthday());
            // -1 shows 未填写 and hides the unit label.
            if(family.getHeight() == -1){
                heightText.setText("未填写");
                heightUnit.setVisibility(View.GONE);
            }else{
                heightText.setText(String.valueOf(family.getHeight()));
            }
            if((int)family.getWeight() == -1){
                weightText.setText("未填写");
                weightUnit.setVisibility(View.GONE);
            }else{
                // The weight is cut to an int for display, so 62.7 shows "62".
                weightText.setText(String.valueOf((int)family.getWeight()));
            }

        } else {
            Log.v("PersonalDataActivity", "family is null");

        }
        // Cancels any enabling the watchers did while the form was being filled, so a freshly
        // opened screen starts with nothing to save.
        saveEnabled = false;
        saveButton.setEnabled(false);

    }

    /**
     * Runs SetFamilyTask on the executor. If execute throws, message 2000 is sent, the same as in
     * submitNewMember.
     */
    public  void startSaveFamily(){

        try {

            TaskExecutor.execute(new SetFamilyTask(this));

        } catch (Exception e) {
            Log.e("SetMember","e.getMessagexx():"+e.getMessage());
            sendMessageWithObj(2000, null);
            e.printStackTrace();
        }

    }
    public  void fillFamilyFromForm(){

        // Copies the form back into family. Gender 1 means male. Height and weight must be numeric
        // text; 未填写 keeps -1 (not filled in).
        family.setName(nicknameEdit.getText().toString());
        family.setBirthday(birthdayText.getText().toString());
        // The text is compared with the more_user_management_add_user_gender_male string, and a
        // match gives gender 1.
        if(sexText.getText().toString().equals(getResources().getString(R.string.more_user_management_add_user_gender_male))){
            family.setGender(1);
        }else{
            family.setGender(0);
        }
        // With no processed photo (for example after a cancelled capture), the file name is
        // cleared.
        if(photoBitmap ==null)
        {
            photoFileName = "";
        }
        family.setHeight(heightText.getText().toString().equals("未填写") ? -1 : Integer.valueOf(heightText.getText().toString()));
        family.setWeight(weightText.getText().toString().equals("未填写") ? -1 : Float.valueOf(weightText.getText().toString()));

    }


    @Override
    protected void initVariables() {
        super.initVariables();
        if (getIntent() != null) {
            // family may be null if the extra is missing. initData then only logs.
            family = (FamilyMember) getIntent().getSerializableExtra("Family");
            originalFamily = family;


        }
        femaleText = context.getResources().getString(R.string.more_user_management_add_user_gender_female);
        maleText = context.getResources().getString(R.string.more_user_management_add_user_gender_male);


        // Used by the picker rows to hide the keyboard.
        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        photoDialog = createPhotoDialog();

        genderOptions = new ArrayList<String>();
        heightOptions = new ArrayList<String>();
        weightOptions = new ArrayList<String>();
        genderOptions.add(getResources().getString(R.string.genderMale));
        genderOptions.add(getResources().getString(R.string.genderFemale));
        // 201 entries, from 30 to 230 inclusive.
        for (int i = 30; i <= 230; i++) {
            heightOptions.add(String.valueOf(i));
        }

        // 166 entries, from 15 to 180 inclusive.
        for (int i = 15; i <= 180; i++) {
            weightOptions.add(String.valueOf(i));
        }


    }



    @Override
    protected void initHandler() {
        super.initHandler();
        // Stored in the inherited messageHandler field, which receives the messages this activity
        // sends.
        messageHandler = new PersonalDataHandler(this);

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(this,R.string.personaldata_personaldata);
        ImageButton backBympButton =  TitleBarHelper.setLeftButton(this,R.drawable.title_back);
        // The back button in the title bar gets its own listener.
        backBympButton.setOnClickListener(new PersonalDataBackListener(this));

        // initData calls setEnabled on this button, so initStatusBar has to run first.
        saveButton = TitleBarHelper.addRightTextButton(this,R.string.btn_save) ;
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new PersonalDataSaveListener(this));


    }

    /**
     * Decodes the file at a sample size fitted to a 73dp square and shows it in the photo view.
     */
    public boolean loadPhoto(File imgFile) {
        boolean isSuccess = imgFile.exists();
        if (isSuccess) {
            //加载处理过的本地图片

            int picDim = BitmapUtil.getSampleSize(imgFile.getPath(),DisplayUtils.dpToPx(this,73f),DisplayUtils.dpToPx(this,73f));
            try {
                // If decoding throws, photoBitmap keeps its earlier value, and that value is shown
                // below.
                photoBitmap = BitmapUtil.loadScaledBitmap(imgFile.getPath(), picDim);
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoImage.setImageBitmap(photoBitmap);
        }
        // Reports only whether the file exists, not whether it decoded.
        return isSuccess;
    }



    private String readText(TextView text) {
        // Returns the view's current text as a String.
        return text.getText().toString();
    }
}
