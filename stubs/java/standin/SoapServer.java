// Server stand-in for the app's one SOAP web service (HeadsetState.webServiceUrl, namespace HeadsetState.baseUrl),
// which can't be had: answers SOAP 1.2 (the ksoap2-style WebServiceClient) and SOAP 1.1 (ServiceRequest) posts
// on 127.0.0.1 from in-memory data, and serves the files it hands out URLs for.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Start with {@code SoapServer.start(port)} (0 = any free port) or {@code java standin.SoapServer [port]};
 * point the app at it with {@code HeadsetState.baseUrl = server.baseUrl()} and
 * {@code HeadsetState.webServiceUrl = server.webServiceUrl()}.
 */
public final class SoapServer {
	/** One SOAP method: reads its call and returns the reply object; ret, err_code and msg are added when absent. */
	public interface Handler {
		JsonObject handle(Call call) throws Fault;
	}

	/** The handlers by SOAP method name; each area adds its own with a register(map) method listed here. */
	static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<>();

	static {
		CoreHandlers.register(HANDLERS);
		SleepHandlers.register(HANDLERS);
		VipHandlers.register(HANDLERS);
		LoginHandlers.register(HANDLERS);
		MoreHandlers.register(HANDLERS);
		MusicHandlers.register(HANDLERS);
		DoctorHandlers.register(HANDLERS);
		ForumHandlers.register(HANDLERS);
		MessageHandlers.register(HANDLERS);
	}

	static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
	static final String SOAP11 = "http://schemas.xmlsoap.org/soap/envelope/";

	private final HttpServer http;
	private final Store store;

	private SoapServer(HttpServer http) {
		this.http = http;
		this.store = new Store(baseUrl());
	}

	/** Starts a server with empty data on 127.0.0.1 at the port (0 = any free port). */
	public static SoapServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		SoapServer server = new SoapServer(http);
		http.createContext("/", server::exchange);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "standin-soap");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		SoapServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println(server.port());
		System.out.println("baseUrl=" + server.baseUrl() + " webServiceUrl=" + server.webServiceUrl());
		Thread.currentThread().join();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** The value for HeadsetState.baseUrl (SOAP namespace and action prefix). */
	public String baseUrl() {
		return "http://127.0.0.1:" + port() + "/";
	}

	/** The value for HeadsetState.webServiceUrl (where the posts go). */
	public String webServiceUrl() {
		return baseUrl() + "WebService.asmx";
	}

	public Store store() {
		return store;
	}

	public void stop() {
		http.stop(0);
	}

	private void exchange(HttpExchange ex) throws IOException {
		try {
			if ("GET".equals(ex.getRequestMethod())) {
				String path = ex.getRequestURI().getPath();
				byte[] file = path.startsWith("/files/") ? store.files.get(path.substring(7)) : null;
				send(ex, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
			} else {
				soap(ex);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private void soap(HttpExchange ex) throws IOException {
		Document doc;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newDefaultInstance();
			f.setNamespaceAware(true);
			doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.getRequestBody().readAllBytes()));
		} catch (Exception e) {
			send(ex, 400, "text/plain", ("not a SOAP request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Element envelope = doc.getDocumentElement();
		String version = SOAP11.equals(envelope.getNamespaceURI()) ? SOAP11 : SOAP12;
		Element method = firstElement(firstChild(envelope, "Body"));
		if (method == null) {
			send(ex, 400, "text/plain", "no SOAP body".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> params = new LinkedHashMap<>();
		for (Node n = method.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				Element p = (Element) n;
				boolean nil = "true".equals(p.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"));
				params.put(p.getLocalName(), nil ? null : p.getTextContent());
			}
		}
		String name = method.getLocalName();
		String json = answer(new Call(name, params, store)).toString();
		String ns = method.getNamespaceURI() == null ? "" : method.getNamespaceURI();
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + version + "\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
				+ "<soap:Body><" + name + "Response xmlns=\"" + escape(ns) + "\"><" + name + "Result>" + json.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</" + name + "Result></" + name + "Response></soap:Body></soap:Envelope>";
		send(ex, 200, (version.equals(SOAP11) ? "text/xml" : "application/soap+xml") + "; charset=utf-8",
				body.getBytes(StandardCharsets.UTF_8));
	}

	/** Runs the method's handler; an unknown method is refused with 1 (unknown error). */
	JsonObject answer(Call call) {
		JsonObject reply;
		try {
			Handler h = HANDLERS.get(call.method);
			if (h == null) {
				throw new Fault(1, "未知的方法 " + call.method);
			}
			reply = Json.obj("ret", 0, "err_code", 0, "msg", "成功");
			synchronized (store) {
				for (Map.Entry<String, com.google.gson.JsonElement> e : h.handle(call).entrySet()) {
					reply.add(e.getKey(), e.getValue());
				}
			}
		} catch (Fault f) {
			reply = Json.obj("ret", f.code, "err_code", f.code, "msg", f.getMessage());
		}
		System.out.println("standin: " + call.method + " -> err_code " + reply.get("err_code"));
		return reply;
	}

	private static Element firstChild(Element parent, String localName) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName())) {
				return (Element) n;
			}
		}
		return null;
	}

	private static Element firstElement(Element parent) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String contentType(String path) {
		return path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") ? "image/jpeg"
				: path.endsWith(".wav") ? "audio/wav" : path.endsWith(".html") ? "text/html; charset=utf-8"
				: "application/octet-stream";
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			try (OutputStream os = ex.getResponseBody()) {
				os.write(body);
			}
		}
	}
}
