/*
 * Turns a stored temperature and unit into a drawn gauge and reacts to touch. loadTemperature
 * reads both from SharedPreferences after a posted delay, clamps the reading to the scale, stores
 * the badge text and band sweep in fields and invalidates. onDraw then paints the gauge rings and
 * scale, followed by the value badge, from those fields. The theme and weather callbacks replace
 * the colour, typeface, caption or reading and request a redraw. Touches go through
 * TouchGestureListener: a double-tap or downward swipe is passed to Launcher, and a press that
 * barely moves in the upper right area opens the app drawer sheet.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.callbacks.WeatherCallbacks;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

/**
 * Hand-drawn temperature gauge. It shows an outer scale arc, a translucent band whose length
 * follows the temperature, tick marks, numeric labels and a round badge with the value text. Most
 * sizes are multiples of tickUnit (size / 60), so the widget scales with the width passed in.
 */
public class TemperatureDial extends RelativeLayout implements WeatherCallbacks.DialUpdatable {

    /**
     * paint is shared by every gauge element and by the badge's circle and rings, so its style,
     * width and colour are set again before each element; textPaint draws only the badge's value
     * text.
     */
    private final Paint paint;
    private final TextPaint textPaint;
    /**
     * The gauge arcs are centred on (centerX, height), the bottom edge of the view; centerY
     * (height / 2) is used for the pointer line.
     */
    private final int height, size, tickUnit, centerX, centerY;
    private final RectF arcBounds;
    private final Context context;
    private final Path path;
    private Typeface typeface;
    /**
     * valueText is the badge text with its unit suffix and starts empty. label is the curved
     * caption from R.string.temp. colorHex holds hex digits without the leading '#'.
     */
    private String unit = "", valueText = "", colorHex, label = "";
    /**
     * bandSweep is in degrees and lies within ±30 after clamping; tickAngle, labelX and labelY are
     * scratch values that are rewritten during each draw.
     */
    private float bandSweep, tickAngle, labelX, labelY;
    /**
     * temperature holds the clamped reading in the display unit and rawTemperature holds the
     * stored value; radius, arcRadius, labelRadius and strokeUnit are recomputed on every draw.
     */
    private int temperature, radius, arcRadius, labelRadius, strokeUnit, rawTemperature = 0;
    private final SharedPreferences preferences;
    private double angle;
    /**
     * Set by the double-tap and swipe-down callbacks and cleared on every ACTION_DOWN; isTap
     * refuses a tap while either one is set.
     */
    private boolean doubleTapped, swiped;
    /**
     * The press position is recorded on ACTION_DOWN. The release is compared with it, and the tap
     * region is tested on these down coordinates rather than on the release point.
     */
    private float touchDownX, touchDownY;

    public TemperatureDial(Context context, int size, int height, String colorHex, Typeface typeface) {
        super(context);
        this.context = context;
        this.colorHex = colorHex;
        this.typeface = typeface;
        this.preferences = LauncherUtils.getPreferences(context);
        this.size = size;
        this.height = height;
        tickUnit = size / 60;
        centerX = size / 2;
        centerY = height / 2;
        arcBounds = new RectF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        label = context.getResources().getString(R.string.temp);
        // The read is posted with a delay. Until it runs, the first draw shows an empty value and
        // bandSweep 0, so the band has no length.
        loadTemperature();

        // The listener reports double-taps and downward swipes to its callbacks and passes raw
        // events to handleTouch; the flags written in those callbacks let handleTouch tell a plain
        // tap from those gestures.
        setOnTouchListener(new TouchGestureListener(context) {
            @Override
            public void onDoubleTap() {
                doubleTapped = true;
                Launcher.handleDoubleTap();
            }

            @Override
            public void handleTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        doubleTapped = false;
                        swiped = false;
                        break;
                    }
                    // Example with size 1080 and height 540: to open the app drawer sheet, a press
                    // must start with x between 648 and 1080 and y between 54 and 405.
                    case MotionEvent.ACTION_UP: {
                        float touchUpX = event.getX();
                        float touchUpY = event.getY();
                        // A plain tap on the upper right part of the dial
                        if (isTap(touchDownX, touchUpX, touchDownY, touchUpY) &&
                                touchDownX > ((size / 2) + (size / 10)) &&
                                touchDownY > height / 10 &&
                                touchDownX < size &&
                                touchDownY < (height - (height / 4)))
                            LauncherUtils.openAppDrawerSheet(context);
                        break;
                    }
                }
            }

