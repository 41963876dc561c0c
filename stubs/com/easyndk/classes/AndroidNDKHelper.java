/*
 * Stand-in for the Java side of the EasyNDK bridge to the game's native code, which cannot be
 * had here. A message is a JSON text {"method": name, "params": {...}}, "params" optional.
 * The native side's messages come in through ReceiveNativeMessage; the messages sent to the
 * native side go to the log under the tag AndroidNDKHelper.
 */
package com.easyndk.classes;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidNDKHelper {

	private static final String TAG = "AndroidNDKHelper";
	private static Object receiver = null;

	public static void SetNDKReciever(Object reciever) {
		receiver = reciever;
	}

	/** Called by the native side: calls the receiver's public method that the message names. */
	public static void ReceiveNativeMessage(String message) throws Exception {
		JSONObject json = new JSONObject(message);
		String method = json.getString("method");
		JSONObject params = json.optJSONObject("params");
		if (params == null)
			receiver.getClass().getMethod(method).invoke(receiver);
		else
			receiver.getClass().getMethod(method, JSONObject.class).invoke(receiver, params);
	}

	public static void SendMessageWithParameters(String method, JSONObject params) {
		JSONObject message = new JSONObject();
		try {
			message.put("method", method);
			message.put("params", params); // a null leaves "params" out
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		Log.i(TAG, message.toString());
	}
}
