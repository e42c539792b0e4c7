/*
 * Checks PhotoSelectorUtil.selectNNumberOfNImages together with the ImagePickerActivity it starts.
 * startPicker captures the intent the util starts for a result and builds the picker from that
 * same intent, so the limit extra reaches it. Each test then answers the picker's own system
 * request with Robolectric's receiveResult and reads the result the picker sets before it
 * finishes.
 */
package com.galtedor.photoeditorlab.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import nl.changer.polypicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoSelectorUtilTest {

	/**
	 * Starts the picker as PhotoSelectorUtil would, with a limit of 2 and request code 7.
	 */
	private static ImagePickerActivity startPicker() {
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		PhotoSelectorUtil.selectNNumberOfNImages(caller, 2, 7);
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(7, started.requestCode);
		return Robolectric.buildActivity(ImagePickerActivity.class, started.intent).setup().get();
	}

	@Test
	public void returnsChosenImagesUpToLimit() {
		ImagePickerActivity picker = startPicker();
		// The picker starts its system request from onCreate, so it is already recorded when the
		// picker is built.
		Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
		assertEquals("image/*", system.getType());
		assertTrue(system.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

		Uri a = Uri.parse("content://media/1"), b = Uri.parse("content://media/2");
		ClipData clip = ClipData.newRawUri("", a);
		clip.addItem(new ClipData.Item(b));
		clip.addItem(new ClipData.Item(Uri.parse("content://media/3")));
		Intent chosen = new Intent();
		chosen.setClipData(clip);
		// Three URIs are offered and only the first two come back, in order. Without the limit
		// extra the picker's default of 10 would let all three through, so this also shows the
		// util passed 2.
		shadowOf(picker).receiveResult(system, Activity.RESULT_OK, chosen);

		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Parcelable[] uris = shadowOf(picker).getResultIntent()
				.getParcelableArrayExtra("nl.changer.polypicker.extra.selected_image_uris");
		assertArrayEquals(new Parcelable[] {a, b}, uris);
	}

	@Test
	public void cancelledWhenNothingChosen() {
		ImagePickerActivity picker = startPicker();
		Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
		// A cancel with no data yields no URIs, so the picker answers RESULT_CANCELED.
		shadowOf(picker).receiveResult(system, Activity.RESULT_CANCELED, null);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
	}
}
