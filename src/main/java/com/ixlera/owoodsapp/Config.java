/*
 * Constant strings shared in the package: a video code, a developer key, a project id and a
 * message key name.
 */
package com.ixlera.owoodsapp;

public class Config {
	public static final String YOUTUBE_VIDEO_CODE = "_oEA18Y8gM0";
	public static final String DEVELOPER_KEY = "YOUR_DEVELOPER_KEY";
	static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
	static final String MESSAGE_KEY = "message";
}
