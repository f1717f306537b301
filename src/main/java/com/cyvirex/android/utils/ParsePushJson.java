/*
 * Parses a push-message JSON string into type, alert and, for notice types, authstatus, and keeps
 * the defaults for anything it cannot read. The stored type strings are the ones MMDNotification's
 * methods test to pick a category.
 */
package com.cyvirex.android.utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsePushJson {
	private String jsonString = "";
	private String alert = "";
	private String type = "0";
	/**
	 * lifeid is never read from the JSON; only its setter changes it.
	 */
	private String lifeid = "0";
	private String authstatus = "0";

	public ParsePushJson(String jsonString) {
		// Null or empty input logs an error and leaves every field at its default, including type
		// "0".
		if (jsonString == null || jsonString.length() <= 0) {
			Log.e("TTTT", "JSON 字符串有误，无法解析");
			return;
		}
		this.jsonString = jsonString;
		JsonUtility jsonUtility = new JsonUtility();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			this.type = jsonUtility.getJsonStringResult(jsonObject, "type");
			this.alert = jsonUtility.getJsonStringResult(jsonObject, "alert");
			JSONObject dataObject = jsonUtility.getJsonObjectResult(jsonObject,"data");
			// authstatus comes from the nested data object only for types "2" and "3", which is
			// the notice category.
			if (dataObject != null && (type.equals("2") || type.equals("3"))) {
				this.authstatus = jsonUtility.getJsonStringResult(dataObject, "authstatus");
			}
		} catch (JSONException e) {
			// If the JSON is malformed, fields set before the failure keep their new values and
			// the rest keep their defaults.
			e.printStackTrace();
		}
	}

	public String getJsonString() {
		return jsonString;
	}

	public void setJsonString(String jsonString) {
		this.jsonString = jsonString;
	}

	public String getAlert() {
		return alert;
	}

	public void setAlert(String alert) {
		this.alert = alert;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLifeid() {
		return lifeid;
	}

	public void setLifeid(String lifeid) {
		this.lifeid = lifeid;
	}

	public String getAuthstatus() {
		return authstatus;
	}

	public void setAuthstatus(String authstatus) {
		this.authstatus = authstatus;
	}

}
