/*
 * Turns login result codes sent as Message.what into screen changes on the LoginActivity it holds.
 * Code 0 marks App.loginSuccess, shows the success title and posts a reload after 1.5 seconds.
 * Code 6001 opens UserEditActivity. Code -21 passes the WeChat user in msg.obj to loginWithWeixin,
 * and -20 and -10 show or hide the QQ login and bottom layouts. Code -24 queues a network check,
 * and every failure code ends by closing the progress dialog with a failure title and a toast.
 */
package cn.com.beltaren.guolongsleep.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.com.beltaren.guolongsleep.App;
import cn.com.beltaren.guolongsleep.R;
import cn.com.beltaren.guolongsleep.util.dialog.ProgressDialogHelper;
import cn.com.beltaren.guolongsleep.util.model.WXLoginUser;
import cn.com.beltaren.guolongsleep.util.myactivity.ActivityStack;
import cn.com.beltaren.guolongsleep.util.server.ErrorMessages;
import cn.com.beltaren.guolongsleep.util.toast.ToastUtil;

class LoginHandler extends Handler
{

   /**
    * Every branch reaches its views, context and login methods through this reference.
    */
   final LoginActivity activity;  //声明实例变量

   LoginHandler(LoginActivity activity)
   {

            this.activity = activity;


   }

   @Override
   public void handleMessage(Message msg)
    {
        Log.v("login","errorcode::"+msg.what);
       switch(msg.what)
       {
            case 0:
                ProgressDialogHelper.showTitleThenDismiss(R.string.login_success);
                App.loginSuccess = true;
                // Runs on this handler's thread once the 1500 ms delay has passed, which leaves
                // time for the success title to be seen.
                postDelayed(new ReloadAfterLoginRunnable(this), 1500L);
             break;
           case 6001:
               // The login screen goes onto the stack before UserEditActivity starts, and animType
               // 2 is set after the start call.
               ActivityStack.getInstance().pushActivity(activity);
               ProgressDialogHelper.dismissProgress();
             Intent intent = new Intent(activity.context, UserEditActivity.class);
             activity.startActivity(intent);
               activity.animType = 2;
               break;
           case 2000:
               ProgressDialogHelper.showTitleThenDismiss(R.string.login_failed);
               ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context,msg.what));
               break;
           case -21:
               //绑定成功后数据处理
               WXLoginUser entity = (WXLoginUser) msg.obj;
               Log.v("WXLOGIN_SUCCESS","entity::"+entity.toString());
               activity.loginWithWeixin(entity);
               break;
           case -20:
               activity.qqLoginLayout.setVisibility(View.VISIBLE);
               activity.bottomLayout.setVisibility(View.VISIBLE);
               break;
           case -10:
               activity.qqLoginLayout.setVisibility(View.GONE);
               activity.bottomLayout.setVisibility(View.GONE);
               break;
           case -23:
               ProgressDialogHelper.showTitleThenDismiss(R.string.login_failed);
               ToastUtil.show(activity.context, R.string.toast_login_wx_unexist);
               break;
           case -22:
               ProgressDialogHelper.showTitleThenDismiss(R.string.login_failed);
               ToastUtil.show(activity.context, R.string.toast_login_failed);
               break;
           case -24:
               // A delay of 0 puts the check behind any messages already queued instead of running
               // it inline.
               postDelayed(new CheckNetworkRunnable(this), 0L);
               break;
           default:
               ProgressDialogHelper.showTitleThenDismiss(R.string.login_failed);
               // Any code not listed, such as a server error number, is looked up as text through
               // ErrorMessages.
               ToastUtil.show(activity.context, ErrorMessages.getErrorMessage(activity.context,msg.what));
               break;
       }
    }
}
