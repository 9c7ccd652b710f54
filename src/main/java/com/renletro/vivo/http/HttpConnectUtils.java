/*
 * Wraps blocking HttpURLConnection requests: one static method downloads and decodes an image, two
 * GET methods return the response body as a UTF-8 string, and three POST methods send a body and
 * return the response as a UTF-8 string. The POST body is form fields built from a map, a raw
 * string, or a raw string labeled as JSON. Each request opens its own connection, reads the body
 * into bytes through StreamTool.read, then closes the stream and disconnects, so calls share no
 * state. The one instance method turns backslash-u escapes into characters. Every network method
 * blocks the calling thread until the body arrives or a timeout expires.
 */
package com.renletro.vivo.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpConnectUtils {

	/**
	 * 图片下载
	 */
	public static Bitmap getItemBitmap(String path) throws IOException {

		Bitmap bitmap = null;

		URL url = new URL(path);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		// Both timeouts are in milliseconds: 20 s to connect and 60 s to read.
		urlConn.setConnectTimeout(20 * 1000);
		urlConn.setReadTimeout(60 * 1000);
		// The status check only logs. Any status goes on to getInputStream, which throws
		// IOException for error statuses of 400 and up.
		if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			System.out.println("请求成功！");
		}

		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores each pixel in 2 bytes instead of the 4 of ARGB_8888. A 100×100 image
		// takes 20,000 bytes instead of 40,000, at the cost of alpha and colour depth.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		// Lets the system reclaim the pixel memory and decode again from the kept input when
		// needed; inInputShareable only has an effect together with inPurgeable.
		opt.inPurgeable = true;
		opt.inInputShareable = true;

		// 获取当前通道的数据流
		InputStream inputStream = urlConn.getInputStream();

		// decodeStream returns null when the bytes are not a decodable image, so callers must
		// handle a null result as well as an IOException.
		bitmap = BitmapFactory.decodeStream(inputStream, null, opt);

		inputStream.close();
		urlConn.disconnect();

		return bitmap;
	}

	/**
	 * 功能：unicode转中文
	 * 入口参数：unicode码
	 * 出口参数：中文 
	 */
	public String unescapeUnicode(String str) {
		// Only the decoded escapes (a backslash, 'u' and four hex digits) are collected and any
		// other text in str is dropped. An input with no escapes returns "".
		StringBuffer buffer = new StringBuffer();
		// 反向引用和预编译
		Pattern mPattern = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
		Matcher mMatcher = mPattern.matcher(str);
		char ch;
		while (mMatcher.find()) {
			// Four hex digits give 0 to 65535, which always fits in a char. For example, digits
			// 0041 parse to 65, 'A', and 00e9 parse to 233.
			ch = (char) Integer.parseInt(mMatcher.group(1), 16);
			buffer.append(ch);
		}
		return buffer.toString();
	}

	// http中get方式

	public static String sentGet(String urlStr) throws IOException {
		URL url = new URL(urlStr);

		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		urlConn.setConnectTimeout(20 * 1000);
		urlConn.setReadTimeout(60 * 1000);
		// As in getItemBitmap, this check only logs and any status continues to getInputStream.
		if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			System.out.println("请求成功！");
		}

		// 获取当前通道的数据流
		InputStream inputStream = urlConn.getInputStream();
		// The body is decoded as UTF-8 whatever charset the server declares.
		byte[] data = StreamTool.read(inputStream);
		inputStream.close();
		urlConn.disconnect();
		return new String(data, "UTF-8");
	}

	// http中get方式

	public static String sentGet(String urlStr, String params)
			throws IOException {
		// urlStr must already carry a query string, because params is joined with "&" and not "?".
		// For example, "base/list?page=1" with "size=10" requests "base/list?page=1&size=10".
		// params is appended without any encoding.
		URL url = new URL(urlStr + "&" + params);
		System.out.println("请求连接和参数*******************：" + urlStr + "&" + params);
		HttpURLConnection urlConn = (HttpURLConnection) url.openConnection();
		urlConn.setConnectTimeout(20 * 1000);
		urlConn.setReadTimeout(60 * 1000);
		if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			System.out.println("请求成功！");
		}

		// 获取当前通道的数据流
		InputStream inputStream = urlConn.getInputStream();
		byte[] data = StreamTool.read(inputStream);
		inputStream.close();
		urlConn.disconnect();
		return new String(data, "UTF-8");
	}

	// http中post方式

	
	public static String sentPost(String urlStr, HashMap<String, String> params)
			throws Exception {
		byte[] data = null;
		BufferedReader buf = null;
		URL url = new URL(urlStr);
		System.out.println("请求连接和参数：" + urlStr + "--分割线--" + params);
		try {
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			// Connect timeout is 60 s and read timeout 20 s, the reverse of the GET methods.
			urlConn.setConnectTimeout(60 * 1000);
			urlConn.setReadTimeout(20 * 1000);
			// setDoOutput(true) is what allows getOutputStream to send a request body, and with
			// the POST method set the body goes out as a POST.
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setInstanceFollowRedirects(true);

			urlConn.setRequestProperty("accept", "*/*");
			urlConn.setRequestProperty("Accept-Language", "zh-CN");
			urlConn.setRequestProperty("Charset", "UTF-8");

			// All request properties must be set before connect(); afterwards the connection
			// rejects further changes.
			urlConn.connect();

			DataOutputStream out = new DataOutputStream(
					urlConn.getOutputStream());
			// Writes the map as a form body of key=value pairs, adding "&" only while more keys
			// remain, so {a: "x y"} gives "a=x+y" with no trailing "&". Values are URL-encoded as
			// UTF-8 but keys are written as they are, and pair order follows HashMap iteration.
			Iterator<String> iter = params.keySet().iterator();
			while (iter.hasNext()) {
				String str = iter.next();
				out.write((str + "=" + URLEncoder.encode(params.get(str), "UTF-8") + (iter.hasNext() ? "&" : "")).getBytes());
			}
			out.flush();
			out.close();

			// Asking for the response code completes the request after the body is flushed and
			// closed. The second call reads the status the connection has already stored.
			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				System.out.println("请求成功！");
			}
			System.out.println("请求返回码：" + urlConn.getResponseCode());

			// 获取当前通道的数据流
			InputStream inputStream = urlConn.getInputStream();
			data = StreamTool.read(inputStream);
			inputStream.close();
			urlConn.disconnect();

		} catch (IOException e) {

			// Logs the trace and rethrows, so callers still receive the IOException; other
			// exceptions pass through uncaught.
			e.printStackTrace();
			throw e;
		} finally {
			if (buf != null) {
				buf.close();
			}
		}

		return new String(data, "UTF-8");

	}
	// http中post方式
	
	public static String sentPost(String urlStr, String params)
			throws Exception {
		byte[] data = null;
		BufferedReader buf = null;
		URL url = new URL(urlStr);
		System.out.println("请求连接和参数：" + urlStr + "--分割线--" + params);
		try {
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setConnectTimeout(60 * 1000);
			urlConn.setReadTimeout(20 * 1000);
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setInstanceFollowRedirects(true);

			urlConn.setRequestProperty("accept", "*/*");
			urlConn.setRequestProperty("Accept-Language", "zh-CN");
			urlConn.setRequestProperty("Charset", "UTF-8");

			urlConn.connect();

			DataOutputStream out = new DataOutputStream(
					urlConn.getOutputStream());
		
			// params is sent as given, turned into bytes with the platform default charset, and no
			// Content-Type is set. The caller must supply it already formatted and encoded, e.g.
			// "a=1&b=2".
			out.write(params.getBytes());
	
			out.flush();
			out.close();

			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				System.out.println("请求成功！");
			}
			System.out.println("请求返回码：" + urlConn.getResponseCode());

			// 获取当前通道的数据流
			InputStream inputStream = urlConn.getInputStream();
			data = StreamTool.read(inputStream);
			inputStream.close();
			urlConn.disconnect();

		} catch (IOException e) {

			e.printStackTrace();
			throw e;
		} finally {
			if (buf != null) {
				buf.close();
			}
		}

		return new String(data, "UTF-8");

	}
	public static String sentPostNet(String urlStr, String params)
			throws Exception {
		byte[] data = null;
		BufferedReader buf = null;
		URL url = new URL(urlStr);
		System.out.println("请求连接和参数：" + urlStr + "--分割线--" + params);
		try {
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();
			urlConn.setConnectTimeout(60 * 1000);
			urlConn.setReadTimeout(20 * 1000);
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setUseCaches(false);
			urlConn.setInstanceFollowRedirects(true);

			urlConn.setRequestProperty("accept", "*/*");
			urlConn.setRequestProperty("Accept-Language", "zh-CN");
			urlConn.setRequestProperty("Charset", "UTF-8");
			// Labels the body as JSON. Content-Length is taken from the same getBytes() used for
			// writing, so a 10-byte body declares "10" and the count matches what is sent.
			urlConn.setRequestProperty("Content-Type",
					"application/json");
			urlConn.setRequestProperty("Content-Length",
					String.valueOf(params.getBytes().length));

			urlConn.connect();

			DataOutputStream out = new DataOutputStream(
					urlConn.getOutputStream());
			out.write(params.getBytes());
			out.flush();
			out.close();

			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				System.out.println("请求成功！");
			}
			System.out.println("请求返回码：" + urlConn.getResponseCode());

			// 获取当前通道的数据流
			InputStream inputStream = urlConn.getInputStream();
			data = StreamTool.read(inputStream);
			inputStream.close();
			urlConn.disconnect();

		} catch (IOException e) {

			e.printStackTrace();
			throw e;
		} finally {
			if (buf != null) {
				buf.close();
			}
		}

		// Decodes the response bytes as UTF-8.
		return new String(data, "UTF-8");

	}
}
