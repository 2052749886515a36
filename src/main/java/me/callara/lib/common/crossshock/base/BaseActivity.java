/*
 * Abstract base for the library's screens. In onCreate it records the activity in mInstance, keeps
 * the screen on, and builds one image display option set for the singleton image loader.
 * Subclasses implement doUIProcess and apiCallBack, and Api's handler calls apiCallBack with the
 * response bundle when a request succeeds. The change* helpers launch another activity with task
 * flags and can optionally finish this one.
 */
package me.callara.lib.common.crossshock.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener {
	protected BaseActivity mInstance;
	protected ImageLoader mImageLoader;
	protected DisplayImageOptions mImageOptions;
	protected Dialog popupDialogSelect;

	public abstract void doUIProcess(Bundle _bdle);

	public abstract void apiCallBack(Bundle _bdle);

	public BaseActivity() {
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mInstance = this;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// RGB_565 stores two bytes per pixel instead of four. resetViewBeforeLoading clears a
		// reused view so it does not show its old image while the new one loads.
		mImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the back stack and
	 * closes the activities above it, instead of adding a new copy. setFlags replaces any flags
	 * the caller had set on the intent.
	 */
	public void changeActivity(Intent _intent, boolean _isFinish) {
		_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(_intent);

		if (_isFinish)
			finish();
	}

	/**
	 * NEW_TASK with CLEAR_TASK empties the whole task before the target starts, so the back button
	 * cannot return to earlier screens.
	 */
	protected void changeActivityClearAllTask(Intent _intent, boolean _isFinish) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		} else {
			_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}

		startActivity(_intent);

		if (_isFinish)
			finish();
	}

	protected void changeActivityForResult(Intent _intent, int _requestCode) {
		_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivityForResult(_intent, _requestCode);
	}
}
