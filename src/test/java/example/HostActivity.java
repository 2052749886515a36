/*
 * Calls CrossShockOfferwall.init with an app key and a listener that prints each callback, then
 * asks to start CrossShockOfferwallActivity. RunExample picks up that Intent and builds the
 * offerwall from it.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import me.callara.lib.common.crossshock.CrossShockOfferwall;
import me.callara.lib.common.crossshock.activity.CrossShockOfferwallActivity;
import me.callara.lib.common.crossshock.listener.CrossShockOfferwallListener;

/** An example host app: it starts the library with its app key and opens the offerwall. */
public class HostActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrossShockOfferwall.init(this, "boysg", new CrossShockOfferwallListener() {
            @Override
            public void onCrossShockOfferwallClosed() {
                System.out.println("offerwall closed");
            }

            @Override
            public void onCrossShockOfferwallRewardReceived(int payAmount) {
                System.out.println("reward received: " + payAmount);
            }
        });
        // Under Robolectric this only records the Intent, so nothing opens until RunExample builds
        // the Activity from it.
        startActivity(new Intent(this, CrossShockOfferwallActivity.class));
    }
}
