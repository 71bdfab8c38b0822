/*
 * Activates a product card for the signed-in member: run() posts the card number, PIN and product
 * type, together with the stored member id and client key, to the "Activate" web service and
 * reports back through the given Handler via WebServiceUtil.sendMessage. On err_code 0 it first
 * records the matching product's activation flag in AppPreferences. It then either passes the
 * handler on to WebServiceUtil.fetchActivation, when the snore monitor flag is not yet set, or
 * sends code 0 with the server's message. A non-zero err_code is forwarded as the message code,
 * and a null response or any parse error sends 2000 with no message.
 */
package cn.com.beltaren.guolongsleep.util.server;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import cn.com.beltaren.guolongsleep.util.constant.ProductType;
import cn.com.beltaren.guolongsleep.util.data.AppPreferences;
import cn.com.beltaren.guolongsleep.util.net.WebServiceClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ActivateTask implements Runnable
{
	final String cardNumber;

	final String pinNumber;

	final ProductType type;

	final Handler handler;

	final Context context;

	ActivateTask(Context ctx, String cn, String pn, ProductType pt, Handler hand)
	{
		cardNumber = cn;
		pinNumber = pn;
		type = pt;
		handler = hand;
		context = ctx;
	}

	@Override
	public void run()
	{
		// prepare the request parameters which will be posted to server.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("app_id", HeadsetState.versionCode);
		map.put("member_id", AppPreferences.getMemberId(context));
		map.put("client_key", AppPreferences.getClientKey(context));
		map.put("card_number", cardNumber);
		map.put("pin_number", pinNumber);
		// The enum's toString() text is what the server receives as the product type.
		map.put("type", type.toString());

		JSONObject jsonObject = new JSONObject(map);
		String params = jsonObject.toString();

		// post to server and get the feedback.
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("dataJson", params);
		// A null result skips parsing and is reported as 2000 in the final else branch.
		String resultStr = WebServiceClient.callWebService("Activate", properties);

		Log.v("activate", "resultStr::" + resultStr);

		// parse the feedback.
		if (resultStr != null)
		{
			try
			{
				jsonObject = new JSONObject(resultStr);
				// getInt and getString throw when err_code or msg is missing, which lands in the
				// catch and reports 2000 with a null message.
				int errCode = jsonObject.getInt("err_code");
				String msg = jsonObject.getString("msg");

				if (errCode == 0)
				{
					// Each product type sets only its own flag; a type with no setter here still
					// goes on to the success reporting below.
					if (type.equals(ProductType.BONE))
					{

					}
					else if (type.equals(ProductType.HEADREST))
					{
						AppPreferences.setActivateHeadPad(context, true);
					}
					else if (type.equals(ProductType.PILLOW))
					{
						AppPreferences.setActivatePillow(context, true);
					}
					else if (type.equals(ProductType.MATTRESS))
					{
						AppPreferences.setActivateMattess(context, true);
					}
					else if (type.equals(ProductType.HEADBAND))
					{
						AppPreferences.setActivateHeadBand(context, true);
					}
					else if (type.equals(ProductType.HAOSHUIMIAN_VIP))
					{
						AppPreferences.setVipActivated(context, true);
					}
					
					// When the snore monitor is not yet marked active, the handler goes to
					// fetchActivation with 0 instead of being sent the result here.
					if (!AppPreferences.isActivateSnoreMonitor(context))
					{
						WebServiceUtil.fetchActivation(context, handler, 0);
					}
					else
					{
						WebServiceUtil.sendMessage(0, handler, msg);
					}
				}
				else
				{
					// The server's own err_code becomes the message code, so a receiver sees the
					// same number the server returned along with its msg.
					WebServiceUtil.sendMessage(errCode, handler, msg);
				}
			}
			catch (Exception e)
			{
				WebServiceUtil.sendMessage(2000, handler, null);
				e.printStackTrace();
			}
		}
		else
		{
			WebServiceUtil.sendMessage(2000, handler, null);
		}
	}
}
