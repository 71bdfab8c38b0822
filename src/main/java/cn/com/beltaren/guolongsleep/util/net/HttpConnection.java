/*
 * Adapts a java.net HttpURLConnection to ksoap2's ServiceConnection interface so a ksoap2
 * transport can write a request body and read the reply through it. The constructor opens the
 * connection object at once. The request setters, connect, the stream getters and disconnect
 * forward straight to that object, and the remaining interface methods return null or 0, or do
 * nothing.
 */
package cn.com.beltaren.guolongsleep.util.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpConnection implements org.ksoap2.transport.ServiceConnection
{
	private HttpURLConnection connection;

	public HttpConnection(String url) throws IOException
	{
		URL ur = new URL(url);
		// openConnection only creates the connection object; no network traffic happens until
		// connect is called or a stream is opened.
		connection = (HttpURLConnection) ur.openConnection();
		connection.setUseCaches(false);
		// Output must be enabled before openOutputStream, or HttpURLConnection refuses to hand out
		// a request stream.
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	@Override
	public void setRequestProperty(String name, String value)
	{
		connection.setRequestProperty(name, value);
	}

	public void setConnectTimeout(int timeout)
	{
		connection.setConnectTimeout(timeout);
	}

	@Override
	public InputStream openInputStream() throws IOException
	{
		return connection.getInputStream();
	}

	@Override
	public void connect() throws IOException
	{
		connection.connect();
	}

	@Override
	public void disconnect()
	{
		connection.disconnect();
	}

	@Override
	public String getHost()
	{
		return null;
	}

	@Override
	public OutputStream openOutputStream() throws IOException
	{
		return connection.getOutputStream();
	}

	@Override
	public InputStream getErrorStream()
	{
		return connection.getErrorStream();
	}

	@Override
	public void setRequestMethod(String requestMethod) throws IOException
	{
		connection.setRequestMethod(requestMethod);
	}

	@Override
	public int getResponseCode() throws IOException
	{
		return 0;
	}

	@Override
	public void setFixedLengthStreamingMode(int timeout)
	{

	}

	@Override
	public List getResponseProperties() throws IOException
	{
		return null;
	}

	@Override
	public String getPath()
	{
		return null;
	}

	@Override
	public int getPort()
	{
		return 0;
	}

}
