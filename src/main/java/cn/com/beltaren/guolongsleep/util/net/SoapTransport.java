package cn.com.beltaren.guolongsleep.util.net;

import java.io.IOException;

import e.c.b.a_2;
import e.c.b.g_2;

public class SoapTransport extends a_2 {

	/**
	 * Connect timeout in milliseconds: 30 seconds unless the constructor is given another value.
	 * c() applies it to each connection.
	 */
	private int timeout = 30000;

	public SoapTransport(String url) {
		super(url);
	}

	public SoapTransport(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}

	protected g_2 c(String url) throws IOException {
		HttpConnection connection = new HttpConnection(url);
		connection.setConnectTimeout(timeout);
		return connection;
	}
}
