/*
 * Draws a localized add-note label in white along a straight line at the bottom of the view, cut
 * with an ellipsis to fit. The constructor builds the path and truncates the label once.
 * refreshText truncates it again from the string resource. setTextStyle swaps only the typeface,
 * which onDraw sets on the shared paint before each draw.
 */
package com.lw.nextgeneartion3.launcher.home.widget.addnote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.callback.style.IconUpdatable;

public class AddNoteCurvedTextView extends RelativeLayout implements IconUpdatable{
	
	private int viewWidth;
	private int viewHeight;
	private String addNoteText="";
	private TextPaint textPaint;
	private Path textPath;
	private Typeface textTypeface;
	private int textPadding;

	public AddNoteCurvedTextView(Context context, int width, int height, Typeface typeface) {
		super(context);
		viewWidth=width;
		viewHeight=height;
		textTypeface=typeface;
		// Integer division, so width 300 gives 7 and the path starts at x 14.
		textPadding = viewWidth/40;
		textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPath = new Path();
		textPath.reset();        
		
		// The path starts at (width / 40) * 2 and runs to the right edge at y=height. onDraw raises the
		// text by height/3 so it sits above the edge.
		textPath.moveTo(textPadding*2, height);
		textPath.lineTo(width, height);
		// Truncates to 82% of the width, so width 300 gives 246 px, measured at the size and
		// typeface that onDraw draws with.
		textPaint.setTextSize(viewHeight*50/100);
		textPaint.setTypeface(textTypeface);
		// The typeface set just above makes this first cut measure with the same font that onDraw
		// uses.
		addNoteText = (String) TextUtils.ellipsize(getResources().getString(R.string.addnote), textPaint, width-width*18/100, TextUtils.TruncateAt.END);
	}

	@Override
	public void setThemeColor(String textColorHex) {
		
	}

	@Override
	public void setTextStyle(String textColorHex, int textSize, Typeface typeface) {
		// Only the typeface is kept; the color and size arguments never reach the paint.
		textTypeface=typeface;
		this.invalidate();
	}

	@Override
	public void refreshText() {
		// Measures with textPaint as onDraw last left it, so a typeface passed to setTextStyle
		// counts here only after a draw has applied it.
		addNoteText = (String) TextUtils.ellipsize(getResources().getString(R.string.addnote), textPaint, viewWidth-viewWidth*18/100, TextUtils.TruncateAt.END);
		this.invalidate();		
	}

	@Override
    protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(textTypeface);
		textPaint.setTextAlign(Paint.Align.LEFT);		
		// Height 80 gives size 40 and a vertical offset of about -26.67 px, which lifts the
		// baseline above the path at the bottom edge.
		textPaint.setTextSize(viewHeight*50/100);	
		canvas.drawTextOnPath(addNoteText,
                textPath,
                0, -viewHeight/3.0f,textPaint);
	}
	
	
}
