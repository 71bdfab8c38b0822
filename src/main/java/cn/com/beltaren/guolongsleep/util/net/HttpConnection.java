package cn.com.beltaren.guolongsleep.util.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class HttpConnection implements e.c.b.g_2
{
	private HttpURLConnection connection;

	public HttpConnection(String url) throws IOException
	{
		URL ur = new URL(url);
		connection = (HttpURLConnection) ur.openConnection();
		connection.setUseCaches(false);
		connection.setDoOutput(true);
		connection.setDoInput(true);
	}

	@Override
	public void a(String name, String value)
	{
		connection.setRequestProperty(name, value);
	}

	public void setConnectTimeout(int timeout)
	{
		connection.setConnectTimeout(timeout);
	}

	@Override
	public InputStream c() throws IOException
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
	public String f()
	{
		return null;
	}

	@Override
	public OutputStream g() throws IOException
	{
		return connection.getOutputStream();
	}

	@Override
	public InputStream a()
	{
		return connection.getErrorStream();
	}

	@Override
	public void a(String requestMethod) throws IOException
	{
		connection.setRequestMethod(requestMethod);
	}

	@Override
	public int e() throws IOException
	{
		return 0;
	}

	@Override
	public void a(int timeout)
	{

	}

	@Override
	public List b() throws IOException
	{
		return null;
	}

	@Override
	public String getPath()
	{
		return null;
	}

	@Override
	public int d()
	{
		return 0;
	}

}
