// Stand-in for ksoap2's SoapSerializationEnvelope, as util/net/WebServiceClient uses it: version 120
// is a SOAP 1.2 envelope. ksoap2 is not served by any registry; headers are served kxml2 kdom
// Elements.
package org.ksoap2.serialization;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
	public static final String ENV_12 = "http://www.w3.org/2003/05/soap-envelope";
	public static final String ENV_11 = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;
	/** The body's properties are written in the method's namespace. */
	public boolean dotNet;
	public Object bodyOut;
	public Element[] headerOut;
	/** The result text parsed from the reply (the response element's first child). */
	private Object response;

	public SoapSerializationEnvelope(int version) {
		this.version = version;
	}

	public String envNamespace() {
		return version == 120 ? ENV_12 : ENV_11;
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The text of the reply's result element, or null when the reply had none. */
	public Object getResponse() {
		// This gives a String; ksoap2 gives a SoapPrimitive or a SoapObject here.
		return response;
	}

	/** Writes the whole envelope: the header elements, then the body with the method element. */
	public void write(XmlSerializer xs) throws IOException {
		String env = envNamespace();
		xs.setPrefix("v", env);
		xs.startTag(env, "Envelope");
		xs.startTag(env, "Header");
		if (headerOut != null) {
			for (Element header : headerOut) {
				header.write(xs);
			}
		}
		xs.endTag(env, "Header");
		xs.startTag(env, "Body");
		if (bodyOut instanceof SoapObject) {
			SoapObject request = (SoapObject) bodyOut;
			xs.setPrefix(dotNet ? "" : "n0", request.namespace);
			xs.startTag(request.namespace, request.name);
			String propertyNs = dotNet ? request.namespace : "";
			for (int i = 0; i < request.names.size(); i++) {
				Object value = request.values.get(i);
				// No type attribute is written and a null value gives an empty element; ksoap2 by
				// default adds an xsi type and marks a null value as nil.
				xs.startTag(propertyNs, request.names.get(i));
				if (value != null) {
					xs.text(value.toString());
				}
				xs.endTag(propertyNs, request.names.get(i));
			}
			xs.endTag(request.namespace, request.name);
		}
		xs.endTag(env, "Body");
		xs.endTag(env, "Envelope");
	}

	/**
	 * Reads a reply envelope: skips the header, takes the body's first element (the method's
	 * response element) and keeps the text of its first child element. A SOAP fault is thrown as an
	 * IOException carrying the fault's text.
	 */
	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		response = null;
		xp.nextTag();
		xp.require(XmlPullParser.START_TAG, null, "Envelope");
		xp.nextTag();
		if ("Header".equals(xp.getName())) {
			skip(xp);
			xp.nextTag();
		}
		xp.require(XmlPullParser.START_TAG, null, "Body");
		if (xp.nextTag() != XmlPullParser.START_TAG) {
			return;
		}
		if ("Fault".equals(xp.getName())) {
			throw new IOException("SOAP fault: " + allText(xp).trim());
		}
		// the response element, e.g. <LoginResponse>; its first child is <LoginResult>
		if (xp.nextTag() == XmlPullParser.START_TAG) {
			response = allText(xp);
		}
	}

	private static void skip(XmlPullParser xp) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = xp.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of reply");
			}
		}
	}

	/** The text inside the current element (nested elements' text included), up to its end tag. */
	private static String allText(XmlPullParser xp) throws IOException, XmlPullParserException {
		StringBuilder sb = new StringBuilder();
		int depth = 1;
		while (depth > 0) {
			int event = xp.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.TEXT) {
				sb.append(xp.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of reply");
			}
		}
		return sb.toString();
	}
}
