/*
 * Shows a remote image in an ImageView without blocking the caller. The view is cleared and tagged
 * with the URL, a new thread fetches and decodes the bitmap, and the result is posted to the main
 * thread. It is set there only if the tag still holds the same URL, so a view reused for another
 * URL keeps the newer image. On any failure the bitmap stays null and the view is left empty.
 */
package me.callara.lib.common.crossshock.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageDownloader {
	private static final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * url의 이미지를 받아 imageView에 보여줌. 그 사이 다른 url을 받은 뷰에는 넣지 않음.
	 */
	public void download(final String url, final ImageView imageView) {
		// A later call with another URL replaces this tag, which makes the posted check below skip
		// this older result.
		imageView.setTag(url);
		imageView.setImageDrawable(null);

		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(url).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

				final Bitmap image = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (image != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(image);
						}
					}
				});
			}
		}).start();
	}
}
