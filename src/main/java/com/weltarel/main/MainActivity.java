/*
 * Connects the Cocos2d-x game's native layer with the SDK base activity. onCreate stores this
 * activity in a static field and registers it as the AndroidNDKHelper receiver. The
 * JSONObject-taking methods such as login, pay and exit hand each request to the superclass. Login
 * results come back through onGotAuthorizationCode, which sends the code and user id to the native
 * side as "receiveLoginInfo" and sets the login flag; logoutCallBack clears it.
 */
package com.weltarel.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.mivino.fknsango_smmnsg.R;
import com.weltarel.main.sdk.src.SdkBaseActivity;
import com.easyndk.classes.AndroidNDKHelper;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends SdkBaseActivity {


	/**
	 * Set only in onCreate, so the static isLogin() throws NullPointerException if it is called
	 * before any instance has been created.
	 */
	private static MainActivity instances = null;
	private boolean isLogin = false;

	protected MainActivity getInstances(){
		return instances;
	}

    public static String getPlatformName()
    {
		return "Android_shoumeng";
	}
	
	
	/**
	 * Whether the player has signed in through the platform's SDK.
	 */
	public static boolean isLogin(){
		return instances.isLogin ;
	}

	public static void showToolBar(){
	}
	
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		instances = this ;
		AndroidNDKHelper.SetNDKReciever(this);
	}
	//强制设置565
	public Cocos2dxGLSurfaceView onCreateView()
	{
		Cocos2dxGLSurfaceView ret = new Cocos2dxGLSurfaceView(this);
		// Arguments are red, green, blue, alpha, depth and stencil bits: a 16-bit RGB565 surface
		// with no alpha channel, a 16-bit depth buffer and an 8-bit stencil buffer.
		ret.setEGLConfigChooser(5,6,5,0,16,8);
		return ret;
	}

	@Override
	public String getPlatform() {
		return "shoumeng";
	}

	public void setAppId(JSONObject prms) {
	}

	public void setAppKey(JSONObject prms) {
	}

	public void login(JSONObject prms){
		// The prms argument is ignored; the superclass login takes no parameters.
		super.login();
	}

	public void logout(){
        System.out.println("android logcat logout");
	}
	/**
	 * pay 参数说明
	 * coins.
	 *   uid.
	 *   payType.  (below is optional)
	 *   amount.
	 *   otherInfo.
	 *   groupId.   (gameServer)groupId is 'game'+serverid
	 */
    public void pay(JSONObject prms){
		System.out.println("android logcat pay prms="+prms.toString());
		try {
			String appUid = "";
			String coins = "";
			String uid = "";
			// These three stay null when absent, so the isNullOrEmpty checks below can leave them
			// out of payInfo.
			String otherInfo = null;
			String payType = null;
			String amount = null;
			String serverTime = "";
			int gameServer = 0;	//游戏区服
			String groupId = "";//游戏区服

			if(prms.has("appUid"))
				appUid = prms.getString("appUid");
			if(prms.has("coins"))
				coins = prms.getString("coins");
			if(prms.has("uid"))
				uid = prms.getString("uid");
			if(prms.has("groupId"))
				groupId = prms.getString("groupId");
			if(prms.has("serverTime"))
				serverTime = prms.getString("serverTime");
			if (prms.has("payType")) {
				payType = prms.getString("payType");
			}
			if (prms.has("amount")) {
				amount = prms.getString("amount");
			}
			if (prms.has("otherInfo")) {
				otherInfo = prms.getString("otherInfo");
			}



			// If coins is missing (empty string) or not an integer, this throws
			// NumberFormatException, which the JSONException catch does not handle. Integer
			// division truncates, so coins "155" gives price 15.
			int price = Integer.parseInt(coins);
            price = price / 10;
			// groupId "game12" gives gameServer 12; any groupId without the prefix leaves it at 0.
			if(groupId.startsWith("game"))
				gameServer = Integer.parseInt(groupId.substring(4));

			//uid+groupid...
			String payInfo = uid + "|" + groupId;
			if (!isNullOrEmpty(payType)) {
				payInfo += "|" + payType;
			}
			if (!isNullOrEmpty(amount)) {
				payInfo += "|" + amount;
			}
			if (!isNullOrEmpty(otherInfo)) {
				payInfo += "|" + otherInfo;
			}
			System.out.println("android logcat str="+payInfo);
			super.pay(gameServer, payInfo, price);
		}
		catch(JSONException e){
			e.printStackTrace();
			Log.e("SdkBaseActivity", "pipa pay error with e=" + e.toString());
		}
	}

	public void exit(JSONObject prms){
		doExit();
	}

	public void pause(JSONObject prms){
		Log.v("SampleSelector", "传过来的参数是 : ");
	}

	public void enterPlatform(JSONObject prms){
		new AlertDialog.Builder( this).setMessage("此功能暂未开启").setTitle("提示！").setPositiveButton("确定", new
				DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();

	}//enterPlatform
	////////////////////////////////////////////////////////////

	@Override
	public void onGotAuthorizationCode(String authorizationCode,String userId) {
		// A null or empty code shows a toast and leaves isLogin unchanged.
		if (TextUtils.isEmpty(authorizationCode)) {
			Toast.makeText(this, R.string.get_code_fail, Toast.LENGTH_LONG).show();
		}
		else
		{
			JSONObject returnObj = new JSONObject();//创建json对象
			try {
				returnObj.put("sid", authorizationCode);
				returnObj.put("state","0");
				returnObj.put("userId",userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			AndroidNDKHelper.SendMessageWithParameters("receiveLoginInfo", returnObj);
			// Set only after the message has been sent, even if one of the put calls above failed
			// and left returnObj incomplete.
			isLogin = true;
		}

	}

	@Override
	public void onGotError(int errCode) {

	}


	@Override
	public void initialize(JSONObject prms){

	}

	@Override
	public void logoutCallBack() {
		isLogin = false;
        System.out.println("android logcat logoutCallBack");
	}

}
