/*
 * Checks the photo window screen from start to finish, and that every screen of the app builds and
 * shows a layout. The first test picks the circle window, sets the window seek bar to 50 and saves
 * through the exit dialog. It then presses the save icon, which puts a square picture the size of
 * the view's shorter side into BitmapHandler.bitmapPhoto and finishes, and the file written by the
 * dialog must match that picture. The second test reads the activities from the package manifest
 * and builds each under Robolectric with setup, counting those in the app's own package.
 */
package com.galtedor.photoeditorlab.mainmenu.photowindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.TestPhotos;
import com.galtedor.photoeditorlab.util.BitmapSaveUtil;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PhotoWindowScreenTest {

	@Before
	public void setUp() {
		TestPhotos.inlineAsyncTasks();
	}

	@Test
	public void circleWindowsAtHalfSizeReplaceAndSaveThePhoto() throws Exception {
		// Quarters meet at 2/3 of the width and height, so each smaller window moves the edges.
		Bitmap photo = Bitmap.createBitmap(TestPhotos.make(300, 300), 0, 0, 225, 225);
		// 225 is 3/4 of 300, so the quarter edges at 150 fall at 2/3 of the crop.
		BitmapHandler.bitmapPhoto = photo;
		PhotoWindowScreen screen = TestPhotos.open(PhotoWindowScreen.class);
		View view = screen.findViewById(R.id.photowindowview);
		screen.findViewById(R.id.imageview_circle).performClick();
		((SeekBar) screen.findViewById(R.id.seekbar_adjust_window)).setProgress(50);

		screen.fileSaveDialogOnExit(screen);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(R.id.save_edittext)).setText("window");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestPhotos.idle();

		screen.findViewById(R.id.imageview_save).performClick();
		Bitmap result = BitmapHandler.bitmapPhoto;
		int size = Math.min(view.getWidth(), view.getHeight());
		// size > 0 also shows that the view was laid out before the picture was made.
		assertTrue(size > 0 && screen.isFinishing());
		assertEquals(size, result.getWidth());
		assertEquals(size, result.getHeight());
		// Inside the first circle the half-size photo shows green where the photo itself is red;
		// outside that circle, though within its square, the photo shows as it is.
		assertEquals(Color.RED, photo.getPixel(225 * 66 / 100, 225 * 34 / 100));
		assertEquals(Color.GREEN, result.getPixel(size * 66 / 100, size * 34 / 100));
		assertEquals(Color.RED, result.getPixel(size * 65 / 100, size / 4));

		File saved = new File(BitmapSaveUtil.getFolederPath(screen), "window.png");
		// The PNG written by the dialog is decoded and compared pixel by pixel with the final
		// picture.
		assertTrue(BitmapFactory.decodeFile(saved.getPath()).sameAs(result));
	}

	@Test
	public void everyScreenOfTheAppShowsItsLayout() throws Exception {
		// Screens that read the shared photo need one before they are built.
		BitmapHandler.bitmapPhoto = TestPhotos.make(60, 40);
		String app = RuntimeEnvironment.getApplication().getPackageName();
		ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(app, PackageManager.GET_ACTIVITIES).activities;
		int opened = 0;
		for (ActivityInfo info : screens) {
			// The picker stands in for outside code and shows the system picker instead.
			if (!info.name.startsWith(app)) {
				continue;
			}
			// CropImage reads its shape from the extras, which every other screen ignores.
			Intent intent = new Intent().putExtra("aspectX", 1);
			Activity screen = Robolectric.buildActivity(
					Class.forName(info.name).asSubclass(Activity.class), intent).setup().get();
			ViewGroup content = screen.findViewById(android.R.id.content);
			// One child in the content frame means a layout was set; info.name names the screen
			// that fails.
			assertEquals(info.name, 1, content.getChildCount());
			opened++;
		}
		// This is the number of app screens expected, so adding or removing one in the manifest
		// changes it.
		assertEquals(22, opened);
	}
}
