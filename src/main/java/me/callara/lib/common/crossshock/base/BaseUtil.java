/*
 * Static helpers used by the screens and the network layer: number formatting, AES string
 * encryption stored as Base64 text, MD5 hex digests, device and package identifiers, and dialogs.
 * The progress indicator is one static Dialog. startIndicator creates and shows it, endIndicator
 * dismisses it and clears the field, and Api calls this pair around each request. Several helpers
 * catch exceptions, print them, and return null, -1 or an empty string instead of throwing.
 */
package me.callara.lib.common.crossshock.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import me.callara.lib.common.crossshock.etc.Base64;
import me.callara.lib.crossshock.R;

public class BaseUtil {
	/**
	 * Holds the only tracked indicator dialog. It is null before the first show and after
	 * endIndicator, so a second startIndicator while one is visible changes nothing.
	 */
	private static Dialog dialog = null;

	public static void log(String msg) {
		Log.d("CrossShock", msg);
	}

	/**
	 * 천 단위로 콤마가 붙은 String으로 return
	 * 
	 * @param nCnt
	 */

	public static String makeCommaType(int nCnt) {
		// Example: 1234567 gives "1,234,567". Setting the separator explicitly keeps a comma even
		// in locales whose default grouping symbol differs.
		String fm = "###,###";

		DecimalFormat df = new DecimalFormat(fm);
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();

		dfs.setGroupingSeparator(',');
		df.setGroupingSize(3);

		df.setDecimalFormatSymbols(dfs);
		return df.format(nCnt);

	}

