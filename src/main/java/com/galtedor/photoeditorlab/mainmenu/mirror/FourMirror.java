/*
 * Custom view that tiles the shared photo and three mirrored copies around its center, one per
 * quadrant, and lets the user drag them as a set. init must run after layout, once the view has a
 * size; it builds the mirrored bitmaps, the four clip quadrants and the four destination
 * rectangles that onDraw paints through. Touch moves shift all four destinations by mirrored
 * offsets and roll back any step that would open a gap at the center. getBitmap renders the
 * current composition into a new bitmap for the screen to save.
 */
package com.galtedor.photoeditorlab.mainmenu.mirror;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galtedor.photoeditorlab.util.bitmap.BitmapHandler;

@SuppressLint("NewApi")
public class FourMirror extends View
{
	private Bitmap bitmapRightMirror ;
	private Bitmap bitmapLeftBottomMirro ;
	private Bitmap bitmapRightBottomMirror ;
	
	/**
	 * Clip quadrants of the view; each image is drawn only inside its own quadrant, so any part
	 * pushed past the center is cut off.
	 */
	private Rect rectLeft;
	private Rect rectRight;
	private Rect rectLeftBottom;	
	private Rect rectRightBottom;	
	
	private Rect rectBmpLeftSource;
	private Rect rectBmpRightSource;
	private Rect rectBmpLeftBottomSource;
	private Rect rectBmpRightBottomSource;
	
	/**
	 * Copies of the full-bitmap source rectangles, so each image is drawn unscaled; touch moves
	 * shift these while their sizes stay fixed.
	 */
	private Rect rectBmpLeftDest;
	private Rect rectBmpRightDest;
	private Rect rectBmpLeftBottomDest;
	private Rect rectBmpRightBottomDest;
	
	private Rect rectView;
	
	private float lastX;
	private float lastY;
	private float distanceX;
	private float distanceY;
	
	public FourMirror(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) 
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public FourMirror(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
	}
	
	public FourMirror(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public FourMirror(Context context) 
	{
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		// Needs init to have run first, since until then every rectangle and mirrored bitmap is
		// null.
		canvas.save();
		canvas.clipRect(rectLeft);
		canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectBmpLeftSource, rectBmpLeftDest, null);
		canvas.restore();
		
		canvas.save();
		canvas.clipRect(rectRight);
		canvas.drawBitmap(bitmapRightMirror, rectBmpRightSource, rectBmpRightDest, null);
		canvas.restore();
		
		canvas.save();
		canvas.clipRect(rectLeftBottom);
		canvas.drawBitmap(bitmapLeftBottomMirro, rectBmpLeftBottomSource, rectBmpLeftBottomDest, null);
		canvas.restore();
		
		canvas.save();
		canvas.clipRect(rectRightBottom);
		canvas.drawBitmap(bitmapRightBottomMirror, rectBmpRightBottomSource, rectBmpRightBottomDest, null);
		canvas.restore();

		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		handleTouch(event);
		invalidate();
		// Returning true consumes ACTION_DOWN, which Android requires for the later ACTION_MOVE
		// events of the gesture to reach this view.
		return true;
	}
	
