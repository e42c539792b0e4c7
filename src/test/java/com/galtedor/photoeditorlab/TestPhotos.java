package com.galtedor.photoeditorlab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Shared by the screen tests: a photo to edit, and the app's AsyncTasks and layout passes run to
 * their end.
 */
public final class TestPhotos {

	private TestPhotos() {
	}

	/**
	 * A w x h photo in four opaque quarters: red top left, green top right, blue and white below.
	 */
	public static Bitmap make(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				boolean left = x < w / 2, top = y < h / 2;
				bitmap.setPixel(x, y, top ? (left ? Color.RED : Color.GREEN) : (left ? Color.BLUE : Color.WHITE));
			}
		}
		return bitmap;
	}

	/**
	 * Runs every AsyncTask's background work on the caller's thread; call it before each test.
	 */
	public static void inlineAsyncTasks() {
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {

			@Override
			public void execute(Runnable command) {
				command.run();
			}
		});
	}

	/**
	 * Runs what the main thread has queued: layout listeners, onPostExecute, dialog clicks.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Starts the screen as Android would, through a first layout pass.
	 */
	public static <T extends Activity> T open(Class<T> screen) {
		T activity = Robolectric.buildActivity(screen).setup().get();
		idle();
		return activity;
	}
}
