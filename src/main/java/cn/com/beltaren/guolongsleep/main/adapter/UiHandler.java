/*
 * Handler holding its MixAudioAdapter; the no-argument constructor ties it to the creating
 * thread's Looper.
 */
package cn.com.beltaren.guolongsleep.main.adapter;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler
{
	final MixAudioAdapter owner;

	UiHandler(MixAudioAdapter mixaudioadapter)
	{
		super()
		;
		owner = mixaudioadapter;
	}

	public void handleMessage(Message message)
	{
		int what = message.what;
	}
}
