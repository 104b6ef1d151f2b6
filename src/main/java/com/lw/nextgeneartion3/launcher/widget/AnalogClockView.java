/*
 * Draws a themed analog clock face in code and redraws it once per second while attached to a
 * window. Construction stores the colour, schedules creation of the hour, minute and second
 * formatters, and creates the paint objects for the given size. Attaching starts a ticker that
 * invalidates the view on each whole second of uptime, and detaching stops it. Each onDraw reads
 * the time through getHandDegrees and paints the ring, four triangular markers, three hands, the
 * minute and second progress rings and the hub. Touches are split into taps, long presses and
 * swipes, which are handed to Launcher and LauncherUtils.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.theme.listener.IconUpdatable;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AnalogClockView extends RelativeLayout implements IconUpdatable {
    private DateFormat secondFormat,minuteFormat,hourFormat;
    private Handler handler;
    private Runnable ticker;
    private int width,height,unit,radius,centerX,centerY,seconds,hourValue,minuteValue,secondValue,minutes;
    /**
     * Scratch coordinates that onDraw overwrites for each triangle and hand; they carry nothing
     * from one frame to the next.
     */
    private float secondAngle,minuteAngle,hourAngle,touchDownX,touchDownY,startY,endX,endY,tipCX, tipCY,tipAX,tipAY,tipBX,tipBY,startX;
    private double angle;
    private float[] handDegrees;
    /**
     * Reused array returned by getHandDegrees: [0] second, [1] minute, [2] hour, in degrees
     * clockwise from 12.
     */
    private final float[] degrees=new float[3];
    private Calendar calendar;
    private Date now;
    private Path path;
    private RectF arcBounds;
    private Paint paint;
    /**
     * detached stops the ticker from reposting. The gesture callbacks set longPressed and swiped,
     * and ACTION_DOWN clears them, so an up event after either one is not a tap.
     */
    private boolean detached=false,longPressed,swiped;
    /**
     * Must be hex digits without a leading '#'. onDraw prepends both '#' and '#4D', and the second
     * form parses only if this holds exactly six digits.
     */
    private String colorHex;

    public AnalogClockView(Context context, int width, int height, String colorHex) {
        super(context);
        this.colorHex=colorHex;
        initFormats();
        // setSize creates paint, path and arcBounds; if width and height are both zero they stay
        // null and onDraw draws nothing.
        setSize(width,height);
        setOnTouchListener(new TouchGestureListener(context) {
            @Override
            public void onTouchAction(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // Records where the touch started and clears the gesture flags for the new
                    // touch.
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        longPressed = false;
                        swiped = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        {
                            float upX=event.getX();
                            float upY=event.getY();
                            // The tap test also requires the down point to lie strictly inside the
                            // width and height bounds, so a touch that starts at coordinate 0 is
                            // ignored.
                            if(isTap(touchDownX,upX,touchDownY,upY)) {
                                if ((touchDownX > 0) && (touchDownY > 0) && (touchDownX < width) && (touchDownY < height)){
                                    LauncherUtils.handleClockTap(context);
                                }
                            }
                            break;
                        }
                }
            }
            @Override
            public void onLongPress() {
                longPressed=true;
                Launcher.onWidgetLongPressed();
            }
            @Override
            public void onSwipe() {
                swiped=true;
                Launcher.onWidgetSwiped(context);
            }
        });
    }

    /**
     * Converts the current local time into hand angles in degrees clockwise from 12, or all zeros
     * while the formatters are null. The returned array is the shared degrees field and is
     * rewritten on every call.
     */
    private float[] getHandDegrees(){
        now=(calendar=Calendar.getInstance()).getTime();
        // Cleared first, so callers get zeros rather than the previous frame's angles while the
        // formatters are missing.
        degrees[0]=0;
        degrees[1]=0;
        degrees[2]=0;
        if(secondFormat!=null&&minuteFormat!=null&&hourFormat!=null){
            secondValue=Integer.parseInt(secondFormat.format(now));
            minuteValue=Integer.parseInt(minuteFormat.format(now));
            hourValue=Integer.parseInt(hourFormat.format(now));
            // Each hand also creeps with the next smaller unit. At 3:20:30 the second hand is 180,
            // the minute hand 20*6+0.1*30 = 123 and the hour hand 3*30+20*0.5 = 100; hour 12 gives
            // 360, the same direction as 0.
            secondAngle =secondValue *6;
            minuteAngle = minuteValue *6+0.1f* secondValue;
            hourAngle = hourValue *30 + minuteValue *0.5f;
            degrees[0] = secondAngle;
            degrees[1] = minuteAngle;
            degrees[2] = hourAngle;
        }
        return degrees;
    }

    /**
     * A tap needs no long press or swipe since the down event and at most 80 px of travel on each
     * axis; down at (100,100) and up at (150,170) counts as a tap.
     */
    private boolean isTap(float touchDownX,float upX,float touchDownY,float upY){
        return !longPressed&&!swiped&&Math.abs(touchDownX-upX)<=80&&Math.abs(touchDownY-upY)<=80;
    }

    @Override
    protected void onAttachedToWindow() {
        // Cleared before the ticker is built, so a view that is reattached after a detach starts
        // ticking again.
        detached = false;
        super.onAttachedToWindow();
        // Each attach makes a new Handler on the attaching thread's Looper, and the ticker reposts
        // itself to it.
        handler = new Handler();
        ticker=new Runnable() {
            @Override
            public void run() {
                if (detached) return;
                invalidate();
                long now = SystemClock.uptimeMillis();
                // Rounds up to the next whole second of uptime, so redraws land on second
                // boundaries. At 12345 ms the next run is at 13000; at exactly 13000 it is at
                // 14000.
                long next = now + (1000 - now % 1000);
                handler.postAtTime(ticker,next);
            }
        };
        // The first run redraws at once and schedules the rest.
        ticker.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only sets the flag: the pending callback runs once more, sees it and does not repost.
        detached=true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            return;
        }
        // Radius comes from the shorter side minus half a unit. Width 300 and height 400 give unit
        // 10 and radius 150-5 = 145.
        if(height<width){
            radius=height/2-unit/2;
        }else {
            radius=width/2-unit/2;
        }
        handDegrees=getHandDegrees();
        //外圈
        paint.setStrokeWidth(unit/3);
        paint.setStyle(Paint.Style.STROKE);
        // Parsed on every frame, so onColorChanged only needs to invalidate.
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawCircle(centerX,centerY,radius,paint);
        paint.setStyle(Paint.Style.FILL);
        //上下左右四个三角刻度
        angle=4.799655442984406;
        tipAX=centerX+(float) Math.cos(angle)*radius;
        tipAY=centerY+(float) Math.sin(angle)*radius;
        angle=1.5*Math.PI;
        tipBX=centerX+(float) Math.cos(angle)*(radius-2*unit);
        tipBY=centerY+(float) Math.sin(angle)*(radius-2*unit);
        angle=4.625122517784973;
        tipCX=centerX+(float) Math.cos(angle)*radius;
        tipCY=centerY+(float) Math.sin(angle)*radius;
        path.reset();
        path.moveTo(tipAX,tipAY);
        path.lineTo(tipBX,tipBY);
        path.lineTo(tipCX,tipCY);
        canvas.drawPath(path,paint);
        // Same triangle centred on angle 0, at 3 o'clock.
        angle=-0.08726646259971647;
        tipAX=centerX+(float) Math.cos(angle)*radius;
        tipAY=centerY+(float) Math.sin(angle)*radius;
        angle=0;
        tipBX=centerX+(float) Math.cos(angle)*(radius-2*unit);
        tipBY=centerY+(float) Math.sin(angle)*(radius-2*unit);
        angle=0.08726646259971647;
        tipCX=centerX+(float) Math.cos(angle)*radius;
        tipCY=centerY+(float) Math.sin(angle)*radius;
        path.reset();
        path.moveTo(tipAX,tipAY);
        path.lineTo(tipBX,tipBY);
        path.lineTo(tipCX,tipCY);
        canvas.drawPath(path,paint);
        // Centred on 0.5π, at 6 o'clock.
        angle=1.4835298641951802;
        tipAX=centerX+(float) Math.cos(angle)*radius;
        tipAY=centerY+(float) Math.sin(angle)*radius;
        angle=0.5*Math.PI;
        tipBX=centerX+(float) Math.cos(angle)*(radius-2*unit);
        tipBY=centerY+(float) Math.sin(angle)*(radius-2*unit);
        angle=1.6580627893946132;
        tipCX=centerX+(float) Math.cos(angle)*radius;
        tipCY=centerY+(float) Math.sin(angle)*radius;
        path.reset();
        path.moveTo(tipAX,tipAY);
        path.lineTo(tipBX,tipBY);
        path.lineTo(tipCX,tipCY);
        canvas.drawPath(path,paint);
        // Centred on π, at 9 o'clock.
        angle=3.0543261909900763;
        tipAX=centerX+(float) Math.cos(angle)*radius;
        tipAY=centerY+(float) Math.sin(angle)*radius;
        angle=Math.PI;
        tipBX=centerX+(float) Math.cos(angle)*(radius-2*unit);
        tipBY=centerY+(float) Math.sin(angle)*(radius-2*unit);
        angle=3.2288591161895095;
        tipCX=centerX+(float) Math.cos(angle)*radius;
        tipCY=centerY+(float) Math.sin(angle)*radius;
        path.reset();
        path.moveTo(tipAX,tipAY);
        path.lineTo(tipBX,tipBY);
        path.lineTo(tipCX,tipCY);
        canvas.drawPath(path,paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit);
        paint.setColor(Color.WHITE);
        //时针
        angle = Math.PI * (180 - handDegrees[2]) / 180.0;
        startX = centerX;
        startY = centerY;
        // The hour hand stops 6 units short of the ring, the shortest of the three hands.
        endX = (float) (centerX + (radius - 6*unit) * Math.sin(angle));
        endY = (float) (centerY + (radius - 6*unit) * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);
        //分针
        paint.setColor(Color.WHITE);
        // The minute hand's stroke is a fixed 6 px and does not scale with unit.
        paint.setStrokeWidth(6);
        angle = Math.PI * (180 - handDegrees[1]) / 180.0;
        startX = centerX;
        startY = centerY;
        endX = (float) (centerX + (radius - 2*unit) * Math.sin(angle));
        endY = (float) (centerY + (radius - 2*unit) * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);
        //分针尾部指示
        angle = Math.PI * (180 - handDegrees[1]) / 180.0;
        startX = centerX;
        startY = centerY;
        // The tail runs the opposite way from the centre for a fifth of the radius.
        endX = (float) (centerX - (radius / 5) * Math.sin(angle));
        endY = (float) (centerY - (radius / 5) * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);
        // Translucent full circle drawn as the track of the minute ring. It is inset 6 units from
        // each edge, so it follows width and height rather than radius.
        paint.setColor(Color.parseColor("#4D"+colorHex));
        arcBounds.set(unit*6, unit*6, width -unit*6, height -unit*6);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#"+colorHex));
        paint.setStrokeWidth(unit);
        // drawArc measures clockwise from 3 o'clock, so -90 is 12. The progress arc starts half a
        // degree before 12 and sweeps the minute hand's angle, for example 123 degrees at 20:30.
        canvas.drawArc(arcBounds, -90.5f, handDegrees[1], false, paint);
        //当前分钟高亮显示
        Calendar calendar = Calendar.getInstance();
        // Reads the minute from a new Calendar and lights the 6-degree segment from minutes*6-90;
        // minute 20 lights 30 to 36.
        minutes = Integer.parseInt(android.text.format.DateFormat.format("m", calendar).toString());
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawArc(arcBounds, minutes * 6 - 90, 6 , false, paint);
        //60分钟指示
        paint.setColor(Color.DKGRAY);
        // Sixty dark 1-degree marks every 6 degrees, drawn last so they cut across the track, the
        // progress arc and the highlight.
        for (int j = 0; j < 60; j++) {
            canvas.drawArc(arcBounds, j * 6 - 90.5f, 1f, false, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(unit);
        //秒针
        angle = Math.PI * (180 - handDegrees[0]) / 180.0;
        startX = centerX;
        startY = centerY;
        // The second hand stops 1 unit inside the ring, the longest of the three hands.
        endX = (float) (centerX + (radius - unit) * Math.sin(angle));
        endY = (float) (centerY + (radius - unit) * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);
        //秒针尾部指示
        angle = Math.PI * (180 - handDegrees[0]) / 180.0;
        startX = centerX;
        startY = centerY;
        endX = (float) (centerX - (radius / 5) * Math.sin(angle));
        endY = (float) (centerY - (radius / 5) * Math.cos(angle));
        canvas.drawLine(startX, startY, endX, endY, paint);
        paint.setColor(Color.parseColor("#4D"+colorHex));
        // The second ring sits 2 units inside the minute ring.
        arcBounds.set(unit*8, unit*8, width - unit*8, height - unit*8);
        canvas.drawArc(arcBounds, 0, 360, false, paint);
        //秒钟进度指示
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawArc(arcBounds, -90.5f, handDegrees[0], false, paint);
        //当前秒高亮显示
        seconds = Integer.parseInt(android.text.format.DateFormat.format("s", Calendar.getInstance()).toString());
        paint.setColor(Color.parseColor("#"+colorHex));
        // Lights the current second's 6-degree segment; second 45 lights 180 to 186.
        canvas.drawArc(arcBounds, (seconds * 6) - 90, 6, false, paint);
        paint.setColor(Color.DKGRAY);
        arcBounds.set(unit*8, unit*8, width - unit*8, height - unit*8);
        for (int i = 0; i < 60; i++) {
            canvas.drawArc(arcBounds, i * 6 - 90.5f, 1f, false, paint);
        }
        // Hub: a black disc of radius 3 units, a coloured dot of one unit, then a coloured outline
        // around the disc.
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX,centerY,3*unit,paint);
        paint.setColor(Color.parseColor("#"+colorHex));
        canvas.drawCircle(centerX,centerY,unit,paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit/2);
        canvas.drawCircle(centerX,centerY,3*unit,paint);
    }

    void initFormats(){
        // Formats are created 500 ms later, and getHandDegrees returns zeros until then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                secondFormat = new SimpleDateFormat("ss", Locale.getDefault());
                minuteFormat = new SimpleDateFormat("mm", Locale.getDefault());
                hourFormat = new SimpleDateFormat("hh", Locale.getDefault());
            }
        }, 500);
    }

    void setSize(int width ,int height){
        // Skipped only when both values are zero; paint then stays null and onDraw returns at
        // once.
        if (width!=0||height!=0){
            this.width=width;
            this.height=height;
            // All drawing scales from unit, a thirtieth of the width; width 300 gives 10.
            unit=width/30;
            centerX=width/2;
            centerY=height/2;
            arcBounds =new RectF();
            paint= new Paint(Paint.ANTI_ALIAS_FLAG);
            path=new Path();
        }
    }

    @Override
    public void onTypefaceChanged(String value, int size, Typeface typeface) {
    }

    @Override
    public void onColorChanged(String colorHex) {
        // Only stored here; each onDraw parses it again.
        this.colorHex=colorHex;
        invalidate();
    }

    @Override
    public void onRelease() {
    }
}
