/*
 * Static HTTP helpers. postForm sends a map of fields as a URL-encoded POST body through a new
 * Apache DefaultHttpClient. On status 200 it reads the whole reply with readStream and decodes it
 * with the same charset that encoded the form.
 */
package cn.com.beltaren.guolongsleep.util.net;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class NetUtil {

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes both
	 * streams; a null stream yields null rather than an empty array.
	 */
	public static byte[] readStream(InputStream instream) throws Exception {
		byte[] temp = null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();

		if (instream != null) {
			int len = -1;
			byte[] buffer = new byte[1024];
			while ((len = instream.read(buffer)) != -1) {
				output.write(buffer, 0, len);

			}

			output.close();
			instream.close();
			temp = output.toByteArray();
			return temp;

		}

		return null;
	}

	public static String postForm(String url, Map<String, String> params,
			String encode) throws Exception {
		String result = null;

		List<NameValuePair> paraList = new ArrayList<NameValuePair>();
		if (params != null && !params.isEmpty()) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				paraList.add(new BasicNameValuePair(entry.getKey(), entry
						.getValue()));
			}

		}

		UrlEncodedFormEntity entity = null;
		entity = new UrlEncodedFormEntity(paraList, encode);

		// 利用httpPOst方法进行访问

		HttpPost request = new HttpPost(url);
		request.setEntity(entity);
		HttpClient client = new DefaultHttpClient();
		HttpResponse response = client.execute(request);

		// Every status other than 200 leaves result null, so callers see null for any non-200
		// response.
		if (response.getStatusLine().getStatusCode() == 200) {

			InputStream in = response.getEntity().getContent();

			result = new String(readStream(in), encode);

		}

		return result;
	}
}
