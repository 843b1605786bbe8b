/*
 * Fetches a JSON array from a given URL and turns each element into an app entry with an id, name,
 * image URL and link.
 */
package com.evvelia.monanthailan.conponents;

import android.content.Context;

import com.evvelia.monanthailan.models.AppsModel;
import com.evvelia.monanthailan.services.GetJSONFromUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreService {
	public static int totalChapter = 0;

	public static List<AppsModel> getALL(Context context, String actionUrl) {
		GetJSONFromUrl getUrl = new GetJSONFromUrl(context);
		List<AppsModel> fileItems = new ArrayList<AppsModel>();
		try {
			// Waits on get() for the fetched text before parsing, and that text must be a JSON
			// array at its top level.
			String result = getUrl.execute(
					new String[] { actionUrl }).get();
			JSONArray filesObject = new JSONArray(result);
			for (int i = 0; i < filesObject.length(); i++) {
				JSONObject record = filesObject.getJSONObject(i);

				AppsModel file = new AppsModel();
				file.setId((record.getInt("Id")));
				file.setName(record.getString("Name"));
				file.setImageUrl(record.getString("ImageUrl"));
				file.setLink(record.getString("Link"));
				fileItems.add(file);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Failures are only printed, so the caller gets the entries parsed before the failure,
		// which is an empty list if the fetch or the array parse failed.
		return fileItems;
	}
}
