/*
 * Feeds each touch event to a GestureDetector whose callbacks forward to empty hook methods, then
 * hands the raw event to two more hooks, so a subclass overrides only what it needs. The dragging
 * flag, shared by onDown and onScroll, makes onDragStart fire once per gesture, ahead of the
 * repeated onDrag calls.
 */
package com.lw.nextgeneartion3.launcher.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A touch listener that reports gestures by name. Every touch event reaches onTouchAction and
 * handleTouch; a view overrides the callbacks it wants.
 */
public class TouchGestureListener implements View.OnTouchListener {
    private final GestureDetector gestureDetector;
    private boolean dragging;

    public TouchGestureListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Reset on every down, so the next gesture's first scroll counts as a new drag
                // start.
                dragging = false;
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                TouchGestureListener.this.onLongPress();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                TouchGestureListener.this.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!dragging) {
                    dragging = true;
                    onDragStart();
                }
                onDrag();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Screen Y grows downward, so this holds only for a fling that is mostly downward.
                // Velocities (100, 300) give onSwipeDown then onSwipe, while (100, -300) give only
                // onSwipe.
                if (velocityY > Math.abs(velocityX)) {
                    onSwipeDown();
                }
                onSwipe();
                return true;
            }
        });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        onTouchAction(view, event);
        handleTouch(view, event);
        // Returning true claims the whole event stream, so the view keeps receiving the moves and
        // the up that follow the down.
        return true;
    }

    /**
     * The hooks have empty bodies, so a gesture no subclass overrides is still consumed but does
     * nothing.
     */
    public void onLongPress() {
    }

    public void onDoubleTap() {
    }

    public void onSwipe() {
    }

    public void onSwipeDown() {
    }

    public void onDrag() {
    }

    public void onDragStart() {
    }

    public void onTouchAction(View view, MotionEvent event) {
    }

    public void handleTouch(View view, MotionEvent event) {
    }
}
