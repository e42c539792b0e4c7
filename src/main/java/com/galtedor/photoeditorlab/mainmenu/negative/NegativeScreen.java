/*
 * Shows the current photo, offers a row of negative-effect thumbnails, and previews the chosen
 * effect on the full photo. A selection runs NegativeHandler on BitmapHandler.bitmapPhoto in the
 * background, displays the result, saves it as a temporary image through BitmapSaveUtil and
 * reveals the apply/cancel bar. Apply replaces the shared bitmapPhoto with that temporary image
 * reloaded through BitmapSaveUtil. Cancel leaves bitmapPhoto untouched.
 */
package com.galtedor.photoeditorlab.mainmenu.negative;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.photoeditorlab.R;
import com.galtedor.photoeditorlab.util.AdHelper;
import com.galtedor.photoeditorlab.util.AnimationUtility;
import com.galtedor.photoeditorlab.util.BitmapSaveUtil;
import com.galtedor.photoeditorlab.util.EffectSelectListener;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class NegativeScreen extends Activity implements EffectSelectListener {
    /**
     * Entry order is the order of thumbnails in the strip. Each entry needs a matching case in
     * NegativeHandler, or its thumbnail stays blank and selecting it does nothing.
     */
    private static final int[] NEGATIVE_ARRAYS = {
            R.string.negative_0,R.string.negative_1,R.string.negative_2,R.string.negative_3
            ,R.string.negative_4,R.string.negative_5,R.string.negative_6
            ,R.string.negative_7
            ,R.string.negative_8
            ,R.string.negative_9
            ,R.string.negative_10
            ,R.string.negative_11
            ,R.string.negative_12
            ,R.string.negative_13
            ,R.string.negative_14
            ,R.string.negative_15
            ,R.string.negative_16
            ,R.string.negative_17
    };
    private ImageView imageview;
    private HorizontalScrollView mHorizontalScrollMenu;
    private NegativeMenuUtil negativeMenuUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_negative_screen);
        imageview = (ImageView) findViewById(R.id.imageview);
        AnimationUtility.activityOpenAnim(this);
        mHorizontalScrollMenu = (HorizontalScrollView) findViewById(R.id.horizontal_scrolview_effect);
        // Without a shared photo there is nothing to edit, so the activity closes without building
        // the menu or showing an ad.
        if (BitmapHandler.bitmapPhoto != null) {
            imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
            loadNegativeMenu();
            AdHelper.showIntreistal(NegativeScreen.this);
        }else {
            finish();
        }
    }


    private void loadNegativeMenu() {
        mHorizontalScrollMenu.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_effects);
        negativeMenuUtil = new NegativeMenuUtil();
        negativeMenuUtil.loadNegativeMenu(this, linearLayout, NEGATIVE_ARRAYS, this);
    }


    @Override
    public void onEffectSelected(int effectDrawableId) {

        // Each tap starts its own task, with its own progress dialog.
        new AsyncTask<Integer, Integer, Bitmap>() {
            ProgressDialog dialog;
            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(NegativeScreen.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
            }

            @Override
            protected Bitmap doInBackground(Integer... params) {
                // Always starts from the unmodified bitmapPhoto, so effects do not stack. Choosing
                // a second effect replaces the first preview instead of applying on top of it.
                return NegativeHandler.applyNegative(params[0],BitmapHandler.bitmapPhoto);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                dialog.dismiss();
                if (bitmap != null) {
                    imageview.setImageBitmap(bitmap);
                    // This saved image is what onClickApply reads back, so Apply keeps the result
                    // of the last task that completed here.
                    BitmapSaveUtil.saveTempImage(getApplicationContext(),bitmap);
                    // Revealed only after a non-null result, that is, after a temporary image has
                    // been saved.
                    findViewById(R.id.layout_apply_cancel).setVisibility(View.VISIBLE);
                }
            }
        }.execute(effectDrawableId);

    }


    public void onClickCancel(View view) {
        finish();
    }

    public void onClickApply(View view) {
        // Reloads through BitmapSaveUtil rather than reusing the preview bitmap held by the
        // ImageView.
        BitmapHandler.bitmapPhoto = BitmapSaveUtil.getTemporaryBitmap(this);
        finish();
    }
}