	@SuppressLint("TrulyRandom")
	public static String encrypt(String _rawString, String _rawKey) {
		String retStr = null;

		// Null or empty input is handed back unchanged instead of being encrypted.
		if (_rawString == null || _rawString.length() == 0)
			return _rawString;

		SecretKeySpec skeySpec = null;

		try {
			// Key bytes use the platform default charset. A null key fails here and returns null.
			// A key whose length AES rejects fails at init below, is caught, and also gives null.
			skeySpec = new SecretKeySpec(_rawKey.getBytes(), "AES");
		} catch (Exception e) {
			e.printStackTrace();
			return retStr;
		}

		try {
			// The bare name "AES" leaves mode and padding to the provider default. decrypt uses
			// the same name, so the two stay compatible.
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			// Plaintext is encoded as UTF-8, and the cipher bytes are Base64-encoded so the result
			// is text. decrypt reverses both steps.
			retStr = Base64.encode(cipher.doFinal(_rawString.getBytes("UTF-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retStr;
	}

	public static String decrypt(String _encryptedString, String _rawKey) {
		String retStr = null;
		if (_encryptedString == null || _encryptedString.length() == 0)
			return _encryptedString;

		SecretKeySpec skeySpec = null;
		try {
			skeySpec = new SecretKeySpec(_rawKey.getBytes(), "AES");
		} catch (Exception e) {
			e.printStackTrace();
			return retStr;
		}

		Cipher cipher = null;

		String decryptedString = null;
		byte[] encrypted = null;
		byte[] decrypted = null;

		try {
			cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);

			// Malformed Base64, a wrong key or bad padding each throw here. They are caught, and
			// null is returned.
			encrypted = Base64.decode(_encryptedString);
			decrypted = cipher.doFinal(encrypted);

			decryptedString = new String(decrypted, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			encrypted = null;
			decrypted = null;
			cipher = null;
		}

		return decryptedString;
	}

	public static String makeMD5(String reqParam) {
		StringBuffer md5StrBuf = new StringBuffer();

		MessageDigest md = null;

		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();

			byte[] buffer = reqParam.getBytes();

			md.update(buffer);

			byte[] digest = md.digest();

			for (int i = 0; i < digest.length; i++) {
				// Each byte becomes two lowercase hex digits, high nibble first, so 0x0A gives
				// "0a" and keeps its leading zero; a 16-byte digest yields 32 characters. A null
				// input throws inside the try and returns an empty string.
				md5StrBuf.append(Integer.toString((digest[i] & 0xf0) >> 4, 16));
				md5StrBuf.append(Integer.toString(digest[i] & 0x0f, 16));
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			md = null;
		}

		return md5StrBuf.toString();
	}

	public static void startIndicator(Context _ctx) {
		// A new dialog is built only when none is showing, so repeated calls do not stack
		// spinners. A dialog the user cancelled (it is cancelable) is replaced.
		if (dialog == null || dialog.isShowing() == false) {
			dialog = new Dialog(_ctx, R.style.ProgressDialog);
			dialog.addContentView(new ProgressBar(_ctx),
					new ViewGroup.LayoutParams(120, 120));
			dialog.setCancelable(true);

			try {
				// show() can throw if the context's window is gone, for example on a finishing
				// activity. That failure is only logged.
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static void endIndicator() {
		if (dialog != null) {
			try {
				dialog.dismiss();
				// The field is cleared only after dismiss succeeds, so a failed dismiss keeps the
				// reference for the next isShowing check.
				dialog = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static int getScreenOrientation(Context context) {
		int nRotation;

		// The context must be an Activity or the cast throws. For example, 720x1280 gives
		// portrait, and equal sides give the square constant.
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();

		if (display.getWidth() == display.getHeight())
			nRotation = Configuration.ORIENTATION_SQUARE;
		else if (display.getWidth() < display.getHeight())
			nRotation = Configuration.ORIENTATION_PORTRAIT;
		else
			nRotation = Configuration.ORIENTATION_LANDSCAPE;

		return nRotation;
	}

	@SuppressLint("NewApi")
	public static String getDeviceID(Context context) {
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;

		// Concatenating with "" turns a null value into the text "null" instead of throwing.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						context.getContentResolver(),
						Settings.Secure.ANDROID_ID);

		// The Android ID hash fills the high 64 bits. The device ID hash, shifted left 32, is OR'd
		// with the SIM serial hash to fill the low 64 bits.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

		String deviceId = deviceUuid.toString();
		return deviceId;
	}

	public static long getDeviceCtn(Context _ctx) {
		TelephonyManager telephonyManager;
		long returnValue;

		telephonyManager = (TelephonyManager) _ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// Example: "+821012345678" becomes 1012345678, and any leading zero is lost in
			// parsing. A null number or non-digit text falls to the catch and returns -1.
			String deviceCtn = telephonyManager.getLine1Number().replaceAll(
					"\\+82", "");

			if (deviceCtn.contains("+"))
				deviceCtn = deviceCtn.replaceAll("\\+", "");

			returnValue = Long.parseLong(deviceCtn);
		} catch (Exception e) {
			returnValue = -1;
			e.printStackTrace();
		}

		return returnValue;
	}

	public static String getDeviceModel() {
		return Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getVersionName(Context _ctx) {
		String rtnVer = null;

		PackageInfo pi;
		try {
			pi = _ctx.getPackageManager().getPackageInfo(
					_ctx.getPackageName(), 0);

			String version = pi.versionName;
			int depth = version.split("\\.").length;

			if (depth > 3) {
				version = version.substring(0, version.lastIndexOf("."));
			}
			rtnVer = version.replace(".", "");

		} catch (PackageManager.NameNotFoundException e) {
		}

		return rtnVer;
	}

	public static String moneyUnit(String price) {
		// Example: "1234567.8" rounds to "1,234,568". Non-numeric text throws
		// NumberFormatException to the caller.
		DecimalFormat comma_price = new DecimalFormat("#,##0");
		String priceUnit = comma_price.format(Double.parseDouble(price));

		return priceUnit;
	}

	public static void showAlertDialog(final Context ctx, String title,
			String msg, String btnText) {
		try {
			// The themed wrapper applies the library's alert style. Because setCancelable is
			// false, only the button closes the dialog, and exceptions while showing are
			// swallowed.
			new AlertDialog.Builder(new ContextThemeWrapper(ctx,
					R.style.AlertDialogCustom))
					.setTitle(title)
					.setMessage(msg)
					.setPositiveButton(btnText,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).setCancelable(false).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
