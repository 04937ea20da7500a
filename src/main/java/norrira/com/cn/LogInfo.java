/*
 * Wraps the cache-file JSON object and appends records to its "logs" array, creating the array on
 * first use; SaveInfoToFileThread writes the returned object back to the file.
 */
package norrira.com.cn;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实际传送给服务器的日志 json对象.
 */
public final class LogInfo {
	private JSONObject logJSON;

	public LogInfo(JSONObject logJSON) {
		this.logJSON = logJSON;
	}

	public LogInfo add(Info info) {
		try {
			// Only EventInfo records are added; any other Info leaves the JSON unchanged.
			if (info instanceof EventInfo) {
				if (logJSON.has("logs")) {
					logJSON.getJSONArray("logs").put(info.toJSONObject());
				} else {
					logJSON.put("logs", new JSONArray().put(info
							.toJSONObject()));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return this;
	}

	public JSONObject getJSONObject() {
		return logJSON;
	}

}
