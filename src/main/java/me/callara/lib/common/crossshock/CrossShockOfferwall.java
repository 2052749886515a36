/*
 * Keeps the offerwall's process-wide state in static fields: the app context, the app key, a user
 * key read from the device's ANDROID_ID setting, and the listener that the offerwall screen looks
 * up to report received rewards and closing. init fills all of these in one call. It marks the
 * library initialized only when the app key is non-empty, and then asks Api to send the game-start
 * request.
 */
package me.callara.lib.common.crossshock;

import android.content.Context;
import android.provider.Settings;

import me.callara.lib.common.crossshock.listener.CrossShockOfferwallListener;
import me.callara.lib.common.crossshock.network.Api;

public class CrossShockOfferwall {



    public static final boolean IS_DEBUG = true;
    public static final String CROSSSHOCK_API_SERVER_PROTOCOL_URI = "http://www.offerwall-api.example:9696/Client/";
    /**
     * Compared against the first '|'-separated field of each server reply in the activity and
     * fragment callbacks.
     */
    public static final int VALUE_RESULT_CODE_ERROR = 0;
    public static final int VALUE_RESULT_CODE_SUCCESS = 1;
    private static boolean isInitialized = false;
    private static String appKey	= null;
    private static String userKey	= null;
    private static Context context	= null;
    private static CrossShockOfferwallListener crossShockOfferwallListener		= null;

    public static void init(Context context, String appKey, CrossShockOfferwallListener listener) {
        setContext(context);
        setAppKey(appKey);
        setCrossShockOfferwallListener(listener);

        // Read through the given context, so a null context throws here after the context field
        // has already been set to null.
        setUserKey(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));

        // A null or empty key leaves the flag unchanged, so an earlier successful init stays in
        // effect and the game-start request below is still sent.
        if (appKey != null && appKey.length() > 0) {
            setInitialized(true);
        }
        if (isInitialized()) {
            //게임 시작전에 확인함.
            Api.protocolGameStart(context);
        }
    }

    public static boolean isInitialized() {
        return isInitialized;
    }

    public static void setInitialized(boolean isInitialized) {
        CrossShockOfferwall.isInitialized = isInitialized;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        CrossShockOfferwall.context = context;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static void setAppKey(String appKey) {
        CrossShockOfferwall.appKey = appKey;
    }

    public static String getUserKey() {
        return userKey;
    }

    public static void setUserKey(String userKey) {
        CrossShockOfferwall.userKey = userKey;
    }

    public static CrossShockOfferwallListener getCrossShockOfferwallListener() {
        return crossShockOfferwallListener;
    }

    public static void setCrossShockOfferwallListener(CrossShockOfferwallListener crossShockOfferwallListener) {
        CrossShockOfferwall.crossShockOfferwallListener = crossShockOfferwallListener;
    }

}
