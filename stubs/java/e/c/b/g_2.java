// Stand-in for ksoap2's org.ksoap2.transport.ServiceConnection, under the obfuscated name and member
// names that util/net/HttpConnection implements: a(String,String) = setRequestProperty,
// a(String) = setRequestMethod, a(int) = setFixedLengthStreamingMode, g() = openOutputStream,
// c() = openInputStream, a() = getErrorStream, e() = getResponseCode, b() = getResponseProperties,
// f() = getHost, d() = getPort. ksoap2 is not served by any registry.
package e.c.b;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface g_2 {
	void connect() throws IOException;

	void disconnect();

	List b() throws IOException;

	int e() throws IOException;

	void a(String name, String value);

	void a(String requestMethod) throws IOException;

	void a(int length);

	OutputStream g() throws IOException;

	InputStream c() throws IOException;

	InputStream a();

	String f();

	int d();

	String getPath();
}
