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
 * Posts form-encoded parameters (every caller asks for POST) and parses the reply as a JSON object. A failed request or a reply that is not JSON gives an empty object.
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
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod(method);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			return new JSONObject(NetworkConnect.readBody(con.getInputStream()));
		} catch (Exception e) {
			Log.e("JSONParser", "request failed: " + url, e);
			return new JSONObject();
		}
	}
}
