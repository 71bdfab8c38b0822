/*
 * Network helpers for HTTP requests and the device's public address. Small wrappers build and
 * execute Apache HttpClient GET and POST requests, and postRequest sends a POST with no body and
 * returns the response text. getPublicIp queries one remote lookup service and then a second,
 * reading each through readUrl and pulling the address out of the text. Each executing call
 * creates its own client or connection, and the calls block.
 */
package cn.com.beltaren.guolongsleep.util.net;

import android.content.Context;
import android.util.Log;

import cn.com.beltaren.guolongsleep.util.data.DataCheckUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class IpAddressUtil {

	public static HttpGet createGet(final String strURL) {
        HttpGet mHttpGet = new HttpGet(strURL);

        return mHttpGet;
    }

    /**
     * Only the URL is carried by the returned request.
     */
    public static HttpPost createPost(final String strURL) {
        HttpPost mHttpPost = new HttpPost(strURL);
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时
        int timeoutConn = 3000;
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConn);
        return mHttpPost;
    }

    /**
     * DataCheckUtil.formatUrl adjusts the URL first. Connect and read timeouts are both 30
     * seconds. The method returns the body text on HTTP 200, and null on any other status or on a
     * protocol or I/O error.
     */
    public static String postRequest(final String strURL) {
        HttpParams httpParams;
        int timeoutConnection = 30000;
        String url = DataCheckUtil.formatUrl(strURL);
        try {
            HttpPost mHttpPost = new HttpPost(url);
            httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,
                    timeoutConnection);
            HttpConnectionParams.setSoTimeout(httpParams, timeoutConnection);
            DefaultHttpClient client = new DefaultHttpClient(httpParams);
            HttpResponse httpResponse;
            httpResponse = client.execute(mHttpPost);
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                return EntityUtils.toString(httpResponse.getEntity());

            } else {
                return null;
            }

        } catch (ClientProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Uses a new DefaultHttpClient with default parameters, and protocol and I/O errors go to the
	 * caller.
	 */
	public static HttpResponse executeGet(HttpGet httpGet)
            throws ClientProtocolException, IOException {
        HttpClient mHttpClient = new DefaultHttpClient();

        HttpResponse httpResponse = mHttpClient.execute(httpGet);// 执行相关操作(调用接口方法的地址)

        return httpResponse;
    }

    public static HttpResponse executePost(HttpPost httpPost)
            throws ClientProtocolException, IOException {
        HttpClient mHttpClient = new DefaultHttpClient();
        HttpResponse httpResponse = mHttpClient.execute(httpPost);// 执行相关操作(调用接口方法地址)

        return httpResponse;
    }

    public static String getIpAddress(Context ctx) { return getPublicIp(ctx); }

    public static String getPublicIp(final Context ctx) {
		// The random address is only the starting value; each lookup result replaces it. If
		// getIpFromSohu gives a value that DataCheckUtil.isEmpty reports as empty, the second
		// service's result is returned, even if that is empty. An exception keeps whatever value
		// ip held at that moment.
		String ip = randomIp();
		try {
			ip = getIpFromSohu();
			if (DataCheckUtil.isEmpty(ip)) {
				ip = getIpFromIp138();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * 搜狐 http://pv.sohu.com/cityjson?ie=utf-8 远程IP库
	 */
	private static String getIpFromSohu() {
		// Returns an empty string when the request or parsing fails.
		String ip = "";
		JSONObject jsonObject;
		try {
			URL iplookup = new URL("http://pv.sohu.com/cityjson?ie=utf-8");
			String ipcontent = readUrl(iplookup);
			// Text from the first brace onward is parsed as JSON, and the address is read from the
			// "cip" field. If there is no brace, indexOf gives -1 and substring throws; the catch
			// then leaves ip empty.
			ipcontent = ipcontent.substring(ipcontent.indexOf("{"));
			jsonObject = new JSONObject(ipcontent);
			Log.v("getIpFromSohu", "object::" + jsonObject.toString());
			ip = jsonObject.getString("cip");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ip;
	}

    /**
     * Reads the body only on HTTP 200, adding a newline after each line read as UTF-8.
     */
    private static String readUrl(URL url) {
        StringBuilder sb = null;
        try {
            InputStream is = null;
            BufferedReader br = null;

            String line = "";
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            if (c.getResponseCode() == HttpStatus.SC_OK) {
                is = c.getInputStream(); //获得服务器返回的输入流
                br = new BufferedReader(new InputStreamReader(is, "utf-8"));
                sb = new StringBuilder(); //用来存储响应数据
                while ((line = br.readLine()) != null) {
                    sb.append(line + "\n");
                }
                is.close();
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

	private static String randomIp(){
		Random rd = new Random();
		int[] ipArray = new int[3];
		for(int i = 0;i < ipArray.length;i++){
			ipArray[i] = rd.nextInt(256);
		}
		String ip = "104."+ipArray[0]+"."+ipArray[1]+"."+ipArray[2];
		return ip;
	}

	/***
	 * http://city.ip138.com/ip2city.asp 远程IP库
	 */
	private static String getIpFromIp138() {
		String ip="";
		try {
			URL iplookup = new URL("http://city.ip138.com/ip2city.asp");
			String ipcontent = readUrl(iplookup);
			int firstidx = ipcontent.indexOf("[") + 1;
			int lastidx = ipcontent.indexOf("]");
			ip = ipcontent.substring(firstidx,lastidx);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return ip;
	}

}
