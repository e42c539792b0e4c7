/*
 * Custom view that shows the shared photo in its left half and a mirrored copy in its right half,
 * meeting at the vertical center line, and lets the user drag them as a pair. init must run once
 * the view is laid out, because it builds the mirrored bitmap and the clip and destination
 * rectangles that onDraw and the touch handler read. getBitmap renders the current composition for
 * the screen to save.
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
public class HorizontalMirror extends View
{
	private Bitmap bitmapMirror ;
	
	private Rect rectLeft;
	private Rect rectRight;
	
	private Rect rectBmpLeftSource;
	private Rect rectBmpRightSource;
	
	private Rect rectBmpLeftDest;
	private Rect rectBmpRightDest;
	
	private Rect rectView;
	
	private float lastX;
	private float lastY;
	private float distanceX;
	private float distanceY;
	
	public HorizontalMirror(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) 
	{
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public HorizontalMirror(Context context, AttributeSet attrs, int defStyleAttr) 
	{
		super(context, attrs, defStyleAttr);
	}
	
	public HorizontalMirror(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public HorizontalMirror(Context context) 
	{
		super(context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		canvas.save();
		canvas.clipRect(rectLeft);
		canvas.drawBitmap(BitmapHandler.bitmapPhoto, rectBmpLeftSource, rectBmpLeftDest, null);
		canvas.restore();
		
		canvas.save();
		canvas.clipRect(rectRight);
		canvas.drawBitmap(bitmapMirror, rectBmpRightSource, rectBmpRightDest, null);
		canvas.restore();
		
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		handleTouch(event);
		invalidate();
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
				
				distanceX = event.getX() - lastX;
				distanceY = event.getY() - lastY;
				
				// Dragging inside the mirrored half moves in the mirrored direction
				if(rectRight.contains((int)event.getX(), (int)event.getY()))
				{
					distanceX = -distanceX;
				}
				
				// Because dx is reversed in the right half, the image under the finger follows it
				// and the other moves as its reflection; dy is applied to both the same way.
				rectBmpLeftDest.offset((int)distanceX, (int)distanceY);
				rectBmpRightDest.offset(-(int)distanceX, (int)distanceY);
				
				// Undo the move if it would leave a gap at the center
				if(rectBmpRightDest.left>rectView.centerX() || rectBmpLeftDest.left >rectView.centerX()-5)
				{
					// Worked example: a view 1000 wide and a 400-wide photo with a mirror of equal
					// width start at 100..500 and 500..900. A left-half drag of -10 would put the
					// right image's left edge at 510, past the center, so it is undone. A drag of
					// +10 gives 110..510 and 490..890, which is kept. Only horizontal edges are
					// tested.
					rectBmpLeftDest.offset(-(int)distanceX, -(int)distanceY);
					rectBmpRightDest.offset((int)distanceX, -(int)distanceY);					
				}

				lastX = event.getX();
				lastY = event.getY();
				
				break;
			} 
		}
	}
	
	public void init()
	{
		bitmapMirror = MirrorUtility.createRightMirrored(BitmapHandler.bitmapPhoto);
		rectView = new Rect(0, 0, getWidth(), getHeight());

		rectLeft = new Rect(0, 0, rectView.centerX(), rectView.height());
		rectRight = new Rect(rectView.centerX(), 0, rectView.width(), rectView.height());
		
		rectBmpLeftSource = new Rect(0, 0, BitmapHandler.bitmapPhoto.getWidth(), BitmapHandler.bitmapPhoto.getHeight());
		rectBmpRightSource = new Rect(0, 0, bitmapMirror.getWidth(), bitmapMirror.getHeight());
		
		rectBmpLeftDest = new Rect(rectBmpLeftSource);
		rectBmpRightDest = new Rect(rectBmpRightSource);
		
		// Centers both images vertically and puts the left image's right edge and the mirror's
		// left edge on the center line.
		rectBmpLeftDest.offsetTo(rectView.centerX()-rectBmpLeftDest.width(), rectView.centerY()-rectBmpLeftDest.height()/2);
		rectBmpRightDest.offsetTo(rectView.centerX(), rectView.centerY()-rectBmpRightDest.height()/2);
		
		invalidate();
	}
	
	public Bitmap getBitmap()
	{
		// A fresh ARGB_8888 bitmap starts transparent, so uncovered areas stay transparent after
		// draw runs onDraw into it.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        return bitmap;
	}
}
