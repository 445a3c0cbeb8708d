/*
 * Turns horizontal flings into onSwipeLeft and onSwipeRight callbacks. It owns a GestureDetector
 * wired to itself, so the hosting view must pass each touch event to onTouch.
 */
package nl.zalnolia.pocketcards.util;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import nl.zalnolia.pocketcards.interfaces.SwipeCallback;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    SwipeCallback callback;
    Context context;
    GestureDetector detector;

    public SwipeGestureListener(Context context, SwipeCallback callback) {
        this.callback = callback;
        this.context = context;

        this.detector = new GestureDetector(context, this);
    }

    public boolean onTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // GestureDetector keeps following a gesture only when onDown returns true; returning false
        // would mean onFling is never reported.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling with more than 150 pixels of vertical travel, for example 200, is not a swipe
        // and is left unconsumed.
        if (Math.abs(e1.getY() - e2.getY()) > 150) return false;

        // Compares only start and end x; equal values fire neither callback but still return true.
        if(e1.getX() > e2.getX()) {
            //right to left
            callback.onSwipeLeft();
        }
        if(e1.getX() < e2.getX()) {
            //left to right
            callback.onSwipeRight();
        }
        return true;
    }



    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Scrolls and taps are consumed so that the gesture is not passed on.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
