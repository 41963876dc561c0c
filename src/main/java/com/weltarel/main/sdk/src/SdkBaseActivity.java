/*
 * Connects a Cocos2d-x game activity to the platform SDK. onCreate registers a listener that
 * passes sign-in success, sign-in failure and logout on to abstract hooks that a subclass
 * implements. login, pay and doExit give the subclass its calls into the SDK and the activity. The
 * SDK has no listener until onCreate has run.
 */
package com.weltarel.main.sdk.src;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

import platform.sdk.PlatformSdk;

public abstract class SdkBaseActivity extends Cocos2dxActivity {

	private static final String TAG = "SdkBaseActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The engine activity's onCreate runs first, so the game view exists before the SDK is set
		// up.
		super.onCreate(savedInstanceState);
		PlatformSdk.init(this, new PlatformSdk.Listener() {
			@Override
			public void onLoginSuccess(String authorizationCode, String userId) {
				onGotAuthorizationCode(authorizationCode, userId);
			}

			@Override
			public void onLoginFailed(int errCode) {
				onGotError(errCode);
			}

			@Override
			public void onLogout() {
				logoutCallBack();
			}
		});
	}

	public abstract String getPlatform();

	public abstract void initialize(JSONObject prms);

	public abstract void onGotAuthorizationCode(String authorizationCode, String userId);

	public abstract void onGotError(int errCode);

	public abstract void logoutCallBack();

	protected void login() {
		PlatformSdk.login();
	}

	protected void pay(int gameServer, String payInfo, int price) {
		// The paid flag is only logged and is not returned to the caller. For example, an SDK
		// answer of false for gameServer=12 and price=9 logs a line ending " unpaid".
		boolean paid = PlatformSdk.pay(gameServer, payInfo, price);
		Log.i(TAG, "pay gameServer=" + gameServer + " payInfo=" + payInfo + " price=" + price
				+ (paid ? " paid" : " unpaid"));
	}

	/** Ends the game activity. */
	protected void doExit() {
		finish();
	}

	protected boolean isNullOrEmpty(String s) {
		return TextUtils.isEmpty(s);
	}
}
