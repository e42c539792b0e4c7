/*
 * Fills a linear layout with one 150 by 150 tile for each entry in filterIds, and each tile
 * previews its filter on the shared thumbnail. A tile's position i serves both as its tag and as
 * the effect index passed to FilterHandler, and a click reports that index to the listener. The id
 * array supplies only the view ids and the number of tiles. Previews render on background tasks,
 * so a tile stays empty until its task finishes, and it stays empty if there is no thumbnail or
 * the index has no filter.
 */
package com.galtedor.photoeditorlab.mainmenu.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galtedor.photoeditorlab.util.EffectSelectListener;
import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

public class FilterMenuUtil {

    public void loadFilterMenu(final Context context, final LinearLayout linearlayout, int[] filterIds, final EffectSelectListener listener) {

        for (int i = 0; i < filterIds.length; i++) {
            final ImageView shapeImage = new ImageView(context);
            // These sizes are raw pixels, not density-independent units.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(150, 150);
            mParams.gravity = Gravity.CENTER_VERTICAL;
            shapeImage.setLayoutParams(mParams);
            // The id comes from the caller's array, but selection uses the tag, not the id.
            shapeImage.setId(filterIds[i]);
            shapeImage.setTag(i);

            new ImageProcessingAsync(context, i, shapeImage).execute();

            shapeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEffectSelected((Integer) shapeImage.getTag());
                }
            });
            linearlayout.addView(shapeImage);
        }
    }

    private class ImageProcessingAsync extends AsyncTask<Uri, Integer, Bitmap> {
        private Context mContext;
        private int index = -1;
        private ImageView imageView;

        public ImageProcessingAsync(Context context, int index, ImageView imageView) {
            this.mContext = context;
            this.index = index;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Uri... uri) {

            // The thumbnail is read when the task runs, not when the tile is built.
            return BitmapHandler.bitmapThumbnail != null ? FilterHandler.applyFilter(index, BitmapHandler.bitmapThumbnail) : null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
