/*
 * Lets the user view and edit the profile of the first stored family member: the avatar, nickname,
 * password and logout. The member comes from the "Family" intent extra at creation and is reloaded
 * from FamilyIfcImpl on every resume, and initData then redraws the screen. Changing the avatar
 * runs through onActivityResult: a camera or gallery result is cropped, and the crop is saved
 * under avatarFileName, shown, and uploaded by MyInfoUploadPhotoTask. Background tasks report back
 * through sendMessageWithObj to the handler made in initHandler. Logout goes through a
 * confirmation dialog, and stopPlaybackForLogout halts audio.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.AlterPSWActivity;
import cn.com.beltaren.guolongsleep.login.dao.FamilyDao;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.common.AudioState;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.util.TitleBarHelper;
import cn.com.beltaren.guolongsleep.util.common.BitmapUtil;
import cn.com.beltaren.guolongsleep.util.common.FileTypeUtil;
import cn.com.beltaren.guolongsleep.util.common.ImageUtil;
import cn.com.beltaren.guolongsleep.util.common.SettingsUtils;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;
import cn.com.beltaren.guolongsleep.util.data.DataUtils;
import cn.com.beltaren.guolongsleep.util.common.DisplayUtils;
import cn.com.beltaren.guolongsleep.util.dialog.MyDialog;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.myactivity.BaseActivity;
import cn.com.beltaren.guolongsleep.util.net.NetworkUtil;
import cn.com.beltaren.guolongsleep.util.omeview.OvalHollowImageView;
import cn.com.beltaren.guolongsleep.util.task.TaskExecutor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "MyInfoActivity";
    /**
     * The member being shown and edited; it stays null when neither the intent extra nor the
     * database supplies one, and then initData leaves the views empty.
     */
    FamilyMember family;
    private List<FamilyMember> familyList;
    private FamilyDao familyDao;
    private LinearLayout avatarLayout, nicknameLayout, changePswLayout,
            logoutLayout,memberIdLayout;
    /**
     * Name of the avatar file inside ImageUtil.userHeadDir; it links the camera, crop and save
     * steps, which all read it.
     */
    String avatarFileName = "";
    private Handler mHandler;
    private OvalHollowImageView avatarView;
    private TextView nicknameText,memberIdText;
    private int familyIndex;
    /**
     * The last avatar bitmap loaded; a cancelled camera capture clears it.
     */
    Bitmap avatarBitmap = null;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The URI is taken once for all request codes, but only the gallery branch reads it.
        Uri uri = ImageUtil.getUriFromResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 启动相机
            case 0:
                switch (resultCode) {
                    case RESULT_OK:
                        // With no file name there is no camera file to crop, so the result is
                        // ignored.
                        if (DataCheckUtil.isEmpty(avatarFileName)) {
                            break;
                        }
                        File tempFile = new File(ImageUtil.userHeadDir, avatarFileName);
                        if (Build.VERSION.SDK_INT >= 24) {
                            BitmapUtil.cropImage(tempFile, MyInfoActivity.this);
                        } else {
                            BitmapUtil.cropImage(Uri.fromFile(tempFile), MyInfoActivity.this);
                        }
                        break;
                    case RESULT_CANCELED:
                        avatarBitmap = null;
                        break;
                    default:
                        break;
                }
                break;
            // 从相册选择
            case 1:
                // A gallery pick with no URI, for example a cancelled one, leaves the screen
                // unchanged.
                if (uri == null) {
                    return;
                }
                String fileName = ImageUtil.getRealPathFromUri(uri, this);
                File file = new File(fileName);
                // Only these image extensions go on to cropping; any other file shows a toast and
                // is not used.
                if (FileTypeUtil
                        .isAllowedType(new String[]{"jpg", "png", "gif", "tif", "bmp",
                                        "jpeg"}, file)) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        BitmapUtil.cropImage(file,this);
                    } else {
                        BitmapUtil.cropImage(Uri.fromFile(file), MyInfoActivity.this);
                    }
                } else {
                    showToastRes(R.string.more_user_management_no_show_drawable);
                }
                break;
            // 裁剪结果
            case 2:
                Log.v("PersonalDataActivity", "PIC_FROM_CUTPHOTO");
                if (data == null || "".equals(data))
                    break;

                if (data != null && data.getExtras() != null) {
                    // The save size comes from settings and is raised for large sources.
                    int picSaveSize = SettingsUtils.getPicSaveSize(this);

                    System.out.println(avatarFileName);
                    File sourceFile = new File(ImageUtil.userHeadDir,
                            avatarFileName);
                    try {
                        Log.v("aaaaaaaaaa", "sourceFile.length()::"
                                + sourceFile.length());
                        // Sources above 512 KB get ten times the save size. Integer division means
                        // a 524,800-byte file gives 512 and is not raised, while 600 KB gives 585
                        // and is.
                        if (sourceFile.length() / 1024 > 512) {
                            picSaveSize = picSaveSize * 10;
                        }
                        // The crop result is written over the file at avatarFileName, which
                        // setAvatarFromFile then reads back.
                        BitmapUtil.saveCropResult(data, picSaveSize,
                                sourceFile.getPath());
                        // The member's avatar name is saved and uploaded only when the cropped
                        // file exists on disk.
                        if (setAvatarFromFile(sourceFile)) {
                            family.setAvatar(avatarFileName);
                            saveFamilyInfo();
                        }
                    } catch (FileNotFoundException e) {
                        // A FileNotFoundException while saving or reading the crop ends in an
                        // error toast, and the member is left unchanged.
                        showToastRes(R.string.error);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myinfo_ll_avatar:
                showAvatarDialog();
                break;
            case R.id.myinfo_ll_nickname:
                Intent intentName = new Intent(this,ChangeNicknameActivity.class);
                // The current member travels to the nickname screen as a serializable extra; the
                // new name shows after onResume reloads from the database.
                intentName.putExtra("Family", family);
                startActivity(intentName);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.myinfo_ll_changePSW:
                Intent intent = new Intent(this, AlterPSWActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.in_righttoleft, R.anim.out_righttoleft);
                break;
            case R.id.myinfo_ll_logout:
		showLogoutDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature is called before setContentView, since Android rejects window
        // features requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_myinfo);
        // initHandler runs last, so messages sent by sendMessageWithObj before then are dropped.
        initVariables();
        initViews();
        initData();
        initStatusBar();
        initHandler();
        com.umeng.analytics.MobclickAgent.onEvent(context, "PROFILE_ENTER");
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // On every resume the first stored member replaces the one shown, so changes made on
            // other screens appear here; if loading fails, the previous member stays.
            familyDao = new FamilyIfcImpl(context);
            familyList = familyDao.getAllFamilies();
            if (familyList != null && familyList.size() > 0) {
                family = familyList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initData runs both in onCreate and here, so it must be safe to repeat.
        initData();
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        if (getIntent() != null) {
            // The member from the intent is only a starting value; onResume overwrites it with the
            // first stored member when the list is not empty.
            family = (FamilyMember) getIntent().getSerializableExtra("Family");
        }
    }

    
    /**
     * Builds a name from the "hypnotherapist_" prefix and a new id from DataUtils.newId, so each
     * avatar file gets a fresh name.
     */
    final String buildAvatarFileName() {
        StringBuilder avatarFileName = new StringBuilder();
        avatarFileName.append("hypnotherapist_").append(DataUtils.newId());
        return avatarFileName.toString();
    }

    private void showAvatarDialog() {

        // Both buttons get this dialog, so each listener can dismiss it after starting its action.
        final Dialog dialog = new Dialog(context, R.style.myDialog2);

        LayoutInflater useInflater = LayoutInflater.from(this);
        View dialogView = useInflater.inflate(R.layout.dialog_change_avatar,
                null);
        Button changeAvatarDialog_takePhoto = (Button) dialogView
                .findViewById(R.id.changeAvatarDialog_takePhoto);
        Button changeAvatarDialog_album = (Button) dialogView
                .findViewById(R.id.changeAvatarDialog_album);
        changeAvatarDialog_takePhoto
                .setOnClickListener(new PhotoSaveClickListener(this, dialog));
        changeAvatarDialog_album
                .setOnClickListener(new PhotoCaptureClickListener(this, dialog));
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        TitleBarHelper.setTitle(this, R.string.info_title);
        TitleBarHelper.setLeftButton(this, R.drawable.title_back).setOnClickListener(
                new MyInfoBackClickListener(this));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        super.initViews();
        avatarView = (OvalHollowImageView) findViewById(R.id.myinfo_iv_avatar);
        nicknameText = (TextView) findViewById(R.id.myinfo_tv_nickname);
        avatarLayout = (LinearLayout) findViewById(R.id.myinfo_ll_avatar);
        nicknameLayout = (LinearLayout) findViewById(R.id.myinfo_ll_nickname);
        changePswLayout = (LinearLayout) findViewById(R.id.myinfo_ll_changePSW);
        logoutLayout = (LinearLayout) findViewById(R.id.myinfo_ll_logout);
        memberIdLayout = (LinearLayout) findViewById(R.id.myinfo_ll_memberid);
        avatarLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        changePswLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        memberIdLayout.setClickable(false);
        memberIdText = (TextView) findViewById(R.id.myinfo_tv_memberid);
    }

    @Override
    protected void initData() {
        super.initData();
        if (family != null) {
            // An avatar that is null, empty or the text "null" is skipped, and the default image
            // stays.
            if (family.getAvatar() != null && !family.getAvatar().equals("")
                    && !family.getAvatar().equals("null")) {
                String temp = family.getAvatar();
                // Only the last path segment is used as the local file name: "a/b/x.png" gives
                // "x.png", while a name without "/" splits into one part and is kept as is.
                String[] fileRename = temp.split("/");

                if (fileRename.length != 1) {
                    temp = fileRename[fileRename.length - 1];
                }
                Log.v("tttttt", "rename" + temp);
                Bitmap userIcon2 = ImageUtil.loadLocalBitmap(context, temp);
                if (userIcon2 != null)
                    avatarView.setImageBitmap(userIcon2);
            }
            nicknameText.setText(family.getName());
            // The member id comes from the shared config, not from the family record.
            memberIdText.setText(String.valueOf(config.getMemberId()));
            Log.v(TAG, "family::" + family.toString());
            Log.v(TAG, "family::" + AppPreferences.getUserName(context));
        }
        // Accounts logged in through QQ or WeChat have no password to change here, so that row is
        // hidden; it is shown again otherwise, since initData can run more than once.
        if(AppPreferences.isQqLogin(context) || AppPreferences.isWxLogin(context)){
            changePswLayout.setVisibility(View.GONE);
        }else{
            changePswLayout.setVisibility(View.VISIBLE);
        }
    }

    public void startSaveFamily() {
        try {
            // If the task cannot be submitted, the handler gets message 2000 in its place.
            TaskExecutor.execute(new MyInfoSaveFamilyTask(this));
        } catch (Exception e) {
            Log.e("SetMember", "e.getMessagexx():" + e.getMessage());
            sendMessageWithObj(2000, null);
            e.printStackTrace();
        }
    }

    public void stopPlaybackForLogout() {
        // The audio at the saved play position is used only when that position is not -1 and the
        // audio list is not empty; the position must also be a valid index into availableAudio.
        if (AppPreferences.getPlayPosition(context) != -1
                && AudioState.availableAudio.size() > 0) {
            AudioState.sendPlayCommand(
                    3,
                    AudioState.buildPlayState((AudioState.availableAudio.get(AppPreferences
                            .getPlayPosition(context))).getPath()), context);
        }
        // Sends 11500 to the AudioStateManager handler, but only when that handler has been
        // created.
        if (AudioStateManager.getInstance(context).getHandler() != null) {
            AudioStateManager.getInstance(context).getHandler()
                    .sendEmptyMessage(11500);
        }

    }

    /**
     * Returns true whenever the file exists, even when decoding fails; in that case the view shows
     * whatever avatarBitmap already held.
     */
    public boolean setAvatarFromFile(File file) {
        boolean isSetAvatar = file.exists();
        if (isSetAvatar) {
            // The sample size is worked out for a 73 dp square, the avatar's display size, so
            // large crops decode small.
            int size = BitmapUtil.getSampleSize(file.getPath(),
                    DisplayUtils.dpToPx(this, 73.0F),
                    DisplayUtils.dpToPx(this, 73.0F));
            try {
                avatarBitmap = BitmapUtil.loadScaledBitmap(file.getPath(),
                        size);
            } catch (Exception e) {
                e.printStackTrace();
            }

            avatarView.setImageBitmap(avatarBitmap);
        }
        return isSetAvatar;
    }

    @Override
    public void sendMessageWithObj(int arg1, Object obj) {
        Message msg = Message.obtain();
        msg.what = arg1;
        msg.obj = obj;
        Log.v("sendMsg", "msg.what=" + msg.what);
        // Messages are dropped when mHandler is null, which is the case until initHandler has run.
        if (mHandler != null)
            mHandler.sendMessage(msg);
    }

    private void showLogoutDialog() {
      MyDialog.Builder builder = new MyDialog.Builder(context);
      builder.setTitle(R.string.dialog_title_loginout);
      builder.setNegativeButton(R.string.btn_cancel,
              new MyInfoDismissListener2(this));
      builder.setPositiveButton(R.string.btn_ok,
              new MyInfoLogoutListener(this));
      builder.create().show();
    }

    @Override
    protected void initHandler() {
        super.initHandler();
        this.mHandler = new MyInfoMessageHandler(MyInfoActivity.this);
    }


    private void saveFamilyInfo() {
        // The progress dialog opens before the network check, so both the upload path and the 3001
        // no-network message go out with it showing.
        ProgressDialogHelper.showProgress(context, R.string.setting_user_management_add_saving);
        if (NetworkUtil.isNetworkAvailable((Context) activity)) {
            try {
                Log.v("SetFamily", "SetFamily is called");
                // The upload runs on TaskExecutor; a failure to submit it sends message 2000.
                TaskExecutor.execute(new MyInfoUploadPhotoTask(this));
            } catch (Exception e) {
                Log.e("SetMember", "e.getMessagexx():" + e.getMessage());
                sendMessageWithObj(2000, null);
                e.printStackTrace();
            }
        } else {
            sendMessageWithObj(3001, null);
        }
    }
}
