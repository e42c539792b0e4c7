/*
 * Lets the user erase parts of the shared photo with an adjustable stroke and then keep the
 * result. A seek bar sends stroke widths to PhotoEraserView. On apply, a background task takes a
 * snapshot of that view, passes it through BitmapUtil.cropTransparentArea, stores the result in
 * BitmapHandler.bitmapPhoto and closes the screen. Cancel closes the screen without touching the
 * shared photo.
 */
package com.galtedor.photoeditorlab.mainmenu.erase;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class EraseScreen extends Activity implements SeekBar.OnSeekBarChangeListener {

    private PhotoEraserView mPhotoEraserView;
    private SeekBar seekBarEraseStrokeWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erase_screen);

        mPhotoEraserView = (PhotoEraserView) findViewById(R.id.photo_eraser_view);

        seekBarEraseStrokeWidth = (SeekBar) findViewById(R.id.seekbar_erase_stroke);
        // The listener is registered before setProgress(10), so that call reaches
        // onProgressChanged and sets the view's starting width to 10. The bar runs from 0 to 50,
        // and Paint draws a width of 0 as a hairline.
        seekBarEraseStrokeWidth.setOnSeekBarChangeListener(this);
        seekBarEraseStrokeWidth.setMax(50);
        seekBarEraseStrokeWidth.setProgress(10);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        mPhotoEraserView.setStrokeWidth(i);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public void onClickCancel(View view) {
        finish();
    }

    public void onClickApply(View view) {
        new AsyncTask<String, Integer, Bitmap>() {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(EraseScreen.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
            }

            @Override
            protected Bitmap doInBackground(String... strings) {
                // The snapshot is the size of the whole view, including any transparent area
                // around the centred photo, before it is cropped.
                return BitmapUtil.cropTransparentArea(mPhotoEraserView.getBitmap());
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                dialog.dismiss();
                // A null result dismisses the dialog but keeps the screen open and leaves the
                // shared photo unchanged.
                if (bitmap != null) {
                    BitmapHandler.bitmapPhoto = bitmap;
                    finish();
                    System.gc();
                }
            }
        }.execute();
    }
}
