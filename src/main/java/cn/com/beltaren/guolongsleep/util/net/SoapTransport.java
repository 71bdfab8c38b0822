package cn.com.beltaren.guolongsleep.util.net;

import java.io.IOException;

import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.transport.ServiceConnection;

public class SoapTransport extends HttpTransportSE {

	/**
	 * Connect timeout in milliseconds: 30 seconds unless the constructor is given another value.
	 * getServiceConnection applies it to each connection.
	 */
	private int timeout = 30000;

	public SoapTransport(String url) {
		super(url);
	}

	public SoapTransport(String url, int timeout) {
		super(url);
		this.timeout = timeout;
	}

	protected ServiceConnection getServiceConnection(String url) throws IOException {
		HttpConnection connection = new HttpConnection(url);
		connection.setConnectTimeout(timeout);
		return connection;
	}
}
