package com.imageloader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the sign-up form sent as "data": Base64 of the UTF-8 text, without line breaks.
 */
public class Secure {

	public String getEncode(String text) {
		return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}
}
