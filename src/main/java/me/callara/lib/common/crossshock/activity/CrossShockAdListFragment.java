/*
 * Shows the offerwall's ad list and opens the ad the user picks. On each resume it asks Api for
 * the reward check and, unless a list request is already marked pending, for the list. Replies
 * come in through apiCallBack as a bundle with the protocol name and a '|'-separated reply whose
 * first field is the result code. A list reply becomes one map per ad for CrossShockAdListAdapter,
 * a row tap sends a click request with that ad's key, and a successful click reply's URI is
 * launched as a browsable intent.
 */
package me.callara.lib.common.crossshock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Hashtable;

import me.callara.lib.common.crossshock.CrossShockOfferwall;
import me.callara.lib.common.crossshock.base.BaseFragment;
import me.callara.lib.common.crossshock.base.BaseUtil;
import me.callara.lib.common.crossshock.network.Api;
import me.callara.lib.crossshock.R;

public class CrossShockAdListFragment extends BaseFragment{

    // 광고 select 용
    ArrayList<Hashtable<String, String>> adv_list;
    private Activity mActivity;
    private ListView itemListView;
    private View divider;
    private CrossShockAdListAdapter mCopleAdListAdapter;
    private Dialog coisDialog;
    /**
     * Set before a list request and cleared only by an error reply, so after a successful list
     * this fragment instance does not fetch it again on later resumes.
     */
    private boolean isAdListLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.crossshock_ad_list, null);

        itemListView = (ListView) v.findViewById(R.id.ad_listview);

        divider = v.findViewById(R.id.line_divider);


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 광고 리스트 api 호출
        if(!isAdListLoading){
            isAdListLoading = true;
            Api.protocolGetList(mActivity);
        }
        // 포인트 체크 api 호출
        Api.protocolRewardCheck(mActivity);
    }

    @Override
    public void apiCallBack(Bundle bundle){
        String protocol = bundle.getString("protocol");
        String httpReturn = bundle.getString("httpReturn");
        String[] httpReturnSplit = httpReturn.split("\\|");
        // A null reply or a non-numeric first field throws here, because nothing in this method
        // catches it.
        int resultCode	= Integer.parseInt(httpReturnSplit[0]);
        BaseUtil.log("protocol = " + protocol);
        if(protocol.equals("protocolGetList")){
            if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_SUCCESS){

                String appName			= "";
                String appKey			= "";
                String appIcon			= "";
                String appDesc			= "";
                String rewardPoint		= "";

                adv_list = new ArrayList<Hashtable<String, String>>();
                // Each ad field splits on '&' into name, key, icon file name, description and
                // points; the icon file name is appended to the server's Icon path to form the
                // download URL.
                for(int i = 1; i < httpReturnSplit.length; i++){
                    String adString = httpReturnSplit[i];
                    String[] ad = adString.split("\\&");
                    appName			= ad[0];
                    appKey			= ad[1];
                    appIcon			= "http://www.offerwall-api.example/Icon/" + ad[2];
                    appDesc		= ad[3];
                    // 서버 포인트를 10 단위로 나눠 표시
                    rewardPoint 	= Integer.toString(Integer.parseInt(ad[4])/10);

                    Hashtable<String, String> tableAdList = new Hashtable<String, String>();
                    tableAdList.put("appName", appName);
                    tableAdList.put("appKey", appKey);
                    tableAdList.put("appIcon", appIcon);
                    tableAdList.put("appDesc", appDesc);
                    tableAdList.put("rewardPoint", rewardPoint);
                    adv_list.add(tableAdList);
                }
                // adv_list cannot be null here, so only the size matters: a success reply with no
                // ads hides the list.
                if(adv_list != null && adv_list.size() > 0){
                    itemListView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);

                    mCopleAdListAdapter = new CrossShockAdListAdapter(mActivity, R.layout.crossshock_ad_list_item, adv_list);
                    itemListView.setAdapter(mCopleAdListAdapter);

                    // Reads adv_list at tap time. Each successful reply replaces the list and the
                    // adapter together, so a row position always indexes the list that row was
                    // built from.
                    itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String appKey = adv_list.get(position).get("appKey");
                            Api.protocolClick(mActivity, appKey);

                        }

                    });
                }else{
                    itemListView.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                }


            }else if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_ERROR){
                // Error replies carry a numeric code in field 1 and a message for the user in
                // field 2. Clearing the loading flag lets the next onResume request the list
                // again.
                itemListView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                isAdListLoading = false;
                int errorCode		= Integer.parseInt(httpReturnSplit[1]);
                String errorMessage = httpReturnSplit[2];

                Toast.makeText(mActivity,  errorMessage, Toast.LENGTH_SHORT).show();
            }
        }else if(protocol.equals("protocolClick")){
            if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_SUCCESS){
                try {
                    String appUrl = httpReturnSplit[1];
                    // After parsing, the intent gets the browsable category and loses its
                    // component and selector, so it resolves only to activities that accept
                    // browsable links.
                    Intent intent = Intent.parseUri(appUrl, 0);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }catch (URISyntaxException | ActivityNotFoundException e){
                    e.printStackTrace();
                    Toast.makeText(mActivity, R.string.txt_not_exists_appurl , Toast.LENGTH_SHORT).show();
                }
            }else if(resultCode == CrossShockOfferwall.VALUE_RESULT_CODE_ERROR){
                // A click error also hides the list and re-enables the list request.
                itemListView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
                isAdListLoading = false;
                int errorCode		= Integer.parseInt(httpReturnSplit[1]);
                String errorMessage = httpReturnSplit[2];

                Toast.makeText(mActivity,  errorMessage, Toast.LENGTH_SHORT).show();
            }
        }
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The Api calls and toasts in this class use this field, which is null outside the span
        // between onAttach and onDetach.
        mActivity = activity;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }
}
