/*
 * Shows the shared photo with a horizontal menu of filter previews and lets the user try a filter
 * and keep it. If BitmapHandler.bitmapPhoto is null, the screen finishes at once. Otherwise it
 * builds the menu through FilterMenuUtil and shows an interstitial ad. Picking a tile filters the
 * full photo in the background, shows the result, saves it as a temporary image through
 * BitmapSaveUtil and reveals the apply and cancel buttons. Apply reads the temporary image back
 * into the shared photo; cancel leaves the shared photo unchanged.
 */
package com.galtedor.photoeditorlab.mainmenu.filter;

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

public class FilterScreen extends Activity implements EffectSelectListener {

    /**
     * This array has 26 entries, so the menu offers tiles 0 to 25, and FilterHandler effects 26 to
     * 29 are not offered here. The entries are used only as view ids and as the tile count.
     */
    private static final int[] MENU_STRING_IDS = {R.string.filter_art_poster, R.string.filter_blur,
            R.string.filter_box_blur, R.string.filter_denoise, R.string.filter_diffuse, R.string.filter_egrave,
            R.string.filter_embose, R.string.filter_find_edge, R.string.filter_gausian_blur,
            R.string.filter_glamouros_glow, R.string.filter_halftone, R.string.filter_heat_map,
            R.string.filter_koleidoscope, R.string.filter_night_vision, R.string.filter_noise, R.string.filter_pixlete,
            R.string.filter_pointinize, R.string.filter_polar_cordinate, R.string.filter_scanline,
            R.string.filter_sharpen, R.string.filter_sharpen, R.string.filter_tilt_shift, R.string.filter_tri_tone,
            R.string.filter_unsharp_mask, R.string.filter_vignetti, R.string.filter_water_swirl};
    private ImageView imageview;
    private FilterMenuUtil filterMenuUtil;
    private HorizontalScrollView mHorizontalScrollMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_filter_screen);
        imageview = (ImageView) findViewById(R.id.imageview);

        AnimationUtility.activityOpenAnim(this);
        mHorizontalScrollMenu = (HorizontalScrollView) findViewById(R.id.horizontal_scrolview_effect);
        if (BitmapHandler.bitmapPhoto != null) {
            imageview.setImageBitmap(BitmapHandler.bitmapPhoto);
            loadMainMenu();
            AdHelper.showIntreistal(this);
        } else {
            finish();
        }
    }

    private void loadMainMenu() {
        mHorizontalScrollMenu.setVisibility(View.VISIBLE);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_effects);
        filterMenuUtil = new FilterMenuUtil();
        filterMenuUtil.loadFilterMenu(FilterScreen.this, linearLayout, MENU_STRING_IDS, FilterScreen.this);
    }

    @Override
    public void onEffectSelected(int effectTag) {

        new AsyncTask<Integer, Integer, Bitmap>() {
            ProgressDialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(FilterScreen.this);
                dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                dialog.show();
            }

            @Override
            protected Bitmap doInBackground(Integer... integers) {
                // Each filter starts from the current shared photo, not from the previous preview,
                // so picking two effects in a row does not stack them.
                return FilterHandler.applyFilter(integers[0], BitmapHandler.bitmapPhoto);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                dialog.dismiss();
                if (bitmap != null) {
                    imageview.setImageBitmap(bitmap);
                    // This temporary image is the one onClickApply later reads back, which keeps
                    // the committed photo matched to the last result shown.
                    BitmapSaveUtil.saveTempImage(getApplicationContext(), bitmap);
                    findViewById(R.id.layout_apply_cancel).setVisibility(View.VISIBLE);
                }
            }
        }.execute(effectTag);
    }

    public void onClickCancel(View view) {
        finish();
    }

    public void onClickApply(View view) {
        // Replaces the shared photo with whatever getTemporaryBitmap returns, which is the image
        // saved by the most recent filter result.
        BitmapHandler.bitmapPhoto = BitmapSaveUtil.getTemporaryBitmap(this);
        finish();
    }
}
