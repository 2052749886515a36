/*
 * Binds a list of string maps, one map per ad, to rows inflated from the layout resource passed to
 * the constructor. Each row caches its child views in a holder stored as the view's tag, so
 * recycled rows skip the view lookups. The icon is fetched by ImageDownloader from the appIcon
 * URL, and a bundled placeholder is shown when that key is missing or empty.
 */
package me.callara.lib.common.crossshock.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Hashtable;

import me.callara.lib.common.crossshock.utils.ImageDownloader;
import me.callara.lib.crossshock.R;

public class CrossShockAdListAdapter extends ArrayAdapter<Hashtable<String, String>> {
	    private ImageDownloader mDownloader = new ImageDownloader();
		private int mResourceId;
		private Context mContext;
		private LayoutInflater mInflater;
		/**
		 * getCount and getItem read this field directly; a null list gives a count of zero.
		 */
		private ArrayList<Hashtable<String, String>> mData = null;

		
		public CrossShockAdListAdapter(Context context, int textViewResourceId, ArrayList<Hashtable<String, String>> objects) {
			super(context, textViewResourceId, objects);
			mResourceId = textViewResourceId;
			mData = objects;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mContext = context;
		}

		/**
		 * 한개의 셀에 대한 정보를 저장하고 있는 ViewHolder
		 */
		public class CopleAdListHolder {

			ImageView bannerImageView;
			TextView txt_title;
			TextView txt_mission;
			TextView txt_point;
			LinearLayout reward_info;

		}

		@Override
		public int getCount() {
			return mData != null ? mData.size() : 0;
		}

		@Override
		public Hashtable<String, String> getItem(int position) {
			return mData.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// 한 셀에 대한 정보
			Hashtable<String, String> item = getItem(position);
			CopleAdListHolder holder;
			if (convertView == null) {
				// attachToRoot is false so the ListView attaches the row itself.
				convertView = mInflater.inflate(mResourceId, parent, false);
				holder = new CopleAdListHolder();

				holder.bannerImageView = (ImageView) convertView.findViewById(R.id.iv_banner);
				holder.txt_point = (TextView) convertView.findViewById(R.id.rewardTextView);
				holder.txt_title = (TextView) convertView.findViewById(R.id.titleTextView);
				holder.txt_mission = (TextView) convertView.findViewById(R.id.missionTextView);
				holder.reward_info = (LinearLayout) convertView.findViewById(R.id.reward_info);
				convertView.setTag(holder);
			} else {
				// A recycled row reuses the holder from its first inflation, so every row must
				// come from the same layout for this cast and the cached views to hold.
				holder = (CopleAdListHolder) convertView.getTag();
			}

			if (item != null) {


				// The icon is reset on every bind, either by a download or by the placeholder, so
				// a recycled row never keeps the previous ad's image.
				if(item.get("appIcon") != null && !item.get("appIcon").equals("") ){
					mDownloader.download(item.get("appIcon"), holder.bannerImageView);
				}else{
					holder.bannerImageView.setImageResource(R.drawable.ad_icon_dummy);
				}

				// Text views are set only when their key is present, so a missing value leaves the
				// text from whatever ad the recycled row showed before.
				if (item.get("appName") != null)
					holder.txt_title.setText(item.get("appName"));
				if (item.get("appDesc") != null)
					holder.txt_mission.setText(item.get("appDesc"));
				if (item.get("rewardPoint") != null)
					holder.txt_point.setText(item.get("rewardPoint"));
			}
			return convertView;
		}



	}
