// Stand-in for ksoap2's ServiceConnection, the connection that util/net/HttpConnection implements
// for HttpTransportSE. ksoap2 is not served by any registry.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface ServiceConnection {
	void connect() throws IOException;

	void disconnect();

	List getResponseProperties() throws IOException;

	int getResponseCode() throws IOException;

	void setRequestProperty(String name, String value);

	void setRequestMethod(String requestMethod) throws IOException;

	void setFixedLengthStreamingMode(int length);

	OutputStream openOutputStream() throws IOException;

	InputStream openInputStream() throws IOException;

	InputStream getErrorStream();

	String getHost();

	int getPort();

	String getPath();
}
