/*
 * Calls a SOAP web service by hand over HttpURLConnection. callSoap builds an envelope whose
 * header carries credentials from HeadsetState and whose body wraps one escaped dataJson value in
 * an element named after the operation. It POSTs the envelope to HeadsetState.webServiceUrl and,
 * on HTTP 200, hands the response stream to parseSoapResult. The result is null after timeouts,
 * I/O errors, non-200 codes or parse errors.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cn.com.beltaren.guolongsleep.util.HeadsetState;

public class ServiceRequest {

	public static String callSoap(String funName, Map map) {

		String ResultJson = null;
		HttpURLConnection conn = null;
		try {
			// Only the connect timeout is set here; reads use the connection's default.
			URL url = new URL(HeadsetState.webServiceUrl);
			// 打开连接
			conn = (HttpURLConnection) url.openConnection();

			// 设置超时时间
			conn.setConnectTimeout(15000);

			// 组装SOAP格式的XML
			StringBuilder sb = new StringBuilder();
			sb.append("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			sb.append(" <soap:Envelope "
					+ "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
					+ " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" "
					+ "xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
					+ "");
			sb.append(" <soap:Header>");
			sb.append(" <MXSoapHeader xmlns=\"http://service.example/\">");
			sb.append(" <Username>" + HeadsetState.soapUser + "</Username>");
			sb.append("  <Password>" + HeadsetState.soapPassword
					+ "</Password>");
			sb.append("  </MXSoapHeader>");
			sb.append(" </soap:Header>");
			sb.append(" <soap:Body>");
			sb.append("   <" + funName + " xmlns=\"http://service.example/\">");
			// String.valueOf turns a missing "dataJson" key into the text "null" instead of
			// failing.
			sb.append(" <dataJson>" + escapeXml(String.valueOf(map.get("dataJson"))) + "</dataJson>");
			sb.append("  </" + funName + ">");
			sb.append("  </soap:Body>");
			sb.append("  </soap:Envelope>");

			byte[] soapRequestData = sb.toString().getBytes();

			conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			// The action header is built from HeadsetState.baseUrl followed by the operation name.
			conn.setRequestProperty("soapActionString",
					HeadsetState.baseUrl + funName);
			conn.setRequestMethod("POST");
			// 设置输入输出流
			conn.setDoOutput(true);
			conn.setDoInput(true);
			OutputStream os = conn.getOutputStream();
			// 传递数据
			os.write(soapRequestData);
			os.close();
			// 访问成功，code=200
			int code = conn.getResponseCode();
			Log.e("tkz", "code：：" + code);
			// Any other status code leaves ResultJson null.
			if (code == 200) {
				// 获取返回值
				InputStream is = conn.getInputStream();
				try {
					// 解析XML
					ResultJson = parseSoapResult(is, funName);
					Log.e("tkz", "解析xml得到：：：：" + ResultJson);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
					Log.e("tkz", "解析xml出错：：" + e.toString());
				}

			}
			// Reached only when no exception was thrown, so error paths skip the disconnect.
			conn.disconnect();
		} catch (SocketTimeoutException e) {
			// 链接超时
			Log.e("tkz", "eeee::::::链接服务器超时。" + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("tkz", "eeee::::::访问服务器出错" + e.toString());
		}

		return ResultJson;

	}

	/**
	 * 解析xml
	 */
	public static String parseSoapResult(InputStream is, String funName)
			throws XmlPullParserException, IOException {
		// Returns an empty string when no matching element is found, and the last match when there
		// are several.
		String result = "";
		XmlPullParser xmlParser = Xml.newPullParser();

		xmlParser.setInput(is, "utf-8");

		// 得到当前的事件类型
		int eventType = xmlParser.getEventType();
		// For the operation "GetData", the method looks for the element "GetDataResult".
		String targTag = funName + "Result";
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// 继续解析
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT: // 文档开始事件的case
				Log.e("tkz", "XmlPullParser.START_DOCUMENT");
				result = "";
				break;
			case XmlPullParser.START_TAG: // 元素开始事件的case
				Log.e("tkz", "XmlPullParser.START_TAG");
				String tagName = xmlParser.getName();
				if (targTag.equals(tagName)) {
					// nextText reads the element's text and moves the parser to its end tag.
					result = xmlParser.nextText();
					Log.e("tkz", "ResultJson::" + result);

				}
				break;
			case XmlPullParser.END_TAG: // 元素结束事件的case
				Log.e("tkz", "XmlPullParser.END_TAG");
				break;
			}

			eventType = xmlParser.next();

		}

		return result;
	}

	/**
	 * The "&" is replaced first, so the entities added afterwards are not escaped again. For
	 * example, "a<b&c" becomes "a&lt;b&amp;c".
	 */
	private static String escapeXml(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
