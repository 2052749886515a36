/*
 * Hosts the offerwall screen: a reward area with check and receive buttons above a container
 * holding CrossShockAdListFragment. Button taps send Api reward-check or reward-receive requests.
 * Their replies arrive in apiCallBack, which handles those two protocols itself and passes every
 * other protocol on to the fragment. A positive check shows the points and swaps the check button
 * for the receive button, while a receive reply reports the points to the listener stored in
 * CrossShockOfferwall and resets the area. Destroying the screen also notifies that listener.
 */
package me.callara.lib.common.crossshock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import me.callara.lib.common.crossshock.CrossShockOfferwall;
import me.callara.lib.common.crossshock.base.BaseActivity;
import me.callara.lib.common.crossshock.base.BaseFragment;
import me.callara.lib.common.crossshock.base.BaseUtil;
import me.callara.lib.common.crossshock.network.Api;
import me.callara.lib.crossshock.R;

public class CrossShockOfferwallActivity extends BaseActivity {



    private TextView textViewRewardPoint;
    private ImageView imageViewCheckReward;
    private ImageView imageViewReceiveReward;
    private ImageView imageViewPointIcon;

    /**
     * The only fragment placed in the container; apiCallBack forwards any protocol it does not
     * handle to this instance.
     */
    private BaseFragment currentFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crossshock_ad);

        textViewRewardPoint	= (TextView) findViewById(R.id.rewardTextView);
        imageViewPointIcon   = (ImageView)findViewById(R.id.imageViewPointIcon);
        imageViewCheckReward    = (ImageView)findViewById(R.id.imageViewBtnCheckPoint);
        imageViewReceiveReward    = (ImageView)findViewById(R.id.imageViewBtnReceivePoint);



        // Starting state: points, point icon and receive button hidden, only the check button
        // shown. A check that finds no points, and every handled receive reply, return the area to
        // this state.
        textViewRewardPoint.setVisibility(View.GONE);
        imageViewPointIcon.setVisibility(View.GONE);
        imageViewReceiveReward.setVisibility(View.GONE);
        imageViewCheckReward.setVisibility(View.VISIBLE);

        // The activity itself is the click listener for both buttons; see onClick.
        imageViewReceiveReward.setOnClickListener(this);
        imageViewCheckReward.setOnClickListener(this);

        currentFragment = new CrossShockAdListFragment();
        FragmentTransaction transaction =  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.ll_fragment, currentFragment);
        // Unlike commit, this does not throw if the activity state was already saved, though the
        // transaction can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void apiCallBack(Bundle bundle){
        String protocol = bundle.getString("protocol");
        String httpReturn = bundle.getString("httpReturn");
        String[] httpReturnSplit = httpReturn.split("\\|");
        // A null reply or a non-numeric first field throws here, because only the parsing inside
        // the success branches is caught.
        int resultCode	= Integer.parseInt(httpReturnSplit[0]);

        BaseUtil.log("protocol = " + protocol);
        if(protocol.equals("protocolRewardCheck")){
            if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_SUCCESS){
                try {
                    // Server points go through integer division by 10, so 95 shows as 9, and
                    // anything under 10 counts as none and keeps the receive button hidden.
                    int pointCount = Integer.parseInt(httpReturnSplit[1])/10;

                    if (pointCount > 0) {
                        textViewRewardPoint.setText(Integer.toString(pointCount));
                        textViewRewardPoint.setVisibility(View.VISIBLE);
                        imageViewPointIcon.setVisibility(View.VISIBLE);
                        imageViewReceiveReward.setVisibility(View.VISIBLE);
                        imageViewCheckReward.setVisibility(View.GONE);
                    } else {
                        textViewRewardPoint.setVisibility(View.GONE);
                        imageViewPointIcon.setVisibility(View.GONE);
                        imageViewReceiveReward.setVisibility(View.GONE);
                        imageViewCheckReward.setVisibility(View.VISIBLE);
                        Toast.makeText(this, "적립금이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(this, R.string.txt_not_exists_appurl , Toast.LENGTH_SHORT).show();
                }
            } else if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_ERROR){
                // Error replies: field 1 is a numeric code and field 2 is the message shown to the
                // user.
                int errorCode		= Integer.parseInt(httpReturnSplit[1]);
                String errorMessage = httpReturnSplit[2];
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }else if(protocol.equals("protocolRewardReceive")){
            if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_SUCCESS){
                try {
                    int pointCount = Integer.parseInt(httpReturnSplit[1])/10;
                    if (pointCount > 0) {
                        // The listener gets the divided value, so 500 server points are reported
                        // as 50; a result of zero is never reported.
                        if (CrossShockOfferwall.getCrossShockOfferwallListener() != null) {
                            CrossShockOfferwall.getCrossShockOfferwallListener().onCrossShockOfferwallRewardReceived(pointCount);
                        }

                        Toast.makeText(this, "적립금을 수령했습니다.", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(this, "적립금이 존재하지 않습니다.", Toast.LENGTH_SHORT).show();
                    }

                    // Whether or not points were received, the area returns to showing only the
                    // check button.
                    textViewRewardPoint.setVisibility(View.GONE);
                    imageViewPointIcon.setVisibility(View.GONE);
                    imageViewReceiveReward.setVisibility(View.GONE);
                    imageViewCheckReward.setVisibility(View.VISIBLE);
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(this, R.string.txt_not_exists_appurl , Toast.LENGTH_SHORT).show();
                }

            }else if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_ERROR) {
                int errorCode = Integer.parseInt(httpReturnSplit[1]);
                String errorMessage = httpReturnSplit[2];
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        }else{
            // 리스트 뿌려줌
            currentFragment.apiCallBack(bundle);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs on every destroy of this activity instance and does nothing when no listener was
        // given to init.
        if(CrossShockOfferwall.getCrossShockOfferwallListener() != null){
            CrossShockOfferwall.getCrossShockOfferwallListener().onCrossShockOfferwallClosed();
        }
    }

    @Override
    public void doUIProcess(Bundle bundle){

    }

    @Override
    public void onClick(View v) {
        // Only the two reward buttons are registered with this listener, and each tap sends a new
        // request without disabling the button.
        if(v == imageViewReceiveReward){
            // 포인트 지급 api
            Api.protocolRewardReceive(this);
        }else if(v == imageViewCheckReward){
            // 포인트 확인 api
            Api.protocolRewardCheck(this);
        }
    }
}
