/*
 * Draws the shared photo centred in the view and cuts transparent strokes through it with a
 * CLEAR-mode paint. Touch events build the current path. When the finger lifts, the path is stored
 * with the stroke width in force at that moment, so later width changes affect only new strokes.
 * Each onDraw repaints the photo, replays every stored stroke at its own width, and then draws the
 * path in progress at the current width. getBitmap renders that same output into a view-sized
 * bitmap, so erasing never changes BitmapHandler.bitmapPhoto itself.
 */
package com.galtedor.photoeditorlab.mainmenu.erase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class PhotoEraserView extends View {

    private Paint paintErase;

    private int strokeWidth = 10;

    /**
     * Finished strokes in drawing order; this list is never cleared, so it grows by one entry each
     * time the finger lifts.
     */
    private List<ErasePathInfo> pathInfos;

    /**
     * The stroke being drawn between ACTION_DOWN and ACTION_UP; it is null while no finger is
     * down.
     */
    Path path = null;

    public PhotoEraserView(Context context) {
        super(context);
        init();
    }

    public PhotoEraserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoEraserView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PhotoEraserView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        if (paintErase == null) {
            paintErase = new Paint();
            // With CLEAR mode and STROKE style, pixels under the stroke outline become fully
            // transparent instead of being painted.
            paintErase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paintErase.setStyle(Paint.Style.STROKE);
            paintErase.setStrokeWidth(strokeWidth);

            pathInfos = new ArrayList<>();
        }

        // CLEAR xfermode needs a software layer to erase to transparency
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (BitmapHandler.bitmapPhoto != null) {
            // Integer division centres the photo: a 400-pixel-wide photo in a 1080-pixel-wide view
            // is drawn at x = 340. A photo larger than the view gets a negative offset and is
            // clipped on both sides.
            canvas.drawBitmap(BitmapHandler.bitmapPhoto, (getWidth() - BitmapHandler.bitmapPhoto.getWidth()) / 2, (getHeight() - BitmapHandler.bitmapPhoto.getHeight()) / 2, null);
        }

        for (ErasePathInfo p : pathInfos) {
            // The shared paint's width is reset for each stored path, so every stroke keeps the
            // width it was drawn with.
            paintErase.setStrokeWidth(p.getStrokeSize());
            canvas.drawPath(p.getPath(), paintErase);
        }

        if (path != null) {
            paintErase.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paintErase);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only down, move and up change the path; any other action still triggers a redraw and is
        // consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move that arrives with no preceding down finds path null and is ignored.
                if (path != null) {
                    path.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    ErasePathInfo erasePathInfo = new ErasePathInfo();
                    erasePathInfo.setPath(path);
                    erasePathInfo.setStrokeSize(strokeWidth);
                    pathInfos.add(erasePathInfo);
                    path = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        paintErase.setStrokeWidth(this.strokeWidth);
    }

    /**
     * Drawing into a fresh canvas runs onDraw, so the returned ARGB_8888 bitmap holds the photo
     * with every stroke cut out, and any area outside the photo stays transparent.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    private class ErasePathInfo {
        private Path path = new Path();
        private int strokeSize;

        public ErasePathInfo() {
        }

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public int getStrokeSize() {
            return strokeSize;
        }

        public void setStrokeSize(int strokeSize) {
            this.strokeSize = strokeSize;
        }
    }
}
