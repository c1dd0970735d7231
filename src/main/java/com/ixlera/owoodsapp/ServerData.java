/*
 * Holds the server base address as a public, non-final static string that any class can read or
 * reassign.
 */
package com.ixlera.owoodsapp;

public class ServerData {

	public static String BaseUrl = "https://app-server.example/";
	
	}
