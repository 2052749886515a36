/*
 * Makes sure the ad server is running and HTTP goes through it, sets up HostActivity, then builds
 * the offerwall from the Intent the host started, because Robolectric only records started
 * Activities. It waits for the ad list, prints the title, mission and reward of each row, and then
 * takes the offerwall through pause, stop and destroy.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import me.callara.lib.common.crossshock.StandIn;
import me.callara.lib.common.crossshock.activity.CrossShockOfferwallActivity;
import me.callara.lib.crossshock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Runs the example host under Robolectric against the ad server stand-in and prints the rows the offerwall shows. */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        StandIn.start();
        HostActivity host = Robolectric.setupActivity(HostActivity.class);
        ActivityController<CrossShockOfferwallActivity> offerwall =
                Robolectric.buildActivity(CrossShockOfferwallActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ListView list = (ListView) offerwall.get().findViewById(R.id.ad_listview);
        // The list gets its adapter only after the ad list answer arrives; calling getCount before
        // that would throw on a null adapter.
        StandIn.waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("row: " + text(row, R.id.titleTextView) + " | " + text(row, R.id.missionTextView)
                    + " | " + text(row, R.id.rewardTextView) + " points");
        }
        // Destroying the offerwall is what makes the host's listener print its closed message.
        offerwall.pause().stop().destroy();
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }
}
