/*
 * Draws a white vertical stroke on the view's left edge that slides sideways back and forth while
 * it is visible. A plain tap on it opens the maps app named by package. setLineVisible switches
 * the drawing and the looping animation together. On each down the touch listener records the
 * point and clears the gesture flags. The long-press and swipe callbacks set those flags and pass
 * control to Launcher. On release, isPlainTap and a bounds check decide whether to launch.
 */
package com.lw.nextgeneartion3.launcher.home.widget.slideline;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.callback.LineVisibilityListener;
import com.lw.nextgeneartion3.launcher.utils.LaunchIntentSpec;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

public class HorizontalSlideLineView extends RelativeLayout implements LineVisibilityListener {
    private final int lineInset;
    private final TranslateAnimation slideAnimation;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int lineLength;
    private boolean visible;
    private float touchDownX;
    private float touchDownY;
    private boolean longPressed;
    private boolean swiped;

    public HorizontalSlideLineView(Context context, final Activity activity, final int width, final int height, boolean visible, float animationStart, float animationEnd) {
        super(context);
        this.linePaint.setStyle(Paint.Style.STROKE);
        this.linePaint.setStrokeWidth(5.0f);
        this.lineLength = height;
        // One twentieth of the width, trimmed from each end of the line.
        this.lineInset = width / 20;
        this.visible = visible;
        // Moves only along x, from animationStart to animationEnd in pixels relative to the view's
        // own position.
        this.slideAnimation = new TranslateAnimation(animationStart, animationEnd, 0.0f, 0.0f);
        // Each pass takes 8 seconds. REVERSE with INFINITE repeats swings the line back and forth
        // until clearAnimation, so a round trip takes 16 seconds.
        this.slideAnimation.setDuration(8000);
        this.slideAnimation.setFillAfter(false);
        this.slideAnimation.setRepeatMode(Animation.REVERSE);
        this.slideAnimation.setRepeatCount(Animation.INFINITE);
        updateSlideAnimation();
        setOnTouchListener(new TouchGestureListener(context) {
            @Override
            public void onLongPress() {
                HorizontalSlideLineView.this.longPressed = true;
                Launcher.handleLongPress();
            }

            @Override
            public void onSwipe() {
                HorizontalSlideLineView.this.swiped = true;
                Launcher.handleSwipe(context);
            }

            @Override
            public void onTouchAction(View view, MotionEvent event) {
                LaunchIntentSpec gmapsIntentSpec;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Clearing both flags on each down limits them to the current touch, so an
                        // earlier long press or swipe does not block this tap.
                        HorizontalSlideLineView.this.touchDownX = event.getX();
                        HorizontalSlideLineView.this.touchDownY = event.getY();
                        HorizontalSlideLineView.this.longPressed = false;
                        HorizontalSlideLineView.this.swiped = false;
                        return;
                    case MotionEvent.ACTION_UP:
                        float x = event.getX();
                        float y = event.getY();
                        // The down point must lie strictly inside the view. With width 400 and
                        // height 100, a down at (10, 50) can launch but one at (0, 50) cannot.
                        if (HorizontalSlideLineView.this.isPlainTap(HorizontalSlideLineView.this.touchDownX, x, HorizontalSlideLineView.this.touchDownY, y) && HorizontalSlideLineView.this.touchDownX > 0.0f && HorizontalSlideLineView.this.touchDownX < width && HorizontalSlideLineView.this.touchDownY > 0.0f && HorizontalSlideLineView.this.touchDownY < height) {
                            gmapsIntentSpec = new LaunchIntentSpec();
                            gmapsIntentSpec.setPackageName("com.google.android.apps.maps");
                            gmapsIntentSpec.setShortcut(false);
                            LauncherUtils.launchApp(context, activity, gmapsIntentSpec, null);
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        });
    }

    private void updateSlideAnimation() {
        // Runs from the constructor and from setLineVisible; each visible call restarts the loop
        // from its beginning.
        if (this.visible) {
            if (this.slideAnimation != null) {
                startAnimation(this.slideAnimation);
                return;
            }
            return;
        }
        clearAnimation();
    }

    // A tap counts only if no gesture fired and the finger moved at most 80px on each axis.
    private boolean isPlainTap(float startX, float endX, float startY, float endY) {
        // A down at (100, 40) and an up at (170, 110) move 70 on each axis and count as a tap; an
        // up at (181, 40) moves 81 and does not.
        float tapSlop = 80.0f;
        if (this.longPressed || this.swiped) {
            return false;
        }
        if (Math.abs(startX - endX) <= tapSlop && Math.abs(startY - endY) <= tapSlop) {
            return true;
        }
        return false;
    }

    @Override
    public void setLineVisible(boolean visible) {
        // The flag must be stored first, because updateSlideAnimation reads it; invalidate then
        // makes onDraw show or hide the line.
        this.visible = visible;
        updateSlideAnimation();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.linePaint.setColor(Color.WHITE);
        if (this.visible) {
            // Width 400 and height 100 give an inset of 20, so the line runs from y 20 to y 80 at
            // x 0. The 5 px stroke is centred on x 0, so part of it lies left of the view.
            canvas.drawLine(0.0f, this.lineInset, 0.0f, this.lineLength - this.lineInset, this.linePaint);
        }
    }
}
