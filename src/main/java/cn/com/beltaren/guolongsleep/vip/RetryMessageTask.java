/*
 * Delayed step for activation result code 180: it shows the activation error dialog, with the
 * copied message's obj as the text.
 */
package cn.com.beltaren.guolongsleep.vip;

import android.os.Message;

import cn.com.beltaren.guolongsleep.util.music.MusicManager;

class RetryMessageTask implements Runnable
{
	final ActivationHandler handler;
    final Message message;
    
    RetryMessageTask(ActivationHandler handler, Message message)
    {
      this.handler = handler;
      this.message = message;
    }
    
    @Override
    public void run() {
      // Any exception, including a null obj, falls back to a generic retry message instead of the
      // dialog.
      try {
        this.handler.activity.showErrorDialog(this.message.obj.toString());
      } catch (Exception e) {
        e.printStackTrace();
        MusicManager.showMessage(this.handler.activity.context, "出现异常，请重试");
      }
    }
}
