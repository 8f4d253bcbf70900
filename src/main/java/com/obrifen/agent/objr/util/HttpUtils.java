/*
 * Sends HTTP POST requests with Basic credentials read from the shared ConfigProperties, and
 * returns the response body as a UTF-8 string. Both methods build the Authorization header the
 * same way, write a body only when it is non-null, then block while reading the whole response.
 * executeGetRequest also uses POST; it differs from executePostRequest only in setting no
 * Content-Type or Content-Length header.
 */
package com.obrifen.agent.objr.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;

public class HttpUtils {

	/**
	 * Captured once at class load, but the getters are called on each request, so credentials set
	 * later by loadProperties are still used.
	 */
	private static ConfigProperties configProperties = ConfigProperties.getConfigProperties();

	/**
	 * Sends the request data to the server as a POST with basic authentication
	 * and returns the response body.
	 * 
	 * @param urlWithQueryParams
	 * @param requestData
	 * @return
	 * @throws Exception
	 */
	public static String executeGetRequest(String urlWithQueryParams, String requestData) throws Exception {
		
		LogWriter.logger.debug("Get setting request initiated...");
	
		URL url = new URL(urlWithQueryParams);

		// Concatenation turns a missing value into "null": username "u" with no password gives
		// "u:null".
		String authStr = configProperties.getUsername() + ":" + configProperties.getPassword();

		String authEncoded = Base64.encodeBase64String(authStr.getBytes());

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		// Required before getOutputStream can be called; without it that call throws.
		connection.setDoOutput(true);

		connection.setRequestMethod("POST");

		connection.setRequestProperty("Authorization", "Basic " + authEncoded);

		if (requestData != null) {

			OutputStreamWriter writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");

			writer.write(requestData);

			writer.close();

		}

		// Sends the request if it has not been sent yet. A 4xx or 5xx status makes this throw
		// IOException instead of returning the error body.
		InputStream in = connection.getInputStream();

		String recievedString = IOUtils.toString(in, "UTF-8");
		LogWriter.logger.debug("Received String : "+recievedString);
		return recievedString;
	}

	/**
	 * This method sends post request to server
	 * 
	 * @param urlWithQueryParams
	 * @param requestData
	 * @return
	 * @throws Exception
	 */
	public static String executePostRequest(String urlWithQueryParams, String requestData) throws Exception {

		LogWriter.logger.debug("Get setting request initiated...");

		URL url = new URL(urlWithQueryParams);

		String authStr = configProperties.getUsername() + ":" + configProperties.getPassword();

		String authEncoded = Base64.encodeBase64String(authStr.getBytes());

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		connection.setDoOutput(true);

		connection.setRequestMethod("POST");

		connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");

		connection.setRequestProperty("Authorization", "Basic " + authEncoded);

		if (requestData != null) {
			connection.setRequestProperty("Content-Length", String.valueOf(requestData.length()));
		}

		if (requestData != null) {

			OutputStream outputStream = connection.getOutputStream();

			outputStream.write(requestData.getBytes("UTF-8"));
			outputStream.close();
		}

		InputStream in = connection.getInputStream();
		
		String recievedString = IOUtils.toString(in, "UTF-8");
		LogWriter.logger.debug("Received String : "+recievedString);
		return recievedString;
	}

}
