/*
 * A custom view that shows the shared photo in its upper half and the bitmap from
 * MirrorUtility.createBottomMirrored in its lower half, each clipped to its half so that the two
 * meet at the horizontal centre line. init must run after the view has a size, because it reads
 * getWidth and getHeight and builds every rect that onDraw uses. Touch drags move both destination
 * rects by the same horizontal amount and in opposite vertical directions. getBitmap renders the
 * current state into a new bitmap.
 */
package com.galtedor.photoeditorlab.mainmenu.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

@SuppressLint("NewApi")
public class VerticalMirror extends View {

    private float lastX;
    private float lastY;
    private float distanceX;
    private float distanceY;

    private Rect rView;

    private Rect rectTop;
    private Rect rectBottom;

    /**
     * Created in init from BitmapHandler.bitmapPhoto, so it reflects the photo as it was when init
     * ran.
     */
    private Bitmap mirroredPhoto;

    private Rect rTopSrc;
    private Rect rTopDest;

    private Rect rBottomSrc;
    private Rect rBottomDest;

    public VerticalMirror(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public VerticalMirror(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);    }

    public VerticalMirror(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public VerticalMirror(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // The clip keeps any part of the top image that reaches past the centre line from covering
        // the bottom half, and the bottom clip does the same the other way.
        canvas.clipRect(rectTop);
        canvas.drawBitmap(BitmapHandler.bitmapPhoto, rTopSrc, rTopDest, null);
        canvas.restore();

        canvas.save();
        canvas.clipRect(rectBottom);
        canvas.drawBitmap(mirroredPhoto, rBottomSrc, rBottomDest, null);
        canvas.restore();

        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        invalidate();
        return true;
    }

    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                distanceX = event.getX() - lastX;
                distanceY = event.getY() - lastY;
                // dragging in the lower half moves the image the opposite way vertically
                if (rectBottom.contains((int) event.getX(), (int) event.getY())) {
                    distanceY = -distanceY;
                }
                // The opposite vertical offsets keep the two images symmetric about the centre
                // line. The int casts drop fractions, and lastX and lastY are then set to the
                // exact touch point, so sub-pixel motion is lost on each move.
                rTopDest.offset((int) distanceX, (int) distanceY);
                rBottomDest.offset((int) distanceX, -(int) distanceY);

                // undo the vertical move if it would open a gap at the mirror line
                if (rBottomDest.top > rView.centerY() || rTopDest.top > rView.centerY() - 5) {

                    // Both axes are reverted, so a rejected move also cancels its horizontal part.
                    rTopDest.offset(-(int) distanceX, -(int) distanceY);
                    rBottomDest.offset(-(int) distanceX, (int) distanceY);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
    }

    public void init() {
        mirroredPhoto = MirrorUtility.createBottomMirrored(BitmapHandler.bitmapPhoto);

        rView = new Rect(0, 0, getWidth(), getHeight());

        rectTop = new Rect(0, 0, rView.width(), rView.centerY());
        rectBottom = new Rect(0, rView.centerY(), rView.width(), rView.height());

        rTopSrc = new Rect(0, 0, BitmapHandler.bitmapPhoto.getWidth(), BitmapHandler.bitmapPhoto.getHeight());
        rBottomSrc = new Rect(0, 0, mirroredPhoto.getWidth(), mirroredPhoto.getHeight());

        rTopDest = new Rect(rTopSrc);
        rBottomDest = new Rect(rBottomSrc);

        // Example: in a 1000x800 view, a 600x400 photo sits at (200,0)-(800,400), with its bottom
        // edge on the centre line, and the bottom image starts at (200,400).
        rTopDest.offsetTo(rView.centerX() - rTopDest.width() / 2, rView.centerY() - rTopDest.height());
        rBottomDest.offsetTo(rView.centerX() - rTopDest.width() / 2, rView.centerY());

        invalidate();
    }

    public Bitmap getBitmap() {
        // A new ARGB_8888 bitmap starts fully transparent, so any area the images do not cover
        // stays transparent.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        draw(c);
        return bitmap;
    }
}
