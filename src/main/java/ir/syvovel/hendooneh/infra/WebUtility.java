package ir.syvovel.hendooneh.infra;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Talks to the game's web service: each call posts {"method": name, "params": data} as JSON.
 */
public class WebUtility {

	private static final String SERVICE_URL = "http://counter.example/service/";

	/**
	 * Posts the data for the named method and returns the service's answer.
	 */
	public static String sendToServer(JSONObject data, String method) throws Exception {
		JSONObject request = new JSONObject();
		request.put("method", method);
		request.put("params", data);
		HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE_URL).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
		OutputStream out = conn.getOutputStream();
		out.write(request.toString().getBytes("UTF-8"));
		out.close();
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		StringBuilder result = new StringBuilder();
		String line;
		while ((line = in.readLine()) != null) {
			result.append(line);
		}
		in.close();
		conn.disconnect();
		return result.toString();
	}
}