            @Override
            public void onSwipeDown() {
                swiped = true;
                Launcher.handleSwipeDown(context);
            }
        });
    }

    /**
     * onDraw passes size / 8 for both sizes, so the badge is square. Example: size 1080 gives
     * badgeWidth 135, strokeUnit 3 and a circle radius of 64.
     */
    private void drawBadge(Canvas canvas, int badgeWidth, int badgeHeight, int tx, int ty) {
        // strokeUnit and radius are fields, but only this method reads them.
        strokeUnit = badgeWidth / 40;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        radius = badgeWidth / 2 - strokeUnit;
        // x and y are the badge centre, and the circle leaves strokeUnit of margin inside the
        // badge box. With tx 581 and ty 54 (size 1080), the centre is (648, 121).
        int x = tx + badgeWidth / 2;
        float y = ty + badgeHeight / 2;

        canvas.drawCircle(x, y, radius, paint);

        textPaint.setTextSize(2 * tickUnit);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(typeface);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);

        // The value text runs along a horizontal path across the circle's diameter. Centre
        // alignment centres it on x, and the vOffset of tickUnit moves its baseline below the
        // centre line.
        path.reset();
        path.moveTo(x - radius, y);
        path.lineTo(x + radius, y);
        canvas.drawTextOnPath(valueText, path, 0, tickUnit, textPaint);

        // Three rings of arcs follow, each on its own inset box. This first one has 60-degree arcs
        // centred on 270, 0, 90 and 180 degrees, at an inset of 3 strokeUnits.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + colorHex));
        paint.setStrokeWidth(strokeUnit / 2);
        arcBounds.set(tx + (3 * strokeUnit), ty + (3 * strokeUnit), tx + (badgeWidth - (3 * strokeUnit)), ty + (badgeHeight - (3 * strokeUnit)));
        canvas.drawArc(arcBounds, 240, 60, false, paint);
        canvas.drawArc(arcBounds, -30, 60, false, paint);
        canvas.drawArc(arcBounds, 60, 60, false, paint);
        canvas.drawArc(arcBounds, 150, 60, false, paint);
        // These are shorter, thicker 30-degree marks on the same four centres, at an inset of 2.5
        // strokeUnits, so they sit just outside the first ring.
        paint.setStrokeWidth(strokeUnit + (strokeUnit / 4));
        arcBounds.set(tx + ((5 * strokeUnit) / 2), ty + ((5 * strokeUnit) / 2), tx + (badgeWidth - ((5 * strokeUnit) / 2)), ty + (badgeHeight - ((5 * strokeUnit) / 2)));
        canvas.drawArc(arcBounds, 255, 30, false, paint);
        canvas.drawArc(arcBounds, -15, 30, false, paint);
        canvas.drawArc(arcBounds, 75, 30, false, paint);
        canvas.drawArc(arcBounds, 165, 30, false, paint);
        // A thin ring at an inset of 4 strokeUnits, inside the other two. When strokeUnit is below
        // 5 the width is 0, which Paint draws as a one-pixel hairline.
        paint.setStrokeWidth(strokeUnit / 5);
        arcBounds.set(tx + (4 * strokeUnit), ty + (4 * strokeUnit), tx + (badgeWidth - (4 * strokeUnit)), ty + (badgeHeight - (4 * strokeUnit)));
        // These thin 80° arcs fill the spaces between the marks and leave a 10° gap at each point,
        // e.g. 275..355 is centred on 315°, leaving the gap 355..5 around 0°.
        canvas.drawArc(arcBounds, 275, 80, false, paint);
        canvas.drawArc(arcBounds, 5, 80, false, paint);
        canvas.drawArc(arcBounds, 95, 80, false, paint);
        canvas.drawArc(arcBounds, 185, 80, false, paint);
    }

    /**
     * Returns true only if no double-tap or swipe was reported for this press and the finger moved
     * at most 80 pixels on each axis. The 80 is in raw pixels, so it does not scale with screen
     * density.
     */
    private boolean isTap(float touchDownX,
                          float touchUpX,
                          float touchDownY,
                          float touchUpY){
        if (doubleTapped)
            return false;
        if (swiped)
            return false;
        return !(Math.abs(touchDownX - touchUpX) > 80 || Math.abs(touchDownY - touchUpY) > 80);
    }

    /**
     * Draws the rings from the outside in. arcRadius starts at height minus 3 tickUnits and each
     * later ring subtracts from it, so reordering the steps changes every inner radius. Example
     * with size 1080 and height 540 (tickUnit 18): scale arc 486, band 450, inner arc 414, minor
     * ticks 405, major ticks 396, number labels 324.
     */
    private void drawGauge(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(tickUnit / 6);
        paint.setColor(Color.parseColor("#" + colorHex));
        arcRadius = height - ((3 * tickUnit));
        arcBounds.set(centerX - arcRadius, height - arcRadius, centerX + arcRadius, height + arcRadius);
        // Canvas angles run clockwise from the positive x axis because y grows downward, so 280 to
        // 350 degrees is the upper right part of the circle.
        canvas.drawArc(arcBounds, 280, 70, false, paint);
        paint.setStrokeWidth(tickUnit / 15);
        // With useCenter true, the stroked arc also draws the two radii to the centre at (centerX,
        // height), giving thin lines from the ends of the scale down to the bottom edge.
        canvas.drawArc(arcBounds, 280, 70, true, paint);
        paint.setStrokeWidth(tickUnit * 4);
        // "8C" is prepended as the alpha byte, making the band about 55% opaque. This parses only
        // if colorHex is exactly six hex digits, because Color.parseColor accepts #RRGGBB or
        // #AARRGGBB and throws IllegalArgumentException for anything else.
        paint.setColor(Color.parseColor("#8C" + colorHex));
        arcRadius -= (2 * tickUnit);
        arcBounds.set(centerX - arcRadius, height - arcRadius, centerX + arcRadius, height + arcRadius);
        // 320° is the angle of the 0 label. A positive bandSweep sweeps counter-clockwise toward
        // the positive labels, and a negative one sweeps clockwise.
        canvas.drawArc(arcBounds, 320, -bandSweep, false, paint);
        paint.setStrokeWidth(tickUnit / 6);
        paint.setColor(Color.parseColor("#" + colorHex));
        arcRadius -= (2 * tickUnit);
        arcBounds.set(centerX - arcRadius, height - arcRadius, centerX + arcRadius, height + arcRadius);
        canvas.drawArc(arcBounds, 280, 70, false, paint);

        arcRadius -= tickUnit / 2;
        arcBounds.set(centerX - arcRadius, height - arcRadius, centerX + arcRadius, height + arcRadius);
        paint.setStrokeWidth(tickUnit);
        tickAngle = 290;
        // Draws 40 minor ticks, each 0.5 degrees long, every 1.5 degrees from 290 to 348.5.
        for (int i = 0; i <= 39; i++) {
            canvas.drawArc(arcBounds, tickAngle, 0.5f, false, paint);
            tickAngle += 1.5;
        }
        arcRadius -= tickUnit / 2;
        paint.setStrokeWidth(tickUnit * 2);
        arcBounds.set(centerX - arcRadius, height - arcRadius, centerX + arcRadius, height + arcRadius);
        // Draws 7 major ticks every 7.5 degrees from 297.5 to 342.5, at the same angles as the
        // number labels. Each step is 15 °C or 30 °F, which matches the band's rate of 1 degree
        // per 2 °C or 4 °F.
        tickAngle = 297.5f;
        for (int i = 0; i <= 6; i++) {
            canvas.drawArc(arcBounds, tickAngle, 1, false, paint);
            tickAngle += 7.5;
        }

        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(3 * tickUnit / 2);
        paint.setStrokeWidth(tickUnit / 10);
        paint.setTypeface(typeface);
        // labelRadius is 4 tickUnits inside the major ticks, and each number is drawn with its
        // baseline at the computed point.
        labelRadius = arcRadius - (4 * tickUnit);

        arcBounds.set(centerX - labelRadius, height - labelRadius, centerX + labelRadius, height + labelRadius);
        // Scale labels are placed in radians along the arc, 7.5 degrees apart (342.5 down to 297.5 degrees)
        if (preferences.getString(PrefKeys.TEMPERATURE_UNIT, PrefKeys.DEFAULT_TEMPERATURE_UNIT).equalsIgnoreCase("C")) {
            angle = -0.7504915783575616;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = centerY + (float) Math.sin(angle) * labelRadius;

            // Each label point is x = centerX + cos(angle) * labelRadius, y = height + sin(angle)
            // * labelRadius, on the same circle centre as the arcs. Example: 5.977752688080578 rad
            // is 342.5 degrees, so with labelRadius 324 and centerX 540, "-45" lands at about
            // (849, 443).
            angle = 5.977752688080578;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("-45", labelX, labelY, paint);

            angle = 5.8468529941810035;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("-30", labelX, labelY, paint);

            angle = 5.715953300281429;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("-15", labelX, labelY, paint);

            angle = 5.585053606381854;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            // Only the Celsius "0" is shifted right by half a tickUnit; the Fahrenheit "0" is not.
            canvas.drawText("0", labelX + tickUnit / 2, labelY, paint);

            angle = 5.45415391248228;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("15", labelX, labelY, paint);

            angle = 5.323254218582705;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("30", labelX, labelY, paint);

            angle = 5.19235452468313;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("45", labelX, labelY, paint);

            angle = 3.9200094999792636;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
        }
        else {
            angle = -0.7504915783575616;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;

            angle = 5.977752688080578;

            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;

            canvas.drawText("-90", labelX, labelY, paint);

            angle = 5.8468529941810035;

            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("-60", labelX, labelY, paint);

            angle = 5.715953300281429;

            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("-30", labelX, labelY, paint);

            angle = 5.585053606381854;

            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("0", labelX, labelY, paint);

            angle = 5.45415391248228;

            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("30", labelX, labelY, paint);

            angle = 5.323254218582705;

            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("60", labelX, labelY, paint);

            angle = 5.19235452468313;

            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
            canvas.drawText("90", labelX, labelY, paint);

            angle = 3.9200094999792636;
            labelX = centerX + (float) Math.cos(angle) * labelRadius;
            labelY = height + (float) Math.sin(angle) * labelRadius;
        }

        paint.setStrokeWidth(tickUnit / 8);
        // The caption uses text size size / 28 with centre alignment.
        paint.setTextSize(size / 28);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(typeface);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);

        path.reset();
        // The caption radius is the major-tick radius minus height / 3 plus one tickUnit, which is
        // 234 in the example. Its path spans the same 280 to 350 degrees as the scale, so the
        // centred text sits around 315 degrees.
        arcRadius -= height / 3;
        arcRadius += tickUnit;
        arcBounds.set(centerX - arcRadius, height - arcRadius, centerX + arcRadius, height + arcRadius);
        path.addArc(arcBounds, 280, 70);
        canvas.drawTextOnPath(label, path, 0, 0, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(tickUnit / 6);
        paint.setColor(Color.parseColor("#" + colorHex));
        path.reset();
        // The pointer line runs from a dot just left of centre, up to centerY * 3 / 4, then left
        // to centerX / 6, where it ends in a second dot. For size 1080 and height 540 the points
        // are (504, 387), (468, 202) and (90, 202).
        path.moveTo(centerX - (2 * tickUnit), height - (centerY / 2) - tickUnit);
        path.lineTo(centerX - (4 * tickUnit), centerY * 3 / 4);
        path.lineTo(centerX / 6, centerY * 3 / 4);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX - (2 * tickUnit), height - (centerY / 2) - tickUnit, tickUnit / 2, paint);
        canvas.drawCircle(centerX / 6, centerY * 3 / 4, tickUnit / 2, paint);
    }

    @Override
    public void setTypeface(String fontName, int fontStyle, Typeface typeface) {
        // Only the Typeface object is kept; fontName and fontStyle are unused. Both paints take
        // the typeface at draw time, so invalidate is enough.
        this.typeface = typeface;
        invalidate();
    }

    @Override
    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
        invalidate();
    }

    @Override
    public void reloadLabel() {
        // Re-reads the caption string from the current resources.
        label = context.getResources().getString(R.string.temp);
        invalidate();
    }

    @Override
    public void refresh() {
        // Each call posts another delayed read, and each one redraws when its delay ends.
        loadTemperature();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gauge is drawn first so the badge's opaque black circle lands on top of the scale
        // arcs it overlaps in the upper right.
        drawGauge(canvas);
        // The badge box is a square of side size / 8, with its left edge at size / 2 - size / 16 +
        // size / 10 and its top at 3 tickUnits; for size 1080 that is (581, 54).
        drawBadge(canvas, size / 8, size / 8, size / 2 - (size / 16) + (size / 10), 3 * tickUnit);
    }

    /**
     * This must be called on a thread with a Looper, because the no-argument Handler binds to the
     * calling thread and the redraw runs there after UPDATE_DELAY. valueText keeps the unclamped
     * reading; only the band is clamped.
     */
    public void loadTemperature() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reading and unit are read when the runnable runs, so preference changes made
                // during the delay are picked up.
                rawTemperature = preferences.getInt(PrefKeys.TEMPERATURE, PrefKeys.DEFAULT_TEMPERATURE);
                unit = preferences.getString(PrefKeys.TEMPERATURE_UNIT, PrefKeys.DEFAULT_TEMPERATURE_UNIT);
                // The stored value is treated as Celsius in both branches, and the unit string is
                // appended exactly as stored.
                if (unit.equalsIgnoreCase("C")) {
                    valueText = rawTemperature+"°"+unit;
                    temperature = rawTemperature;
                    // Example: a stored 25 gives "25°C" and bandSweep 12.5; a stored 80 still
                    // shows "80°C" but clamps temperature to 60, which gives bandSweep 30, the end
                    // of the band range.
                    if(temperature>60){
                        temperature=60;
                        bandSweep = (float) 30*temperature/60;
                    }
                    else if(temperature<-60){
                        temperature=-60;
                        bandSweep = (float) 30*temperature/60;
                    }
                    else
                        bandSweep = (float) 30*temperature/60;
                }
                else {
                    // Fahrenheit converts the stored value with celsiusToFahrenheit and clamps at
                    // ±120. Example: 60 °F gives bandSweep 15.
                    valueText = LauncherUtils.celsiusToFahrenheit(rawTemperature) + "°" + unit;
                    // The same converted value is shown and then clamped: -130 °F displays
                    // "-130°F" and gives bandSweep -30.
                    temperature = LauncherUtils.celsiusToFahrenheit(rawTemperature);
                    if(temperature>120){
                        temperature=120;
                        bandSweep = (float) 30*temperature/120;
                    }
                    else if(temperature<-120){
                        temperature=-120;
                        bandSweep = (float) 30*temperature/120;
                    }
                    else
                        bandSweep = (float) 30*temperature/120;
                }
                // This runs on the thread that called loadTemperature, because the handler is
                // bound to it.
                invalidate();
            }
        }, PrefKeys.UPDATE_DELAY);
    }
}
