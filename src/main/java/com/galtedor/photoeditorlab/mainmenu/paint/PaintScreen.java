/*
 * Lets the user draw over the current photo with a PaintView, with controls for stroke width,
 * opacity, color and undo. The PaintView is initialised after its first layout pass, and only when
 * BitmapHandler.bitmapPhoto exists; otherwise the screen closes. Colors picked in the dialog are
 * buffered in the color field and reach the PaintView only when the dialog's Ok button is pressed.
 * Apply passes the PaintView's bitmap through BitmapUtil.cropTransparentArea in the background and
 * stores the result as the new shared bitmapPhoto.
 */
package com.galtedor.photoeditorlab.mainmenu.paint;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import afzkl.development.colorpickerview.view.ColorPickerView;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.SeekBar;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.AdHelper;
import com.galtedor.photoeditorlab.util.BitmapUtil;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class PaintScreen extends Activity implements ColorPickerView.OnColorChangedListener {
    private PaintView paintView;
    /**
     * Holds the last color reported by the picker, even when the dialog is closed without Ok. The
     * next dialog opens with this value.
     */
    private int color = Color.RED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paint_screen);
        paintView = (PaintView) findViewById(R.id.paintview);
        // The starting width of 10 is set independently of the width seek bar, so the two can
        // disagree until the bar is moved.
        paintView.setPaintStrokeWidth(10);
        paintView.setColor(color);
        findViewById(R.id.button_change_paint_color).setBackgroundColor(color);

        ((SeekBar) findViewById(R.id.seekbat_paint_width)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is passed through unscaled, so the range set on the bar in the layout
                // is the range of stroke widths.
                paintView.setPaintStrokeWidth(seekBar.getProgress());
            }
        });


        ((SeekBar) findViewById(R.id.seekbat_paint_opacity)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also unscaled, so the bar's range defines the opacity values the PaintView
                // receives.
                paintView.setPaintStrokeOpacity(seekBar.getProgress());
            }
        });
        if (BitmapHandler.bitmapPhoto != null) {
            ViewTreeObserver vto = paintView.getViewTreeObserver();
            // Defers init until the view has been laid out. The listener removes itself first so
            // init runs once, not on every later layout.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    paintView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    paintView.init();
                }
            });

            AdHelper.showIntreistal(PaintScreen.this);
        } else {
            finish();
        }
    }

    public void onClickChangeColor(final View v) {
        // Leaves erase mode before a color is chosen.
        paintView.setEraseDisable();
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, color, this);
        colorPickerDialog.setAlphaSliderVisible(true);
        colorPickerDialog.setCanceledOnTouchOutside(true);
        // Only Ok pushes the buffered color to the PaintView and the button background. Closing by
        // touching outside keeps the old paint color, while the color field already holds the new
        // one.
        colorPickerDialog.setButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                paintView.setColor(color);
                v.setBackgroundColor(color);
                dialog.dismiss();
            }
        });
        colorPickerDialog.show();
    }


    @Override
    public void onColorChanged(int newColor) {
        // Only buffers the value; the Ok handler applies it.
        color = newColor;
    }

    public void onClickUndoPaint(View view) {
        paintView.undo();
    }

    public void onClickCancel(View view) {
        finish();
    }

    public void onClickApply(View view) {
        new AsyncTask<String, Integer, Bitmap>() {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(PaintScreen.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                // Runs on the worker thread and reads the PaintView's bitmap directly.
                return BitmapUtil.cropTransparentArea(paintView.getBitmap());
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                dialog.dismiss();
                // On a null result the dialog closes, but the screen stays open and bitmapPhoto is
                // unchanged.
                if (bitmap != null) {
                    BitmapHandler.bitmapPhoto = bitmap;
                    PaintScreen.this.finish();
                    // Requests a collection now that bitmapPhoto no longer refers to the previous
                    // bitmap. The runtime may ignore the request.
                    System.gc();
                }
            }
        }.execute();
    }
}
