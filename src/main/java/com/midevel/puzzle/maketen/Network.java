package com.midevel.puzzle.maketen;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to the ranking server over HTTP: sends a new high score and fetches the ranking.
 */
public class Network {
	private static final String TAG = "Network";
	// The ranking server. It points at this machine, where the server stand-in listens.
	static final String SERVER_URL = "http://127.0.0.1:18080";

	private static Network instance;

	public static synchronized Network getInstance() {
		if(instance == null) instance = new Network();
		return instance;
	}

	/**
	 * Sends the form fields pkg, uuid, name, score and lang. Returns whether the server took them.
	 */
	public boolean requestScore(HashMap<String, String> param) {
		try {
			StringBuilder body = new StringBuilder();
			for(Map.Entry<String, String> e : param.entrySet()){
				if(body.length() > 0) body.append('&');
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection)new URL(SERVER_URL + "/score").openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Log.e(TAG, "score not sent", e);
			return false;
		}
	}

	/**
	 * The ranking of a package, highest score first, as {name, score} rows.
	 */
	public List<String[]> requestRanking(String pkg) throws IOException {
		HttpURLConnection conn = (HttpURLConnection)new URL(SERVER_URL + "/ranking?pkg=" + URLEncoder.encode(pkg, "UTF-8")).openConnection();
		if(conn.getResponseCode() != HttpURLConnection.HTTP_OK) throw new IOException("ranking: HTTP " + conn.getResponseCode());
		List<String[]> rows = new ArrayList<String[]>();
		BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		try {
			// One row a line: the URL-encoded name, a tab, the score.
			for(String line = in.readLine(); line != null; line = in.readLine()){
				String[] row = line.split("\t");
				rows.add(new String[]{URLDecoder.decode(row[0], "UTF-8"), row[1]});
			}
		} finally {
			in.close();
		}
		return rows;
	}
}
