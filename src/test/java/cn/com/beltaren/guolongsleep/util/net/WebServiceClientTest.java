package cn.com.beltaren.guolongsleep.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.com.beltaren.guolongsleep.util.HeadsetState;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {
	/**
	 * The SOAP 1.2 envelope namespace; the handler finds Body only under this namespace.
	 */
	private static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";

	private HttpServer server;
	/**
	 * Filled by handle on the server's thread and read by the test once callWebService has
	 * returned.
	 */
	private final Map<String, String> seen = new HashMap<String, String>();

	/** A SOAP 1.2 endpoint: it reads the call out of the envelope and answers with its result. */
	private void handle(HttpExchange exchange) throws java.io.IOException {
		byte[] request;
		try (InputStream in = exchange.getRequestBody()) {
			request = in.readAllBytes();
		}
		// The app's header and call elements are qualified with baseUrl as their namespace. A
		// lookup under any other namespace finds nothing, so the cast or item(0) fails and the
		// reply becomes a 500.
		String ns = HeadsetState.baseUrl;
		String reply;
		int status = 200;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(request));
			Element header = (Element) doc.getElementsByTagNameNS(ns, HeadsetState.soapHeaderName).item(0);
			seen.put("user", header.getElementsByTagNameNS(ns, HeadsetState.usernameKey).item(0).getTextContent());
			seen.put("password", header.getElementsByTagNameNS(ns, HeadsetState.passwordKey).item(0).getTextContent());
			Element body = (Element) doc.getElementsByTagNameNS(SOAP12, "Body").item(0);
			// The "*" wildcard takes the first element in the app namespace inside Body, which is
			// the call; its local name is the SOAP method.
			Element call = (Element) body.getElementsByTagNameNS(ns, "*").item(0);
			String method = call.getLocalName();
			String dataJson = call.getElementsByTagNameNS(ns, "dataJson").item(0).getTextContent();
			seen.put("method", method);
			seen.put("contentType", exchange.getRequestHeaders().getFirst("Content-Type"));
			// dataJson goes in unchanged, so the client's result can be compared with the exact
			// JSON text that was sent.
			String result = "{\"err_code\":\"0\",\"msg\":\"" + method + "\",\"data\":" + dataJson + "}";
			reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP12 + "\"><soap:Body>"
					+ "<" + method + "Response xmlns=\"" + ns + "\"><" + method + "Result>"
					+ result.replace("&", "&amp;").replace("<", "&lt;")
					+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
		} catch (Exception e) {
			// Any parse failure, such as a missing header element, becomes a 500 whose body names
			// the exception; the client would then return null and the first assertion would fail.
			status = 500;
			reply = "bad request: " + e;
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		// The body length is known in advance, so it is sent as a fixed Content-Length.
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Initialised at construction, before the test overwrites these static fields.
	 */
	private String[] saved = {HeadsetState.baseUrl, HeadsetState.webServiceUrl, HeadsetState.soapUser,
			HeadsetState.soapPassword};

	@After
	public void tearDown() {
		if (server != null) {
			server.stop(0);
		}
		HeadsetState.baseUrl = saved[0];
		HeadsetState.webServiceUrl = saved[1];
		HeadsetState.soapUser = saved[2];
		HeadsetState.soapPassword = saved[3];
	}

	@Test
	public void callWebServiceSendsTheCallAndReturnsTheResultText() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/WebService.asmx", this::handle);
		server.createContext("/Broken.asmx", exchange -> {
			// A length of -1 sends no response body, so the client sees a bare 500.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		server.start();
		String root = "http://127.0.0.1:" + server.getAddress().getPort();
		// The trailing slash matters because the handler uses baseUrl as the namespace it expects
		// in the envelope.
		HeadsetState.baseUrl = root + "/";
		HeadsetState.webServiceUrl = root + "/WebService.asmx";
		HeadsetState.soapUser = "appUser";
		// The password contains <, & and >, so the client must escape it in the header; the
		// handler's parser returns the raw text, which is compared below.
		HeadsetState.soapPassword = "p<&>w";

		Map<String, String> params = new HashMap<String, String>();
		// The payload mixes non-ASCII characters with XML special characters, so the request
		// encoding and the escaping in both directions are exercised.
		params.put("dataJson", "{\"user_name\":\"小明\",\"note\":\"a<b & c\"}");
		String result = WebServiceClient.callWebService("Login", params);

		assertEquals("{\"err_code\":\"0\",\"msg\":\"Login\",\"data\":{\"user_name\":\"小明\",\"note\":\"a<b & c\"}}",
				result);
		assertEquals("Login", seen.get("method"));
		assertEquals("appUser", seen.get("user"));
		assertEquals("p<&>w", seen.get("password"));
		// The actual header value is passed as the failure message, so a wrong Content-Type is
		// shown when the check fails.
		assertTrue(seen.get("contentType"), seen.get("contentType").startsWith("application/soap+xml"));

		HeadsetState.webServiceUrl = root + "/Broken.asmx";
		// Same call and parameters, but the endpoint now answers 500, and callWebService must
		// return null.
		assertNull(WebServiceClient.callWebService("Login", params));
	}
}
