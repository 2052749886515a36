/*
 * Checks BaseUtil's encryption, hashing, number formatting and device readings against fixed
 * inputs under Robolectric. It also checks the indicator, alert and Activity-change helpers on an
 * offerwall Activity that is created but never resumed.
 */
package me.callara.lib.common.crossshock.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.telephony.TelephonyManager;

import me.callara.lib.common.crossshock.activity.CrossShockOfferwallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephonyManager;

/** BaseUtil's helpers and BaseActivity's helpers for subclasses. */
@RunWith(RobolectricTestRunner.class)
public class BaseUtilTest {

    @Test
    public void encryptsDecryptsAndHashes() {
        String key = "0123456789abcdef";
        // Round trip with a 16-character key: the encrypted text must differ from the input and
        // decrypt back to it, and empty text stays empty in both directions.
        String secret = BaseUtil.encrypt("포인트 1200", key);
        assertNotEquals("포인트 1200", secret);
        assertEquals("포인트 1200", BaseUtil.decrypt(secret, key));
        assertEquals("", BaseUtil.encrypt("", key));
        assertEquals("", BaseUtil.decrypt("", key));
        // The MD5 digest of abc, in lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", BaseUtil.makeMD5("abc"));
    }

    @Test
    public void formatsNumbers() {
        assertEquals("1,234,567", BaseUtil.makeCommaType(1234567));
        // moneyUnit takes a decimal string; the .4 does not appear in the result, and the
        // separators are added as in makeCommaType.
        assertEquals("9,876", BaseUtil.moneyUnit("9876.4"));
    }

    @Test
    public void readsDeviceFacts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));

        // Changing the telephony device ID from 111 to 222 changes the result, so the ID depends
        // on it; the first result has 36 characters.
        telephony.setDeviceId("111");
        String firstId = BaseUtil.getDeviceID(activity);
        telephony.setDeviceId("222");
        assertNotEquals(firstId, BaseUtil.getDeviceID(activity));
        assertEquals(36, firstId.length());

        // The +82 country prefix does not appear in the number returned, and a missing line number
        // gives -1.
        telephony.setLine1Number("+821012345678");
        assertEquals(1012345678L, BaseUtil.getDeviceCtn(activity));
        telephony.setLine1Number(null);
        assertEquals(-1L, BaseUtil.getDeviceCtn(activity));

        assertEquals(Build.MODEL, BaseUtil.getDeviceModel());
        assertEquals(Build.VERSION.RELEASE, BaseUtil.getOsVersion());
        assertEquals("100", BaseUtil.getVersionName(activity));
        assertEquals(Configuration.ORIENTATION_PORTRAIT, BaseUtil.getScreenOrientation(activity));
        // Adding the land qualifier switches the configuration, and the same activity then reports
        // landscape.
        RuntimeEnvironment.setQualifiers("+land");
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, BaseUtil.getScreenOrientation(activity));
    }

    @Test
    public void showsIndicatorAndAlertAndChangesActivity() {
        // Only created, which is enough for the dialogs and the Activity starts below.
        CrossShockOfferwallActivity activity = Robolectric.buildActivity(CrossShockOfferwallActivity.class).create().get();

        BaseUtil.startIndicator(activity);
        Dialog indicator = ShadowDialog.getLatestDialog();
        assertTrue(indicator.isShowing());
        // endIndicator takes no Activity, so BaseUtil keeps the dialog that startIndicator opened
        // until this call.
        BaseUtil.endIndicator();
        assertFalse(indicator.isShowing());

        BaseUtil.showAlertDialog(activity, "title", "message", "ok");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("message", shadowOf(alert).getMessage().toString());

        // The request code 7 reaches the started Activity unchanged.
        activity.changeActivityForResult(new Intent("next"), 7);
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // With false, the Intent gets exactly NEW_TASK and CLEAR_TASK.
        activity.changeActivityClearAllTask(new Intent("next"), false);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, shadowOf(activity).getNextStartedActivity().getFlags());
        // With true, the Intent gets CLEAR_TOP and SINGLE_TOP and the calling activity is
        // finishing afterwards.
        activity.changeActivity(new Intent("next"), true);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, shadowOf(activity).getNextStartedActivity().getFlags());
        assertTrue(activity.isFinishing());
    }
}
