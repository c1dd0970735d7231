package com.ixlera.owoodsapp;

import android.util.Log;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Sends form-encoded parameters (in the body for POST, in the query string otherwise) and parses
 * the reply as a JSON object. A failed request or a reply that is not JSON gives an empty object.
 */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair p : params) {
				if (form.length() > 0)
					form.append('&');
				form.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
			boolean post = "POST".equals(method);
			if (!post && form.length() > 0)
				url += (url.contains("?") ? "&" : "?") + form;
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod(post ? "POST" : "GET");
			if (post) {
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = con.getOutputStream();
				out.write(form.toString().getBytes("UTF-8"));
				out.close();
			}
			return new JSONObject(NetworkConnect.readBody(con.getInputStream()));
		} catch (Exception e) {
			Log.e("JSONParser", "request failed: " + url, e);
			return new JSONObject();
		}
	}
}
