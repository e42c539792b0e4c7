package com.galtedor.photoeditorlab.mainmenu.paint;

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

/**
 * Draws the shared photo centred and paints over it along finger strokes. Each stroke keeps a
 * copy of the paint it was started with, so later bar or colour changes affect only new strokes.
 */
public class PaintView extends View {

    private final Paint paint = new Paint();

    private boolean erase;

    private List<PaintPathInfo> pathInfos = new ArrayList<>();

    private Path path = null;

    private Paint pathPaint;

    public PaintView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
    }

    public PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public PaintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void init() {
        // Called once the view has its size: strokes start afresh on the photo now shown.
        pathInfos.clear();
        path = null;
        // An erasing (CLEAR) stroke needs a software layer to clear to transparency.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (BitmapHandler.bitmapPhoto != null) {
            // Integer centring as in PhotoEraserView; a photo larger than the view is clipped.
            canvas.drawBitmap(BitmapHandler.bitmapPhoto, (getWidth() - BitmapHandler.bitmapPhoto.getWidth()) / 2, (getHeight() - BitmapHandler.bitmapPhoto.getHeight()) / 2, null);
        }

        for (PaintPathInfo p : pathInfos) {
            canvas.drawPath(p.getPath(), p.getPaint());
        }

        if (path != null) {
            canvas.drawPath(path, pathPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction() is not masked, so actions from a second finger match none of these cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new DOWN replaces any stroke that was not ended by UP. The copy fixes the
                // stroke's colour, width and opacity.
                path = new Path();
                path.moveTo(event.getX(), event.getY());
                pathPaint = new Paint(paint);
                if (erase) {
                    pathPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (path != null) {
                    path.lineTo(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (path != null) {
                    PaintPathInfo paintPathInfo = new PaintPathInfo();
                    paintPathInfo.setPath(path);
                    paintPathInfo.setPaint(pathPaint);
                    pathInfos.add(paintPathInfo);
                    // Clearing path stops onDraw from drawing the finished stroke twice.
                    path = null;
                }
                break;
        }
        invalidate();
        return true;
    }

    public void setPaintStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColor(int color) {
        // setColor also sets the alpha, so the bar's opacity is put back on top of it.
        int alpha = paint.getAlpha();
        paint.setColor(color);
        paint.setAlpha(alpha);
    }

    public void setPaintStrokeOpacity(int opacity) {
        paint.setAlpha(opacity);
    }

    public void setEraseDisable() {
        erase = false;
    }

    public void undo() {
        if (!pathInfos.isEmpty()) {
            pathInfos.remove(pathInfos.size() - 1);
            invalidate();
        }
    }

    public Bitmap getBitmap() {
        // View-sized ARGB_8888 snapshot: areas around the photo stay transparent for
        // cropTransparentArea. createBitmap throws if the view has not been laid out yet.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);
        return bitmap;
    }

    private class PaintPathInfo {
        private Path path = new Path();
        private Paint paint;

        public Path getPath() {
            return path;
        }

        public void setPath(Path path) {
            this.path = path;
        }

        public Paint getPaint() {
            return paint;
        }

        public void setPaint(Paint paint) {
            this.paint = paint;
        }
    }
}
