// Stand-in for the polypicker library's multi-image picker: the system picker does the choosing.
package nl.changer.polypicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class ImagePickerActivity extends Activity {

	private static final String EXTRA_SELECTION_LIMIT = "nl.changer.polypicker.extra.selection_limit";
	private static final String EXTRA_IMAGE_URIS = "nl.changer.polypicker.extra.selected_image_uris";
	private static final int DEFAULT_LIMIT = 10;
	private static final int PICK = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only on a fresh start, so a recreated screen does not open a second picker.
		if (savedInstanceState == null) {
			Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
			pick.setType("image/*");
			pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
			// Unlike the library's picker, which shows its own gallery and camera screens, this
			// stub leaves the choosing to whichever app answers ACTION_GET_CONTENT.
			startActivityForResult(pick, PICK);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		int limit = getIntent().getIntExtra(EXTRA_SELECTION_LIMIT, DEFAULT_LIMIT);
		ArrayList<Uri> uris = new ArrayList<Uri>();
		if (resultCode == RESULT_OK && data != null) {
			ClipData clip = data.getClipData();
			if (clip != null) {
				for (int i = 0; i < clip.getItemCount() && uris.size() < limit; i++) {
					uris.add(clip.getItemAt(i).getUri());
				}
			} else if (data.getData() != null) {
				uris.add(data.getData());
			}
		}
		if (uris.isEmpty()) {
			setResult(RESULT_CANCELED);
		} else {
			Intent result = new Intent();
			result.putExtra(EXTRA_IMAGE_URIS, uris.toArray(new Uri[0]));
			setResult(RESULT_OK, result);
		}
		finish();
	}
}
