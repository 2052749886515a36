/*
 * Fragment base whose subclasses must implement apiCallBack taking a Bundle.
 */
package me.callara.lib.common.crossshock.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BaseFragment extends Fragment {
	public abstract void apiCallBack(Bundle _bdle);
}
