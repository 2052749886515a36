/*
 * Wraps Android's Base64 codec: encoding gives a single line with no wrapping, and decoding uses
 * the default flags.
 */
package me.callara.lib.common.crossshock.etc;

public class Base64 {

	public static String encode(byte[] _data) {
		return android.util.Base64.encodeToString(_data, android.util.Base64.NO_WRAP);
	}

	public static byte[] decode(String _data) {
		return android.util.Base64.decode(_data, android.util.Base64.DEFAULT);
	}
}
