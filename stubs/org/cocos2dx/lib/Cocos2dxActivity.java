// Stand-in for the cocos2d-x engine: a plain Activity. There is no GL thread here, so a task for
// it is queued on the main thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	/**
	 * cocos2d-x queues it on the GL view instead.
	 */
	public void runOnGLThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
