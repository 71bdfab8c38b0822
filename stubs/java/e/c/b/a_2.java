// Stand-in for ksoap2's org.ksoap2.transport.HttpTransportSE, under the obfuscated names the app's
// util/net/SoapTransport and WebServiceClient use: a_2(url); a(soapAction, envelope) = call;
// c(url) = getServiceConnection, which SoapTransport overrides with the app's own HttpConnection.
// ksoap2 is not served by any registry. call() writes the envelope with kxml2's KXmlSerializer,
// POSTs it over the connection and parses the reply into the envelope.
package e.c.b;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import e.c.a.o;

public abstract class a_2 {
	protected final String url;

	public a_2(String url) {
		this.url = url;
	}

	/** getServiceConnection: the connection call() posts through. */
	protected abstract g_2 c(String url) throws IOException;

	/**
	 * call: POSTs the envelope to the transport's URL and reads the result into the envelope, where
	 * a() (getResponse) hands it out. An HTTP error or a SOAP fault is thrown as an IOException.
	 */
	public void a(String soapAction, o envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		KXmlSerializer xs = new KXmlSerializer();
		xs.setOutput(body, "UTF-8");
		xs.startDocument("UTF-8", null);
		envelope.write(xs);
		xs.endDocument();
		xs.flush();
		byte[] request = body.toByteArray();

		g_2 connection = c(url);
		try {
			connection.a("User-Agent", "ksoap2-android/2.6.0+");
			if (envelope.version == 120) {
				connection.a("Content-Type", "application/soap+xml;charset=utf-8;action=\"" + soapAction + "\"");
			} else {
				connection.a("SOAPAction", soapAction);
				connection.a("Content-Type", "text/xml;charset=utf-8");
			}
			connection.a("Connection", "close");
			connection.a(request.length);
			connection.a("POST");
			OutputStream os = connection.g();
			os.write(request);
			os.flush();
			os.close();

			// The app's connection reports 0 (unknown) here; a real code outside 2xx is an error.
			int status = connection.e();
			if (status >= 300) {
				throw new IOException("HTTP request failed, HTTP status: " + status);
			}
			// Throws on an HTTP error status.
			InputStream is = connection.c();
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
