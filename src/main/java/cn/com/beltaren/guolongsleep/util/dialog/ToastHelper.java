/*
 * Reuses one static Toast for all messages. The first call creates and shows it. Later calls show
 * it again, changing its text only when the message differs from the last one recorded.
 */
package cn.com.beltaren.guolongsleep.util.dialog;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	protected static Toast toast;
	protected static long lastShownTime;
	protected static long currentTime;
	
	protected static String lastMessage;
	
	protected static void showToast(Context context, String message)
	{
		if (toast == null){
			toast = Toast.makeText(context,message,Toast.LENGTH_SHORT);
			toast.show();
			lastShownTime = System.currentTimeMillis();
		}
		else
		{
			currentTime = System.currentTimeMillis();
			if (message.equals(lastMessage))
			{
				// The same text is shown again only once the clock has moved past the last
				// recorded time.
				if(currentTime - lastShownTime > 0)
					toast.show();
			}
			else
			{
				lastMessage = message;
				toast.setText(message);
				toast.show();
			}
		}
		lastShownTime = currentTime;
	}
	
	public static void showShortToast(Context context, String message)
	{
		showToast(context, message);
	}
	
	public static void showToastNow(Context context, String messsage)
	{
		showToast(context, messsage);
	}
}
