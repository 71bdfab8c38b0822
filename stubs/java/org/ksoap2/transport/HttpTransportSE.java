// Stand-in for ksoap2's HttpTransportSE, as the app's util/net/SoapTransport and WebServiceClient
// use it: SoapTransport overrides getServiceConnection with the app's own HttpConnection.
// ksoap2 is not served by any registry. call() writes the envelope with kxml2's KXmlSerializer,
// POSTs it over the connection and parses the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Abstract here, so a subclass must supply the connection; ksoap2's class is concrete and opens
 * its own connection by default.
 */
public abstract class HttpTransportSE {
	protected final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	/** The connection call() posts through. */
	protected abstract ServiceConnection getServiceConnection(String url) throws IOException;

	/**
	 * POSTs the envelope to the transport's URL and reads the result into the envelope, where
	 * getResponse hands it out. An HTTP error or a SOAP fault is thrown as an IOException.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		KXmlSerializer xs = new KXmlSerializer();
		xs.setOutput(body, "UTF-8");
		xs.startDocument("UTF-8", null);
		envelope.write(xs);
		xs.endDocument();
		xs.flush();
		byte[] request = body.toByteArray();

		ServiceConnection connection = getServiceConnection(url);
		try {
			connection.setRequestProperty("User-Agent", "ksoap2-android/2.6.0+");
			if (envelope.version == 120) {
				connection.setRequestProperty("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			} else {
				connection.setRequestProperty("SOAPAction", soapAction);
				connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			}
			connection.setRequestProperty("Connection", "close");
			connection.setFixedLengthStreamingMode(request.length);
			connection.setRequestMethod("POST");
			OutputStream os = connection.openOutputStream();
			os.write(request);
			os.flush();
			os.close();

			// The app's connection reports 0 (unknown) here; a real code outside 2xx is an error.
			int status = connection.getResponseCode();
			if (status >= 300) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			// Throws on an HTTP error status.
			InputStream is = connection.openInputStream();
			try {
				XmlPullParser xp = new KXmlParser();
				xp.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				xp.setInput(is, null);
				envelope.parse(xp);
			} finally {
				is.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
