/*
 * Calls a SOAP web service with ksoap2 and returns its reply as text, and turns the service's
 * numeric error codes into messages. callWebService builds the request from a method name and a
 * parameter map. It attaches a header carrying a username and a password, then sends the request.
 * Every failure is logged and reported as a null result.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.util.Log;

import cn.com.beltaren.guolongsleep.util.HeadsetState;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

import java.util.Map;
import java.util.Set;

public class WebServiceClient {

	public static String callWebService(String methodName,
			Map paramMap) {
		String result = null;
		String url = HeadsetState.baseUrl + methodName;

		SoapObject request = new SoapObject(HeadsetState.baseUrl, methodName);

		if (paramMap != null && !paramMap.isEmpty()) {
			// Keys are cast to String, so a map with non-String keys throws ClassCastException
			// here.
			for (Map.Entry entry : (Set<Map.Entry>) paramMap.entrySet()) {
				request.addProperty(((String) entry.getKey()).toString(), entry.getValue());
			}
		}
		// 120 is ksoap2's value for SOAP 1.2, and dotNet switches the serializer to the encoding
		// that .NET services expect.
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
		envelope.dotNet = true;
		envelope.bodyOut = request;
		Element[] headers = new Element[1];
		headers[0] = new Element().createElement(HeadsetState.baseUrl,
				HeadsetState.soapHeaderName);
		Node nameele = new Element().createElement(HeadsetState.baseUrl,
				HeadsetState.usernameKey);
		Node passele = new Element().createElement(HeadsetState.baseUrl,
				HeadsetState.passwordKey);
		// In kxml2, child type 4 is a text node and type 2 is an element, so the header element
		// ends up holding username and password elements, each with text content.
		nameele.addChild(4, HeadsetState.soapUser);
		headers[0].addChild(2, nameele);
		passele.addChild(4, HeadsetState.soapPassword);
		headers[0].addChild(2, passele);
		envelope.headerOut = headers;

		envelope.setOutputSoapObject((Object) request);
		HttpTransportSE ht = new SoapTransport(HeadsetState.webServiceUrl, 10000);
		Object temp = null;
		try {
			ht.call(url, envelope);
			Log.e("test", "请求成功，等待返回结果：");
			temp = envelope.getResponse();
		} catch (Exception e) {
			Log.e("tkz", "callDotNetWS_Exception:" + e.getMessage());
		}
		if (temp != null) {
			result = temp.toString();
		}
		return result;
	}

	public static String getErrorMessage(String errorMsg) {
		// Returns "0" unchanged for success, a fixed message for each code from "1" to "8", and
		// null for any other code, including null.
		String err_msg = "0";
		if ("0".equals(errorMsg)) {
			// success code is returned unchanged
		} else if ("1".equals(errorMsg)) {
			err_msg = "未知的异常";
		} else if ("2".equals(errorMsg)) {
			err_msg = "账户已经被注册，请更换其他账户名称";
		} else if ("3".equals(errorMsg)) {
			err_msg = "账户非法，账户被禁止使用";
		} else if ("4".equals(errorMsg)) {
			err_msg = "账户不存在";
		} else if ("5".equals(errorMsg)) {
			err_msg = "用户名或密码错误";
		} else if ("6".equals(errorMsg)) {
			err_msg = "没有权限";
		} else if ("7".equals(errorMsg)) {
			err_msg = "用户信息中有脏字，昵称或者介绍中存在脏字，请检查和替换";
		} else if ("8".equals(errorMsg)) {
			err_msg = "邮箱已经被注册";
		} else {
			err_msg = null;
		}
		Log.v("test", "returnErr_msg_msg:" + err_msg);
		return err_msg;
	}
}
