/*
 * Callbacks through which a module follows an Activity's lifecycle, matching Activity's own
 * methods, plus onInit, which receives the framework's CommonCallListener.
 */
package rentebex.interfaces;

import android.content.Intent;

import rentebex.listeners.CommonCallListener;

/** 跟随启动Activity生命周期的模块。 */
public interface ActivityLifeCycle
{
	void onInit(CommonCallListener callAPI);

	void onNewIntent(Intent intent);

	void onStart();

	void onRestart();

	void onResume();

	void onPause();

	void onStop();

	void onDestroy();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
