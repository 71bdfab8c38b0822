/*
 * Handles the main activity's messages. A sign-in result shows a reward toast, saves today's date
 * and logs an analytics event. Other codes refresh the experience, gold, name and task views from
 * preferences, show or hide the community badge, or pass sync completion on to the handler
 * AudioStateManager holds. After the avatar download posts 5556, the family list is reloaded from
 * the database.
 */
package cn.com.beltaren.guolongsleep.main;

import android.os.Handler;
import android.os.Message;

import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.login.dao.FamilyIfcImpl;
import cn.com.beltaren.guolongsleep.main.common.AudioStateManager;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.data.DateUtil;
import cn.com.beltaren.guolongsleep.util.model.FamilyMember;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class NewMainHandler extends Handler {
    final NewMainActivity activity;

    NewMainHandler(final NewMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: {
                // Sign-in reward
                final JSONObject jsonObject = (JSONObject)message.obj;
                try {
                    // If exp or gold is missing, getInt throws JSONException, and nothing is shown
                    // or saved. With gold 20, the toast's gold line ends in +20.
                    final int int1 = jsonObject.getInt("exp");
                    final int int2 = jsonObject.getInt("gold");
                    final String string = this.activity.getResources().getString(R.string.my_mission_signin_success);
                    final String gold = this.activity.getResources().getString(R.string.my_mission_gold) + " +" + int2;
                    final String experience = this.activity.getResources().getString(R.string.my_mission_experience) + " +" + int1;
                    ToastUtil.show(this.activity.context, string, gold, experience);
                    AppPreferences.setSignInToday(this.activity.context, DateUtil.getCurrentDate());
                    com.umeng.analytics.MobclickAgent.onEvent(this.activity.context, "TASK_SIGNIN");
                    return;
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            case 4015: {
                // Joining with an empty string turns the stored numbers into text for the labels.
                final String s = "" + AppPreferences.getExp(this.activity.context);
                final String s2 = "" + AppPreferences.getGold(this.activity.context);
                this.activity.expText.setText(s);
                this.activity.nicknameText.setText(AppPreferences.getUserName(this.activity.context));
                this.activity.goldText.setText(s2);
                // The bar gets the current exp, the two exp thresholds and the level, all read
                // from preferences.
                this.activity.updateExpBar(AppPreferences.getExp(this.activity.context), AppPreferences.getUpExp(this.activity.context), AppPreferences.getNextExp(this.activity.context), AppPreferences.getLevel(this.activity.context));
                break;
            }
            case 4017: {
                this.activity.taskTitleText.setText(AppPreferences.getTaskWrapTitle(this.activity.context));
                this.activity.taskContentText.setText(AppPreferences.getTaskWrapMessage(this.activity.context));
                break;
            }
            case 4018: {
                new StringBuilder(String.valueOf(AppPreferences.getOrderChangeCount(this.activity.context))).toString();
                break;
            }
            case 2025: {
                // Sync completion is passed on as the same code 2025 to the handler
                // AudioStateManager holds; when no handler is set, the message goes no further.
                if (AudioStateManager.getInstance(this.activity.context).getHandler() != null) {
                    AudioStateManager.getInstance(this.activity.context).getHandler().sendEmptyMessage(2025);
                    return;
                }
                break;
            }
            case 2027: {
                this.activity.onLoginChanged();
                break;
            }
            case 4022: {
                // obj must be a Boolean: true shows the badge (0 is View.VISIBLE) and false hides
                // it (8 is View.GONE).
                if ((boolean)message.obj) {
                    this.activity.communityBadge.setVisibility(0);
                    return;
                }
                this.activity.communityBadge.setVisibility(8);
                break;
            }
            case 5556: {
                // A new DAO is built each time. The first family, if there is one, becomes
                // currentFamily, and an empty list leaves the previous currentFamily in place.
                try {
                    this.activity.familyDao = new FamilyIfcImpl(this.activity.context);
                    this.activity.families = this.activity.familyDao.getAllFamilies();
                    if (this.activity.families != null && this.activity.families.size() > 0) {
                        this.activity.currentFamily = (FamilyMember)this.activity.families.get(0);
                    }
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.activity.refreshUserInfo();
                break;
            }
            default:
                break;
        }
    }
}
