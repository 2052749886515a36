/*
 * setUp makes sure the ad server is running and resets the library's static initialized flag. It
 * also creates a bare host Activity and sets ANDROID_ID to the test's name, which the library
 * returns as the user key. Because of this, clicks and points held at the server never carry over
 * between tests. The helpers open the offerwall the way a host would, click list rows, and detect
 * the progress indicator. Answers arrive asynchronously, so assertions go through waitFor before
 * they read views, toasts or listener calls.
 */
package me.callara.lib.common.crossshock;

import static me.callara.lib.common.crossshock.StandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.callara.lib.common.crossshock.activity.CrossShockAdListFragment;
import me.callara.lib.common.crossshock.activity.CrossShockOfferwallActivity;
import me.callara.lib.common.crossshock.listener.CrossShockOfferwallListener;
import me.callara.lib.common.crossshock.network.Api;
import me.callara.lib.crossshock.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The offerwall end to end: a plain host Activity, the offerwall and the ad server stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class CrossShockOfferwallTest {
    @Rule public TestName testName = new TestName();
    /**
     * Listener callbacks in arrival order, so a test can compare the whole sequence as one string.
     */
    private final List<String> heard = new ArrayList<>();
    private final CrossShockOfferwallListener listener = new CrossShockOfferwallListener() {
        @Override public void onCrossShockOfferwallClosed() { heard.add("closed"); }
        @Override public void onCrossShockOfferwallRewardReceived(int payAmount) { heard.add("reward " + payAmount); }
    };
    private Activity host;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // The flag is static and would otherwise carry over from the previous test.
        CrossShockOfferwall.setInitialized(false);
        host = Robolectric.setupActivity(Activity.class);
        // each test is its own user at the stand-in
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, testName.getMethodName());
    }

    /**
     * init comes first, then startActivity. Robolectric only records the Intent, so the offerwall
     * is built from it and setup() takes it through create, start and resume.
     */
    private ActivityController<CrossShockOfferwallActivity> open(String appKey) {
        CrossShockOfferwall.init(host, appKey, listener);
        host.startActivity(new Intent(host, CrossShockOfferwallActivity.class));
        return Robolectric.buildActivity(CrossShockOfferwallActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    private static ListView list(Activity offerwall) {
        return (ListView) offerwall.findViewById(R.id.ad_listview);
    }

    /**
     * Waits for the list, clicks the row at position, and waits until the offerwall has started an
     * Activity. peek leaves the Intent queued until getNextStartedActivity takes and returns it.
     */
    private static Intent clickAd(CrossShockOfferwallActivity offerwall, int position) throws Exception {
        waitFor(() -> list(offerwall).getAdapter() != null);
        list(offerwall).performItemClick(null, position, position);
        waitFor(() -> shadowOf(offerwall).peekNextStartedActivity() != null);
        return shadowOf(offerwall).getNextStartedActivity();
    }

    /**
     * Error alerts are AlertDialogs, so any other dialog that is showing is taken to be the
     * progress indicator.
     */
    private static boolean indicatorShowing() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!(dialog instanceof AlertDialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void initKeepsKeysAndReportsOnlyWithAKey() throws Exception {
        // An empty app key leaves the library uninitialized and shows no dialog at all.
        CrossShockOfferwall.init(host, "", listener);
        assertFalse(CrossShockOfferwall.isInitialized());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        CrossShockOfferwall.init(host, "boysg", listener);
        assertTrue(CrossShockOfferwall.isInitialized());
        assertEquals("boysg", CrossShockOfferwall.getAppKey());
        assertEquals("initKeepsKeysAndReportsOnlyWithAKey", CrossShockOfferwall.getUserKey());
        // With a key, the indicator shows at once and goes away once the server has answered.
        assertTrue(indicatorShowing());
        waitFor(() -> !indicatorShowing());
    }

    @Test
    public void offerwallListsAdsAndTellsTheHostItClosed() throws Exception {
        ActivityController<CrossShockOfferwallActivity> controller = open("boysg");
        CrossShockOfferwallActivity offerwall = controller.get();
        assertTrue(offerwall.getSupportFragmentManager().findFragmentById(R.id.ll_fragment) instanceof CrossShockAdListFragment);
        assertEquals(View.VISIBLE, offerwall.findViewById(R.id.imageViewBtnCheckPoint).getVisibility());
        waitFor(() -> list(offerwall).getAdapter() != null);

        ListView list = list(offerwall);
        // The server leaves out the asking app's own ad, so boysg sees the other two.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Puzzle Town", ((TextView) row.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("설치 후 5스테이지 클리어", ((TextView) row.findViewById(R.id.missionTextView)).getText().toString());
        assertEquals("120", ((TextView) row.findViewById(R.id.rewardTextView)).getText().toString());
        ImageView icon = (ImageView) row.findViewById(R.id.iv_banner);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
        // Without any click, a toast still says no points are held, because this new user has none
        // at the server.
        waitFor(() -> ShadowToast.showedToast("적립금이 존재하지 않습니다."));

        controller.pause().stop().destroy();
        // Closing gives exactly one closed callback and no reward.
        assertEquals("[closed]", heard.toString());
    }

    @Test
    public void adClickOpensTheStorePage() throws Exception {
        CrossShockOfferwallActivity offerwall = open("boysg").get();
        // Row 1 is the ad with key dragon, and the server answers its click with a market link for
        // that key.
        Intent store = clickAd(offerwall, 1);
        assertEquals("market://details?id=dragon", store.getDataString());
        assertTrue(store.hasCategory(Intent.CATEGORY_BROWSABLE));

        // a device with no store: no app takes the link
        shadowOf(offerwall.getApplication()).checkActivities(true);
        list(offerwall).performItemClick(null, 1, 1);
        waitFor(() -> ShadowToast.showedToast(offerwall.getString(R.string.txt_not_exists_appurl)));
    }

    @Test
    public void rewardForAnAdStartedElsewhereIsCheckedAndReceived() throws Exception {
        CrossShockOfferwallActivity offerwall = open("boysg").get();
        // The server records this click as made from boysg for the ad with key puzzle.
        clickAd(offerwall, 0);

        // the clicked app starts, then the user comes back and checks
        CrossShockOfferwall.init(host, "puzzle", listener);
        waitFor(() -> !indicatorShowing());
        // Switches back to boysg, so that check and receive ask under the key the points are held
        // for.
        CrossShockOfferwall.init(host, "boysg", listener);
        offerwall.findViewById(R.id.imageViewBtnCheckPoint).performClick();
        TextView points = (TextView) offerwall.findViewById(R.id.rewardTextView);
        waitFor(() -> points.getVisibility() == View.VISIBLE);
        assertEquals("120", points.getText().toString());
        assertEquals(View.VISIBLE, offerwall.findViewById(R.id.imageViewBtnReceivePoint).getVisibility());

        offerwall.findViewById(R.id.imageViewBtnReceivePoint).performClick();
        // Receiving passes the 120 to the listener, hides the amount and brings back the check
        // button.
        waitFor(() -> heard.contains("reward 120"));
        assertEquals("적립금을 수령했습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, points.getVisibility());
        assertEquals(View.VISIBLE, offerwall.findViewById(R.id.imageViewBtnCheckPoint).getVisibility());
    }

    @Test
    public void errorAnswersHideTheListAndToastTheirMessage() throws Exception {
        // The server answers the ad list request for an unknown app key with an error line. The
        // offerwall toasts its message and hides the list and the divider.
        CrossShockOfferwallActivity offerwall = open("unknown").get();
        waitFor(() -> ShadowToast.showedToast("등록되지 않은 앱입니다."));
        assertEquals(View.GONE, list(offerwall).getVisibility());
        assertEquals(View.GONE, offerwall.findViewById(R.id.line_divider).getVisibility());

        // A click for an unknown destination key gets the other error line, which is also shown as
        // a toast.
        Api.protocolClick(offerwall, "unknown");
        waitFor(() -> ShadowToast.showedToast("존재하지 않는 광고입니다."));
    }

    @Test
    public void unreachableServerShowsTheAlertInHostAndOfferwall() throws Exception {
        // No server listens on a port that has just been freed, so every request fails. The next
        // setUp's StandIn.start sets the real port again.
        StandIn.useProxyPort(StandIn.freePort());
        CrossShockOfferwall.init(host, "boysg", listener);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog inHost = ShadowAlertDialog.getLatestAlertDialog();

        open("boysg");
        // The offerwall shows its own alert, separate from the host's, and no indicator is left
        // showing.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != inHost && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(indicatorShowing());
    }
}
