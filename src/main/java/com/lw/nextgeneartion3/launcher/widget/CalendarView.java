/*
 * Draws a month calendar widget onto a Canvas: a title, seven weekday headers and six rows of day
 * numbers for the current month, with today's number drawn larger in the configured colour. The
 * constructor builds the paints, date formats and shortened weekday labels once. Each onDraw
 * copies the current colour and typeface into the paints and calls drawDays, which rebuilds the
 * grid from the current time and passes each cell to drawCell. updateDate refreshes the title and
 * asks for a redraw when the day has changed. A touch listener opens the calendar app on a tap
 * that was neither a drag nor a long press.
 */
package com.lw.nextgeneartion3.launcher.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.Launcher;
import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.interfaces.calendar.CalendarStyleable;
import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.TouchGestureListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarView extends RelativeLayout implements CalendarStyleable {

    /**
     * Used only for the tap bounds check and the constructor's size test; width sets every drawing
     * size.
     */
    private final int height;
    private final Paint outlinePaint;
    private final int width;
    /**
     * Expected to be six hex digits with no '#'. onDraw adds '#' or '#4D' in front before
     * Color.parseColor.
     */
    private String colorHex;
    private Typeface typeface;
    private Context context;

    private TextPaint textPaint;
    private Paint strokePaint;
    private Paint todayPaint;

    private Date now;
    private Calendar calendar;

    private DateFormat dayFormat;
    private DateFormat weekdayFormat;
    /**
     * Day of month as unpadded text, for example "7" rather than "07". drawCell compares it with
     * trimmed cell text, and updateDate compares it with the current day.
     */
    private String today;
    String firstWeekday;

    String emptyCell;
    private int unit;
    /**
     * Weekday column of the first of the month, from 1 for Sunday to 7 for Saturday. The grid gets
     * firstDayOffset - 1 blank cells before day 1.
     */
    private int firstDayOffset;
    private int daysInMonth;
    /**
     * Grid text in row-major order, seven entries per row. drawDays rebuilds it on every draw.
     */
    private List<String> cells;
    private int cellCount;
    private Date firstDay;
    private Date lastDay;

    private int headerTextSize;
    private int columnWidth;
    private int rowHeight;
    private String title;

    private String sunLabel = "";
    private String monLabel = "";
    private String tueLabel = "";
    private String wedLabel = "";
    private String thuLabel = "";
    private String friLabel = "";
    private String satLabel = "";
    private int marginX;
    private int marginY;
    /**
     * The touch position is recorded on ACTION_DOWN and read on ACTION_UP. The two flags are
     * cleared on every down, so a drag or long press in one gesture cannot block the next tap.
     */
    private float touchX;
    private float touchY;
    private boolean dragged;
    private boolean longPressed;

    public CalendarView(Context context, Activity activity, int width, int height,
                        String color, Typeface typeFace) {
        super(context);

        colorHex = color;
        typeface = typeFace;
        this.context = context;

        setOnTouchListener(new TouchGestureListener(context) {
            @Override
            public void onDrag() {
                dragged = true;
                Launcher.onWidgetDrag();
            }

            @Override
            public void onLongPress() {
                longPressed = true;
                Launcher.onWidgetLongPress(context);
            }

            @Override
            public void onTouchAction(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        touchX = event.getX();
                        touchY = event.getY();
                        dragged = false;
                        longPressed = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        float currentX = event.getX();
                        float currentY = event.getY();
                        // Only the down position is checked against the bounds. For example, with
                        // width 600, a touch that starts at x = 10 and lifts at x = 70 is still a
                        // tap, because dx is 60, which is at most 80.
                        if (isTap(touchX, currentX, touchY, currentY) &&
                                touchX > 0 && touchX < width && touchY > 0 && touchY < height){
                            LauncherUtils.openCalendarApp(context, activity);
                        }
                        break;
                }
            }
        });

        // The field is final, so it must be assigned on every constructor path. It is given a
        // style and stroke width only inside the size guard.
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.width = width;
        this.height = height;

        // Paints, formats and labels are built only when at least one dimension is non-zero.
        // onDraw and updateDate do nothing without them.
        if (width != 0 || height != 0) {
            // unit is the base size for stroke widths and the today-cell offset. At width 600,
            // unit is 20, the outline stroke is 3 (20/6 in integer division) and strokePaint's
            // width is 6.
            unit = width / 30;

            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(unit / 6);

            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(unit / 3);

            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.WHITE);
            textPaint.setStyle(Paint.Style.FILL);
            // At width 600 this size is 25 px, and the labels below are measured at it. drawDays
            // later switches textPaint to width/15 for the title and width/22 for headers and
            // cells.
            textPaint.setTextSize(width / 24);

            todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            todayPaint.setStyle(Paint.Style.FILL);
            // Today's number uses width/13, which is 46 px at width 600, larger than the 27 px of
            // the other cells.
            todayPaint.setTextSize(width / 13);

            now = new Date();
            calendar = Calendar.getInstance(); // creates calendar

            // The "d" pattern gives no leading zero, so it matches the single-digit cells once
            // their padding space is trimmed.
            dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
            weekdayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH); //used for getting name of first day of week
            today = dayFormat.format(calendar.getTime());

            sunLabel = context.getResources().getString(R.string.sun).toUpperCase();
            monLabel = context.getResources().getString(R.string.mon).toUpperCase();
            tueLabel = context.getResources().getString(R.string.tue).toUpperCase();
            wedLabel = context.getResources().getString(R.string.wed).toUpperCase();
            thuLabel = context.getResources().getString(R.string.thu).toUpperCase();
            friLabel = context.getResources().getString(R.string.fri).toUpperCase();
            satLabel = context.getResources().getString(R.string.sat).toUpperCase();

            // Each label is cut to fit width/10 pixels and ends in an ellipsis if too long. At
            // width 600 that is 60 px, which fits inside one 75 px column.
            sunLabel = (String) TextUtils.ellipsize(sunLabel, textPaint,  width/10, TextUtils.TruncateAt.END);
            monLabel =  (String) TextUtils.ellipsize(monLabel, textPaint,  width/10, TextUtils.TruncateAt.END);
            tueLabel =  (String) TextUtils.ellipsize(tueLabel, textPaint, width/10, TextUtils.TruncateAt.END);
            wedLabel =  (String) TextUtils.ellipsize(wedLabel, textPaint, width/10, TextUtils.TruncateAt.END);
            thuLabel =  (String) TextUtils.ellipsize(thuLabel, textPaint, width/10, TextUtils.TruncateAt.END);
            friLabel =  (String) TextUtils.ellipsize(friLabel, textPaint, width/10, TextUtils.TruncateAt.END);
            satLabel =  (String) TextUtils.ellipsize(satLabel, textPaint, width/10, TextUtils.TruncateAt.END);
            // Sets title before the first onDraw, because drawDays passes it straight to drawText.
            updateDate();
        }
    }

    /**
     * Rebuilds the whole grid from the current time on every draw, so any invalidate shows the
     * right month and today without extra state. At width 600 the title baseline is at y 100, the
     * headers are at y 150 from x 46 and 75 px apart, and the day rows run 60 px apart from y 210
     * to y 510.
     */
    private void drawDays(Canvas canvas){
        now = new Date();
        calendar = Calendar.getInstance();
        cells = new ArrayList<>();
        dayFormat = new SimpleDateFormat("d", Locale.ENGLISH);
        today = dayFormat.format(calendar.getTime());
        marginX = width/13;
        marginY = width/4;

        calendar.setTime(now);
        textPaint.setTextSize(width/15);
        // The title uses width/15, which is 40 px at width 600.
        canvas.drawText(title, marginX, width/6, textPaint);

        headerTextSize = width/22;
        columnWidth = width/8;
        rowHeight = width/10;
        // The headers and all day cells share this size, since textPaint is not resized again
        // before the drawCell calls.
        textPaint.setTextSize(headerTextSize);
        canvas.drawText(sunLabel, marginX, marginY, textPaint);
        canvas.drawText(monLabel, marginX + columnWidth, marginY, textPaint);
        canvas.drawText(tueLabel, marginX + (columnWidth * 2), marginY, textPaint);
        canvas.drawText(wedLabel, marginX + (columnWidth * 3), marginY, textPaint);
        canvas.drawText(thuLabel, marginX + (columnWidth * 4), marginY, textPaint);
        canvas.drawText(friLabel, marginX + (columnWidth * 5), marginY, textPaint);
        canvas.drawText(satLabel, marginX + (columnWidth * 6), marginY, textPaint);

        // This changes only the day field, so the time of day stays the same.
        calendar.set(Calendar.DAY_OF_MONTH, 1); //sets calendar object to first day of current month
        firstDay = calendar.getTime(); //get date of first day
        weekdayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH); //used for getting name of first day of week
        firstWeekday = weekdayFormat.format(firstDay); //get weekday of first day (Sun, Mon...)

        // Two spaces keep a blank cell roughly as wide as a padded single digit. It trims to "",
        // so it never matches today, which is at least "1".
        emptyCell = "  ";
        firstDayOffset = 3; //value is 1 for Sun, 2 for Mon, 3 for Tue, etc.
        // Locale.ENGLISH on weekdayFormat makes "EEE" produce exactly these three-letter names
        // whatever the device language is.
        if (firstWeekday.equals("Sun")){
            firstDayOffset = 1;
        }
        else if (firstWeekday.equals("Mon")){
            firstDayOffset = 2;
        }
        else if (firstWeekday.equals("Tue")){
            firstDayOffset = 3;
        }
        else if (firstWeekday.equals("Wed")){
            firstDayOffset = 4;
        }
        else if (firstWeekday.equals("Thu")){
            firstDayOffset = 5;
        }
        else if (firstWeekday.equals("Fri")){
            firstDayOffset = 6;
        }
        else if (firstWeekday.equals("Sat")){
            firstDayOffset = 7;
        }

        // getActualMaximum gives the length of the current month, from 28 to 31.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)); //sets calendar object to last day of current month
        lastDay = calendar.getTime(); //get date of last day
        // The formatter is reused with "dd" to read the last day's number. A leading zero cannot
        // occur here, since the value is always between 28 and 31.
        weekdayFormat = new SimpleDateFormat("dd", Locale.ENGLISH);
        daysInMonth = Integer.parseInt(weekdayFormat.format(lastDay)); //get day of last day

        cells.clear();
        cellCount = 0;
        // Adds firstDayOffset - 1 leading blanks. For example, a month starting on Wednesday
        // (offset 4) gets three, so day 1 lands at index 3, under the fourth header label.
        for (int i = 1; i < firstDayOffset; i++){
            cells.add(cellCount, emptyCell);
            cellCount++;
        }

        for (int day = 1; day <= daysInMonth; day++){
            // Single-digit days get a leading space so they line up with two-digit days; day 7
            // becomes " 7".
            if (day > 0 && day < 10) {
                cells.add(cellCount, " " + day);
            }
            else{
                cells.add(cellCount, String.valueOf(day));
            }
            cellCount++;
        }

        // Pads the list to 42 entries, six rows of seven, so cells.get(0) through cells.get(41)
        // stay in range: a 31-day month that starts on a Saturday takes 37.
        for (int i = cellCount; i < 42; i++){
            cells.add(cellCount, emptyCell);
            cellCount++;
        }

        // Moves the cells right by a fifth of the margin, from 46 to 55 at width 600, so the
        // numbers sit slightly inside the header labels.
        marginX = marginX + marginX / 5;

        // Cell i goes to column i % 7 and row i / 7 + 1. For example, cells.get(9) is at column 2,
        // row 2, which is x = marginX + 150 and y = marginY + 120 at width 600.
        drawCell(canvas, cells.get(0), marginX, marginY + rowHeight, textPaint);
        drawCell(canvas, cells.get(1), marginX + columnWidth, marginY + rowHeight, textPaint);
        drawCell(canvas, cells.get(2), marginX + (columnWidth * 2), marginY + rowHeight, textPaint);
        drawCell(canvas, cells.get(3), marginX + (columnWidth * 3), marginY + rowHeight, textPaint);
        drawCell(canvas, cells.get(4), marginX + (columnWidth * 4), marginY + rowHeight, textPaint);
        drawCell(canvas, cells.get(5), marginX + (columnWidth * 5), marginY + rowHeight, textPaint);
        drawCell(canvas, cells.get(6), marginX + (columnWidth * 6), marginY + rowHeight, textPaint);
        drawCell(canvas, cells.get(7), marginX, marginY + (rowHeight) * 2, textPaint);
        drawCell(canvas, cells.get(8), marginX + columnWidth, marginY + (rowHeight) * 2, textPaint);
        drawCell(canvas, cells.get(9), marginX + (columnWidth * 2), marginY + (rowHeight) * 2, textPaint);
        drawCell(canvas, cells.get(10), marginX + (columnWidth * 3), marginY + (rowHeight) * 2, textPaint);
        drawCell(canvas, cells.get(11), marginX + (columnWidth * 4), marginY + (rowHeight) * 2, textPaint);
        drawCell(canvas, cells.get(12), marginX + (columnWidth * 5), marginY + (rowHeight) * 2, textPaint);
        drawCell(canvas, cells.get(13), marginX + (columnWidth * 6), marginY + (rowHeight) * 2, textPaint);
        drawCell(canvas, cells.get(14), marginX, marginY + (rowHeight) * 3, textPaint);
        drawCell(canvas, cells.get(15), marginX + columnWidth, marginY + (rowHeight) * 3, textPaint);
        drawCell(canvas, cells.get(16), marginX + (columnWidth * 2), marginY + (rowHeight) * 3, textPaint);
        drawCell(canvas, cells.get(17), marginX + (columnWidth * 3), marginY + (rowHeight) * 3, textPaint);
        drawCell(canvas, cells.get(18), marginX + (columnWidth * 4), marginY + (rowHeight) * 3, textPaint);
        drawCell(canvas, cells.get(19), marginX + (columnWidth * 5), marginY + (rowHeight) * 3, textPaint);
        drawCell(canvas, cells.get(20), marginX + (columnWidth * 6), marginY + (rowHeight) * 3, textPaint);
        drawCell(canvas, cells.get(21), marginX, marginY + (rowHeight) * 4, textPaint);
        drawCell(canvas, cells.get(22), marginX + columnWidth, marginY + (rowHeight) * 4, textPaint);
        drawCell(canvas, cells.get(23), marginX + (columnWidth * 2), marginY + (rowHeight) * 4, textPaint);
        drawCell(canvas, cells.get(24), marginX + (columnWidth * 3), marginY + (rowHeight) * 4, textPaint);
        drawCell(canvas, cells.get(25), marginX + (columnWidth * 4), marginY + (rowHeight) * 4, textPaint);
        drawCell(canvas, cells.get(26), marginX + (columnWidth * 5), marginY + (rowHeight) * 4, textPaint);
        drawCell(canvas, cells.get(27), marginX + (columnWidth * 6), marginY + (rowHeight) * 4, textPaint);
        drawCell(canvas, cells.get(28), marginX, marginY + (rowHeight) * 5, textPaint);
        drawCell(canvas, cells.get(29), marginX + columnWidth, marginY + (rowHeight) * 5, textPaint);
        drawCell(canvas, cells.get(30), marginX + (columnWidth * 2), marginY + (rowHeight) * 5, textPaint);
        drawCell(canvas, cells.get(31), marginX + (columnWidth * 3), marginY + (rowHeight) * 5, textPaint);
        drawCell(canvas, cells.get(32), marginX + (columnWidth * 4), marginY + (rowHeight) * 5, textPaint);
        drawCell(canvas, cells.get(33), marginX + (columnWidth * 5), marginY + (rowHeight) * 5, textPaint);
        drawCell(canvas, cells.get(34), marginX + (columnWidth * 6), marginY + (rowHeight) * 5, textPaint);
        drawCell(canvas, cells.get(35), marginX, marginY + (rowHeight) * 6, textPaint);
        drawCell(canvas, cells.get(36), marginX + columnWidth, marginY + (rowHeight) * 6, textPaint);
        drawCell(canvas, cells.get(37), marginX + (columnWidth * 2), marginY + (rowHeight) * 6, textPaint);
        drawCell(canvas, cells.get(38), marginX + (columnWidth * 3), marginY + (rowHeight) * 6, textPaint);
        drawCell(canvas, cells.get(39), marginX + (columnWidth * 4), marginY + (rowHeight) * 6, textPaint);
        drawCell(canvas, cells.get(40), marginX + (columnWidth * 5), marginY + (rowHeight) * 6, textPaint);
        drawCell(canvas, cells.get(41), marginX + (columnWidth * 6), marginY + (rowHeight) * 6, textPaint);
    }

    /**
     * Returns false at once if the gesture was flagged as a drag or long press. Otherwise the
     * finger must have moved at most 80 px on each axis: 80 still counts as a tap, 81 does not.
     */
    private boolean isTap(float startX, float currentX, float startY, float currentY) {
        if(dragged || longPressed){
            return false;
        } else{
            float dx = Math.abs(startX - currentX);
            float dy = Math.abs(startY - currentY);
            int threshold = 80;
            return !(dx > threshold || dy > threshold);
        }
    }

    @Override
    public void setTypeface(String textFont, int weight, Typeface type) {
        typeface = type;
        invalidate();
    }

    @Override
    public void setColor(String color) {
        colorHex = color;
        invalidate();
    }

    @Override
    public void refreshLabels() {
        sunLabel = context.getResources().getString(R.string.sun).toUpperCase();
        monLabel = context.getResources().getString(R.string.mon).toUpperCase();
        tueLabel = context.getResources().getString(R.string.tue).toUpperCase();
        wedLabel = context.getResources().getString(R.string.wed).toUpperCase();
        thuLabel = context.getResources().getString(R.string.thu).toUpperCase();
        friLabel = context.getResources().getString(R.string.fri).toUpperCase();
        satLabel = context.getResources().getString(R.string.sat).toUpperCase();

        sunLabel = (String) TextUtils.ellipsize(sunLabel, textPaint,  width/10, TextUtils.TruncateAt.END);
        monLabel =  (String) TextUtils.ellipsize(monLabel, textPaint,  width/10, TextUtils.TruncateAt.END);
        tueLabel =  (String) TextUtils.ellipsize(tueLabel, textPaint, width/10, TextUtils.TruncateAt.END);
        wedLabel =  (String) TextUtils.ellipsize(wedLabel, textPaint, width/10, TextUtils.TruncateAt.END);
        thuLabel =  (String) TextUtils.ellipsize(thuLabel, textPaint, width/10, TextUtils.TruncateAt.END);
        friLabel =  (String) TextUtils.ellipsize(friLabel, textPaint, width/10, TextUtils.TruncateAt.END);
        satLabel =  (String) TextUtils.ellipsize(satLabel, textPaint, width/10, TextUtils.TruncateAt.END);
        updateDate();
        invalidate();
    }

    /**
     * Only the title is refreshed here. The local currentDay is never stored; the field is set
     * only by the constructor and drawDays, so calls invalidate while the day of the month differs
     * from the last drawn one, and stop once a redraw catches up.
     */
    @Override
    public void updateDate() {
        // dayFormat is set only inside the constructor's size guard, so a view with zero width and
        // height returns here.
        if (dayFormat == null) {
            return;
        }
        now = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(now);
        title = LauncherUtils.getCalendarTitle();
        String currentDay = dayFormat.format(calendar.getTime());
        // Both sides are trimmed, and a null today skips the check.
        if (this.today != null && !this.today.trim().equals(currentDay.trim())){
            invalidate();
        }
    }

    /**
     * The cell whose trimmed text equals today is drawn with todayPaint, shifted left by unit/2
     * and down by unit/3. For example, with today "7", the cell " 7" matches. The textPaint
     * parameter hides the field of the same name.
     */
    void drawCell(Canvas canvas, String cellText, int x, int y, Paint textPaint){
        if (today.equalsIgnoreCase(cellText.trim())){
            canvas.drawText(cellText,x - (unit/2),y + (unit/3),todayPaint);
        }
        else{
            canvas.drawText(cellText,x,y,textPaint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // todayPaint is created with the other paints inside the size guard, so a zero-size view
        // draws nothing after super.onDraw.
        if (todayPaint == null) {
            return;
        }
        // The "4D" prefix is an alpha byte (77 out of 255), which gives outlinePaint about 30%
        // opacity in the same colour.
        outlinePaint.setColor(Color.parseColor("#4D" + colorHex));
        todayPaint.setColor(Color.parseColor("#" + colorHex));
        strokePaint.setColor(Color.parseColor("#" + colorHex));

        outlinePaint.setTypeface(typeface);
        todayPaint.setTypeface(typeface);
        textPaint.setTypeface(typeface);
        strokePaint.setTypeface(typeface);
        drawDays(canvas);
    }
}
