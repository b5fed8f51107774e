/*
 * Looks up a Minecraft account name through the public Mojang profile API and returns the player's
 * id as a hyphenated UUID string. It returns null when the HTTP status is not 200, when the id is
 * empty, or when a URL or I/O error occurs. formatUUID only inserts the hyphens and can be called
 * on its own.
 */
package com.elletra.mc8x9.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.minecraftforge.fml.common.FMLLog;

public class RestService {

	public static String getUUID(String mcaccount) {
		
		try {

			// The account name is appended to the path as given, without encoding.
			URL url = new URL("https://api.mojang.com/users/profiles/minecraft/" + mcaccount);

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept", "application/json");

			// Any status other than 200 is logged and treated as no result.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				FMLLog.bigWarning("Failed : HTTP error code : %d", conn.getResponseCode());
				conn.disconnect();
				return null;
			}

			BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));

			StringBuilder json = new StringBuilder();
			String line;
			FMLLog.fine("Output from Server .... \n");
			while ((line = br.readLine()) != null) {
				json.append(line);
			}

			br.close();
			conn.disconnect();
			// The body lines are joined without separators and parsed as one JSON object whose
			// "id" field holds the id without dashes.
			JsonObject response = new JsonParser().parse(json.toString()).getAsJsonObject();
			String uuid = response.get("id").getAsString();
			if (uuid != null && uuid.length() > 0) {
				return formatUUID(uuid);
			}
			else {
				return null;
			}

		}
		catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}
		catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Expects at least 20 characters and splits them 8-4-4-4-rest, e.g.
	 * "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef"; shorter
	 * input makes substring throw.
	 */
	public static String formatUUID(String uuid) {
		StringBuilder builder = new StringBuilder();
		builder.append(uuid.substring(0, 8)).append("-");
		builder.append(uuid.substring(8, 12)).append("-");
		builder.append(uuid.substring(12, 16)).append("-");
		builder.append(uuid.substring(16, 20)).append("-");
		builder.append(uuid.substring(20));
		return builder.toString();
	}

}
