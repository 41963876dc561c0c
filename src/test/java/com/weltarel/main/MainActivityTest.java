/*
 * Robolectric tests that drive MainActivity through the native-message bridge. Each test launches
 * a fresh activity and feeds JSON messages to AndroidNDKHelper.ReceiveNativeMessage, which calls
 * the activity's public method of that name. The tests then check what comes back through the
 * AndroidNDKHelper log tag, toasts, dialogs, standard output or PlatformSdk's recorded order.
 * PlatformSdk's account is static, so it is cleared before every launch. System.out is captured
 * for the logout checks and restored after each test.
 */
package com.weltarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;

import com.easyndk.classes.AndroidNDKHelper;
import com.mivino.fknsango_smmnsg.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import platform.sdk.PlatformSdk;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final PrintStream stdout = System.out;
	private MainActivity activity;

	@Before
	public void launch() {
		// Autoflush makes printed text visible in out.toString() straight away.
		System.setOut(new PrintStream(out, true));
		// With a null userId, PlatformSdk.login reports failure until a test sets an account.
		PlatformSdk.setAccount(null, null);
		// setup() runs the activity through onCreate, which registers the SDK listener that every
		// later callback needs.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void restoreOut() {
		System.setOut(stdout);
	}

	/** A message from the game's native side, as the bridge hands it to the activity. */
	private static void send(String method, String params) throws Exception {
		// A null params selects the bridge's no-argument lookup; for example, send("logout", null)
		// builds {"method":"logout"}.
		AndroidNDKHelper.ReceiveNativeMessage(params == null ? "{\"method\":\"" + method + "\"}"
				: "{\"method\":\"" + method + "\",\"params\":" + params + "}");
	}

	/** The messages sent to the native side. */
	private static String sent() {
		StringBuilder messages = new StringBuilder();
		// Only entries under this tag count, one per line, so an empty result means nothing was
		// sent.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AndroidNDKHelper"))
			messages.append(item.msg).append('\n');
		return messages.toString();
	}

	@Test
	public void gameStartsAndTakesMessages() throws Exception {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The GL view as first child shows that the inherited onCreate installed its view.
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

		send("pause", "{}");
		assertEquals("传过来的参数是 : ", ShadowLog.getLogsForTag("SampleSelector").get(0).msg);
	}

	/** A message naming no method of the activity throws NoSuchMethodException. */
	@Test
	public void emptyMessagesAreReached() throws Exception {
		send("setAppId", "{\"appId\":\"1\"}");
		send("setAppKey", "{\"appKey\":\"k\"}");
		// Passing needs no assertion: each call was found by reflection and returned without
		// throwing.
		send("initialize", "{}");
	}

	@Test
	public void platformNames() {
		assertEquals("Android_shoumeng", MainActivity.getPlatformName());
		assertEquals("shoumeng", activity.getPlatform());
		assertFalse(MainActivity.isLogin());
	}

	@Test
	public void loginSendsLoginInfo() throws Exception {
		PlatformSdk.setAccount("10086", "code-1");
		send("login", "{}");

		// Building the expected text through JSONObject makes it serialise the way the bridge's
		// message does, and the added newline matches sent().
		JSONObject info = new JSONObject("{\"method\":\"receiveLoginInfo\",\"params\":"
				+ "{\"sid\":\"code-1\",\"state\":\"0\",\"userId\":\"10086\"}}");
		assertEquals(info.toString() + "\n", sent());
		assertTrue(MainActivity.isLogin());
	}

	@Test
	public void loginWithoutCodeSendsNothing() throws Exception {
		// A user id with an empty code still reaches onLoginSuccess, and the activity is expected
		// to show the get_code_fail toast and stay logged out.
		PlatformSdk.setAccount("10086", "");
		send("login", "{}");
		assertEquals(activity.getString(R.string.get_code_fail), ShadowToast.getTextOfLatestToast());
		assertFalse(MainActivity.isLogin());

		// The reset lets the null check below see only toasts from the failed sign-in.
		ShadowToast.reset();
		PlatformSdk.setAccount(null, null);
		send("login", "{}");
		assertNull(ShadowToast.getLatestToast());
		assertEquals("", sent());
	}

	@Test
	public void logoutReachesBothCallbacks() throws Exception {
		PlatformSdk.setAccount("10086", "code-1");
		send("login", "{}");
		send("logout", null);
		// The whole captured output must be exactly this one line.
		assertEquals("android logcat logout\n", out.toString());

		// This reaches logoutCallBack through the listener; endsWith allows for the earlier logout
		// line still in the buffer.
		PlatformSdk.logout();
		assertTrue(out.toString().endsWith("android logcat logoutCallBack\n"));
		assertFalse(MainActivity.isLogin());
	}

	@Test
	public void payHandsTheOrderToTheSdk() throws Exception {
		// Expected: 95 coins give price 9, "game12" gives server 12, and payInfo joins uid,
		// groupId and amount with "|".
		send("pay", "{\"coins\":\"95\",\"uid\":\"u1\",\"groupId\":\"game12\",\"amount\":\"60\"}");
		PlatformSdk.Order order = PlatformSdk.lastOrder();
		assertEquals(12, order.gameServer);
		assertEquals(9, order.price);
		assertEquals("u1|game12|60", order.payInfo);
		// PlatformSdk.pay answers false, so the first SdkBaseActivity line ends " unpaid".
		assertTrue(ShadowLog.getLogsForTag("SdkBaseActivity").get(0).msg.endsWith(" unpaid"));

		// Expected: "s3" gives server 0 and 10 coins give price 1, and payType and otherInfo
		// replace amount in payInfo.
		send("pay", "{\"coins\":\"10\",\"uid\":\"u2\",\"groupId\":\"s3\",\"payType\":\"alipay\","
				+ "\"otherInfo\":\"x\"}");
		order = PlatformSdk.lastOrder();
		assertEquals(0, order.gameServer);
		assertEquals(1, order.price);
		assertEquals("u2|s3|alipay|x", order.payInfo);
	}

	@Test
	public void exitFinishes() throws Exception {
		send("exit", "{}");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void enterPlatformAlertIsDismissed() throws Exception {
		send("enterPlatform", "{}");
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("此功能暂未开启", shadowOf(alert).getMessage().toString());

		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dismissal queued by the click before isShowing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(alert.isShowing());
	}
}
