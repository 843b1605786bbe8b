package com.evvelia.monanthailan.services;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the body of the URL in the background. A failed request gives an empty body and throws
 * nothing, since an exception on AsyncTask's worker thread would end the app.
 */
public class GetJSONFromUrl extends AsyncTask<String, Void, String> {
	/**
	 * The download itself needs no context.
	 */
	public GetJSONFromUrl(Context context) {
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
			try {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					body.write(buffer, 0, read);
				}
				in.close();
				return body.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
}
