/*
 * Stand-in for the "shoumeng" platform's SDK (its sign-in and payment services), which cannot
 * be had here. Sign-in hands over the account that the host has set with setAccount, or an
 * error code when none is set; payment keeps the order and answers unpaid.
 */
package platform.sdk;

import android.app.Activity;

public final class PlatformSdk {

	public static final int ERROR_NO_ACCOUNT = 1;

	public interface Listener {
		void onLoginSuccess(String authorizationCode, String userId);

		void onLoginFailed(int errCode);

		void onLogout();
	}

	public static final class Order {
		public final int gameServer;
		public final String payInfo;
		public final int price;

		Order(int gameServer, String payInfo, int price) {
			this.gameServer = gameServer;
			this.payInfo = payInfo;
			this.price = price;
		}
	}

	private static Listener listener;
	private static String userId;
	private static String authorizationCode;
	private static Order lastOrder;

	private PlatformSdk() {
	}

	public static void init(Activity activity, Listener sdkListener) {
		listener = sdkListener;
	}

	/** The account that sign-in hands over; a null userId signs nobody in. */
	public static void setAccount(String accountUserId, String accountAuthorizationCode) {
		userId = accountUserId;
		authorizationCode = accountAuthorizationCode;
	}

	public static void login() {
		if (userId == null)
			listener.onLoginFailed(ERROR_NO_ACCOUNT);
		else
			listener.onLoginSuccess(authorizationCode, userId);
	}

	/** What the player does in the SDK's own screens. */
	public static void logout() {
		listener.onLogout();
	}

	/** Takes the order; returns whether it was paid, which it never is here. */
	public static boolean pay(int gameServer, String payInfo, int price) {
		lastOrder = new Order(gameServer, payInfo, price);
		return false;
	}

	public static Order lastOrder() {
		return lastOrder;
	}
}
