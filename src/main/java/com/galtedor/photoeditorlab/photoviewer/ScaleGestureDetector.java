package com.galtedor.photoeditorlab.photoviewer;

import android.view.MotionEvent;

/**
 * Follows the first two fingers down and reports the total zoom between them since creation.
 */
public class ScaleGestureDetector {

	public interface OnScaleGestureListener {
		void OnScale(ScaleGestureDetector detector);
	}

	private final OnScaleGestureListener listener;

	private int id1 = -1;
	private int id2 = -1;

	private float distance;

	private float scale = 1;

	public ScaleGestureDetector(OnScaleGestureListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			id1 = event.getPointerId(0);
			id2 = -1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (id2 == -1) {
				id2 = event.getPointerId(event.getActionIndex());
				distance = distance(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (id1 != -1 && id2 != -1) {
				float newDistance = distance(event);
				// A zero distance (fingers together) would make the zoom infinite or stuck at 0.
				if (distance > 0 && newDistance > 0) {
					scale *= newDistance / distance;
					listener.OnScale(this);
				}
				distance = newDistance;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Any lifted finger ends the pinch; it restarts on the next ACTION_POINTER_DOWN.
			int id = event.getPointerId(event.getActionIndex());
			if (id == id1 || id == id2) {
				id1 = id == id1 ? id2 : id1;
				id2 = -1;
			}
			break;
		}
		return true;
	}

	private float distance(MotionEvent event) {
		int i1 = event.findPointerIndex(id1);
		int i2 = event.findPointerIndex(id2);
		return (float) Math.hypot(event.getX(i2) - event.getX(i1), event.getY(i2) - event.getY(i1));
	}

	public float getScale() {
		return scale;
	}
}