	private void handleTouch(MotionEvent event) 
	{
		switch (event.getAction()) 
		{
			case MotionEvent.ACTION_DOWN:
			{ 
				lastX = event.getX();
				lastY = event.getY();
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				 
				// The casts below truncate toward zero, so a move under one pixel shifts nothing
				// while lastX and lastY still advance to the new point.
				distanceX = event.getX() - lastX;
				distanceY = event.getY() - lastY;
				
				// Dragging inside a mirrored quadrant moves in the mirrored direction
				if(rectRight.contains((int)event.getX(), (int)event.getY()))
				{
					distanceX = -distanceX;
				}
				if(rectLeftBottom.contains((int)event.getX(), (int)event.getY()))
				{
					 distanceY = -distanceY;
				}			
				if(rectRightBottom.contains((int)event.getX(), (int)event.getY()))
				{
					 distanceY = -distanceY;
					 distanceX = -distanceX;
				}
				
				// The quadrants do not overlap, so at most one of the sign flips above applies.
				// Together with the signs here, the image under the finger follows it and the
				// other three move as its reflections. For example, a 10px drag right in the
				// top-right quadrant turns dx into -10, which moves the top-left image 10px left
				// and the top-right image 10px right.
				rectBmpLeftDest.offset((int)distanceX, (int)distanceY);
				rectBmpRightDest.offset(-(int)distanceX, (int)distanceY);
				rectBmpLeftBottomDest.offset((int)distanceX, -(int)distanceY);
				rectBmpRightBottomDest.offset(-(int)distanceX, -(int)distanceY);
				
				// Undo the move if it would leave a gap at the center
				if(rectBmpRightDest.left>rectView.centerX() || rectBmpLeftDest.left >rectView.centerX()-5
						|| rectBmpLeftDest.top>rectView.centerY()-5 || rectBmpLeftBottomDest.top>rectView.centerY())
				{
					// Reverses exactly the offsets just applied, so a rejected step leaves every
					// destination where it was.
					rectBmpLeftDest.offset(-(int)distanceX, -(int)distanceY);
					rectBmpRightDest.offset((int)distanceX, -(int)distanceY);
					rectBmpLeftBottomDest.offset(-(int)distanceX, (int)distanceY);
					rectBmpRightBottomDest.offset((int)distanceX, (int)distanceY);
					
				}

				lastX = event.getX();
				lastY = event.getY();
				
				break;
			} 
		}
	}
	
	public void init()
	{
		bitmapRightMirror = MirrorUtility.createRightMirrored(BitmapHandler.bitmapPhoto);
		bitmapLeftBottomMirro = MirrorUtility.createBottomMirrored(BitmapHandler.bitmapPhoto);
		bitmapRightBottomMirror = MirrorUtility.createBottomMirrored(bitmapRightMirror);
		
		rectView = new Rect(0, 0, getWidth(), getHeight());

		rectLeft = new Rect(0, 0, rectView.centerX(), rectView.centerY());
		rectRight = new Rect(rectView.centerX(), 0, rectView.width(), rectView.centerY());
		rectLeftBottom = new Rect(0, rectView.centerY(),rectView.centerX(), rectView.height());
		rectRightBottom = new Rect(rectView.centerX(), rectView.centerY(), rectView.width(), rectView.height());
		
		rectBmpLeftSource = new Rect(0, 0, BitmapHandler.bitmapPhoto.getWidth(), BitmapHandler.bitmapPhoto.getHeight());
		rectBmpRightSource = new Rect(0, 0, bitmapRightMirror.getWidth(), bitmapRightMirror.getHeight());
		rectBmpLeftBottomSource = new Rect(0, 0, bitmapLeftBottomMirro.getWidth(), bitmapLeftBottomMirro.getHeight());
		rectBmpRightBottomSource = new Rect(0, 0, bitmapRightBottomMirror.getWidth(), bitmapRightBottomMirror.getHeight());
		
		rectBmpLeftDest = new Rect(rectBmpLeftSource);
		rectBmpRightDest = new Rect(rectBmpRightSource);
		rectBmpLeftBottomDest = new Rect(rectBmpLeftBottomSource);
		rectBmpRightBottomDest = new Rect(rectBmpRightBottomSource);
		
		// Places the four images so that their inner corners meet at the view center. For example,
		// a 1000x800 view with a 300x200 photo and same-sized mirrors gives a top-left destination
		// of (200,200)-(500,400) and a bottom-right one of (500,400)-(800,600).
		rectBmpLeftDest.offsetTo(rectView.centerX()-rectBmpLeftDest.width(), rectView.centerY()-rectBmpLeftDest.height());
		rectBmpRightDest.offsetTo(rectView.centerX(), rectView.centerY()-rectBmpRightDest.height());
		rectBmpLeftBottomDest.offsetTo(rectView.centerX()-rectBmpLeftDest.width(), rectView.centerY());
		rectBmpRightBottomDest.offsetTo(rectView.centerX(), rectView.centerY());
		
		invalidate();
	}
	
	public Bitmap getBitmap()
	{
		// A new ARGB_8888 bitmap starts fully transparent, so areas that no image covers stay
		// transparent; draw runs onDraw into it at the view's own size.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return bitmap;
	}
}
