package com.galtedor.photoeditorlab;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.galtedor.photoeditorlab.mainmenu.MainMenuScreen;
import com.galtedor.photoeditorlab.util.UIEffectMenu;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric, its host here: `mvn -B -q test -Dtest=Launch -Dphoto=FILE`
 * opens FILE in MainMenuScreen through the launcher intent, prints the tools it lists and writes a
 * screenshot to target/launch.png. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		intent.setData(Uri.fromFile(new File(System.getProperty("photo")).getAbsoluteFile()));
		MainMenuScreen screen = Robolectric.buildActivity(MainMenuScreen.class, intent).setup().get();
		TestPhotos.idle();

		for (TextView label : UIEffectMenu.menuItems) {
			System.out.println(label.getText());
		}
		View window = screen.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		File png = new File("target", "launch.png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png.getAbsolutePath());
	}
}
