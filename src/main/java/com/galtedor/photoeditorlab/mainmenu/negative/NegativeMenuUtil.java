/*
 * Builds the strip of effect thumbnails: one ImageView per negative id, filled by a background
 * task that runs NegativeHandler on the shared thumbnail bitmap. Each ImageView forwards clicks to
 * an EffectSelectListener. Every thumbnail is rendered by its own task.
 */
package com.galtedor.photoeditorlab.mainmenu.negative;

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

public class NegativeMenuUtil {

    public void loadNegativeMenu(Context context, LinearLayout linearLayout, int[] negativeIds, final EffectSelectListener listener) {
        for (int i = 0; i < negativeIds.length; i++) {
            final ImageView shapeImage = new ImageView(context);
            // Sizes are raw pixels, not dp, so thumbnails appear smaller on denser screens.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(150, 150);
            linearParams.gravity = Gravity.CENTER_VERTICAL;
            shapeImage.setLayoutParams(linearParams);
            // The view id doubles as the effect key. The click handler reads it back with getId
            // and passes it on, so it must stay equal to the string resource id.
            shapeImage.setId(negativeIds[i]);
            shapeImage.setTag(negativeIds[i]);
            // Started before the view is added to the layout. onPostExecute only touches this
            // ImageView, so attachment order does not matter.
            new ImageProcessingAsync(context, negativeIds[i], shapeImage).execute();
            shapeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onEffectSelected(shapeImage.getId());
                }
            });
            linearLayout.addView(shapeImage);
        }
    }


    private class ImageProcessingAsync extends AsyncTask<Uri, Integer, Bitmap> {
        private int negativeId=-1;
        private Context mContext;
        private ImageView imageView;

        public ImageProcessingAsync(Context context, int negativeId, ImageView imageView) {
            mContext = context;
            this.negativeId = negativeId;
            this.imageView = imageView;
        }

        @Override
        protected Bitmap doInBackground(Uri... params) {
            // Reads the static thumbnail on the worker thread. If no thumbnail exists, the task
            // returns null and the ImageView stays empty but still clickable.
            if (BitmapHandler.bitmapThumbnail != null) {
                return NegativeHandler.applyNegative(negativeId,BitmapHandler.bitmapThumbnail);
            } else return null;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null)
                imageView.setImageBitmap(bitmap);
        }
    }
}
