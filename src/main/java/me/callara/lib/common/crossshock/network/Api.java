/*
 * Sends offerwall requests to a fixed server. Each protocol method builds a form-encoded body from
 * the device's Android ID and the app key. callAPI then shows the indicator and posts that body
 * through transferHTTP on a new thread. The outcome comes back as a Message to one static handler.
 * The handler hides the indicator and then either passes the bundle, with "protocol" and
 * "httpReturn", to the BaseActivity's apiCallBack, or shows an alert built from the bundle's
 * title, message and button text.
 */
package me.callara.lib.common.crossshock.network;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import me.callara.lib.common.crossshock.CrossShockOfferwall;
import me.callara.lib.common.crossshock.base.BaseActivity;
import me.callara.lib.common.crossshock.base.BaseUtil;

public class Api {
	/**
	 * Written by callAPI before each request and read when any response arrives, so overlapping
	 * calls share one value.
	 */
	private static boolean isShowingIndicator;

	public static void initApi(Context _ctx) {
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that first loads this class, so
	 * every callback and dialog runs there.
	 */
	private static final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isShowingIndicator)
				BaseUtil.endIndicator();

			Bundle bdle = msg.getData();
			boolean isSuccess = bdle.getBoolean("HttpResult");

			if (isSuccess) {
				// Only contexts that extend BaseActivity receive successful results; for any other
				// context the reply is dropped.
				if (msg.obj instanceof BaseActivity) {
					((BaseActivity) msg.obj).apiCallBack(msg.getData());
				}
			} else {
				String title = bdle.getString("title");
				String resultMessage = bdle.getString("resultMessage");

				String btnText = bdle.getString("btnText");

				// On failure msg.obj must be a Context that can host a dialog. The indicator is
				// ended here even when none was requested.
				BaseUtil.endIndicator();
				BaseUtil.showAlertDialog((Context) msg.obj, title,
						resultMessage, btnText);
			}
		}
	};

	public static void protocolGetList(final Context ctx) {
		// The Android ID serves as the user key. Values are concatenated without URL-encoding, so
		// they must not contain & or =.
		String userKey = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		String params = "UserKey=" + userKey + "&AppKey=" + CrossShockOfferwall.getAppKey();
		
		callAPI(ctx, "protocolGetList", "GetList.aspx", params, true);
	}
	
	public static void protocolGameStart(final Context ctx) {
		String userKey = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		String params = "UserKey=" + userKey + "&AppKey=" + CrossShockOfferwall.getAppKey();

		callAPI(ctx, "protocolGameStart", "GameStart.aspx", params, true);
	}
	
	public static void protocolClick(final Context ctx, final String destAppKey) {
		String userKey = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		String params = "UserKey=" + userKey + "&AppKey=" + CrossShockOfferwall.getAppKey() + "&DestAppKey=" + destAppKey;
		
		callAPI(ctx,  "protocolClick", "Click.aspx", params, true);
	}
	
	public static void protocolRewardCheck(final Context ctx) {
		String userKey = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		// RewardCheck.aspx is called with RewardClear=0 here and with 1 by protocolRewardReceive.
		// The protocol string in the result bundle is what tells the callback which call the reply
		// belongs to.
		String params = "UserKey=" + userKey + "&AppKey=" + CrossShockOfferwall.getAppKey() + "&RewardClear=" + 0;

		callAPI(ctx, "protocolRewardCheck", "RewardCheck.aspx", params, true);
	}

	public static void protocolRewardReceive(final Context ctx) {
		String userKey = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
		String params = "UserKey=" + userKey + "&AppKey=" + CrossShockOfferwall.getAppKey() + "&RewardClear=" + 1;

		callAPI(ctx, "protocolRewardReceive", "RewardCheck.aspx", params, true);
	}

	private static void callAPI(final Context ctx, final String protocol,
			final String protocolPage, final String params, final boolean isNeedShowIndicator) {
		BaseUtil.log("callAPI(" + protocol + "?=" + params + ")");

		try {
			// This is set before the thread starts so the handler reads the value for this call.
			isShowingIndicator = isNeedShowIndicator;

			if (isShowingIndicator)
				BaseUtil.startIndicator(ctx);

			new Thread(new Runnable() {
				@Override
				public void run() {
					String output = transferHTTP(ctx,
							"http://www.api.example:9696/Client/", protocolPage, params);

					// transferHTTP returns null on any exception, so null means failure, while an
					// empty body still counts as success.
					if (output == null) {
						Bundle bdle = new Bundle();

						bdle.putBoolean("HttpResult", false);
						bdle.putString("title", "\ufffd\uc0a4\u745c\ufffd");
						bdle.putString("resultMessage",
								"\ufffd\uaf55\ufffd\ub4c3\ufffd\uc359\ufffd\uac95 \ufffd\ubff0\u5bc3\uacd7\uae3d\ufffd\uae6d\ufffd\ubfc9 \u81fe\uba84\uc823\u5a9b\ufffd \ufffd\uc5f3\u5ac4\uacd5\uad79, \ufffd\uaf4c\u8e30\uafa9\uc4fd \ufffd\uc4f3\ufffd\ub59f\ufffd\uc520 \u907a\ub348\uc6fe\ufffd\ube40\ufffd\ub572\ufffd\ub58e.");
						bdle.putString("btnText", "\ufffd\uc197\ufffd\uc524");

						Message msg = handler.obtainMessage();
						// The context travels in msg.obj so the handler knows which screen gets
						// the callback or the alert.
						msg.obj = ctx;
						msg.setData(bdle);

						handler.sendMessage(msg);
					} else {
						Bundle bdle = new Bundle();

						bdle.putBoolean("HttpResult", true);
						bdle.putString("protocol", protocol);
						bdle.putString("httpReturn", output);

						Message msg = handler.obtainMessage();
						msg.obj = ctx;
						msg.setData(bdle);

						handler.sendMessage(msg);
					}
				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();

			// Only failures while starting the thread reach here. They post the same failure
			// bundle, so the user still sees the alert.
			Bundle bdle = new Bundle();

			bdle.putBoolean("HttpResult", false);
			bdle.putString("title", "\ufffd\uc0a4\u745c\ufffd");
			bdle.putString("resultMessage",
					"\ufffd\uaf55\ufffd\ub4c3\ufffd\uc359\ufffd\uac95 \ufffd\ubff0\u5bc3\uacd7\uae3d\ufffd\uae6d\ufffd\ubfc9 \u81fe\uba84\uc823\u5a9b\ufffd \ufffd\uc5f3\u5ac4\uacd5\uad79, \ufffd\uaf4c\u8e30\uafa9\uc4fd \ufffd\uc4f3\ufffd\ub59f\ufffd\uc520 \u907a\ub348\uc6fe\ufffd\ube40\ufffd\ub572\ufffd\ub58e.");
			bdle.putString("btnText", "\ufffd\uc197\ufffd\uc524");

			Message msg = handler.obtainMessage();
			msg.obj = ctx;
			msg.setData(bdle);

			handler.sendMessage(msg);
		}
	}

	private static String transferHTTP(final Context ctx, final String serverHost, final String protocolPage, String params) {
		BaseUtil.log("transferHTTP(" + serverHost + "/" + protocolPage  + "?" + params + ")");
		
		String rtnString = "";
		
		try {
			// Parameters go in the POST body as UTF-8 form data, not in the URL. The 5-second
			// connect and read timeouts bound how long the spinner can stay up.
			URL url = new URL(serverHost + protocolPage);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setAllowUserInteraction(false);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			
			DataOutputStream DOS = new DataOutputStream(connection.getOutputStream());
			DOS.write(params.getBytes("UTF-8"));
			DOS.flush();
		
			InputStream resultStream = connection.getInputStream();
			BufferedReader resultStreamBuffer = new BufferedReader(new InputStreamReader(resultStream, "UTF-8"));
			
			String readline = "";
			// Lines are rejoined with newlines, and the final trim removes the trailing one, so a
			// one-line reply comes back unchanged.
			while((readline = resultStreamBuffer.readLine()) != null){
			    rtnString += readline + "\n";
			}
			
			rtnString = rtnString.trim();
				
			DOS.close();
			resultStreamBuffer.close();
			resultStream.close();
			connection.disconnect();
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null on any error is the failure signal that callAPI checks.
			rtnString = null;
		}
		BaseUtil.log("rtnString=" + rtnString);
		return rtnString;
	}
}
