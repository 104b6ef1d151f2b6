/*
 * setupText, called from the constructor, builds the paint, path and truncated label once.
 * refreshText reads the string again and re-truncates it. setTextStyle only swaps the typeface,
 * which onDraw puts on the paint just before drawing. The text is 45% of the height and is raised
 * by a third of the height above the bottom edge.
 */
package com.lw.nextgeneartion3.launcher.home.widget.notetabs;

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

/**
 * Draws the quotes label in white, centred on a path along the left 85% of the width.
 */
public class QuotesCurvedTextView extends RelativeLayout implements IconUpdatable {
	
	private String labelText="";
	private TextPaint textPaint;
	private Path textPath;
	private Typeface labelTypeface;
	private int viewWidth,viewHeight;

	public QuotesCurvedTextView(Context context, int width, int height,Typeface typeface) {
		super(context);
		labelTypeface =typeface;
		setupText(width, height);
		
		
	}

	@Override
	public void setTextStyle(String textColorHex, int textSize,
			Typeface typeface) {
		// Only the typeface is kept; the color and size arguments do not reach the paint.
		labelTypeface=typeface;
		this.invalidate();
	}

	
	@Override
	public void setThemeColor(String labelTextColorHex) {
		
	}
	
	@Override
	public void refreshText() {
		// Measures with the typeface that the last onDraw set, so a new typeface affects
		// truncation only after a draw.
		labelText = (String) TextUtils.ellipsize(getResources().getString(R.string.quotes), textPaint, viewWidth-viewWidth*18/100, TextUtils.TruncateAt.END);
		this.invalidate();
	}
	
	void setupText(int width, int height) {
		// At 0 by 0 the paint and path stay unset, and onDraw draws nothing.
		if(width == 0 && height == 0)
			return;
		
		viewWidth= width;
		viewHeight= height;
		
		textPaint= new TextPaint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);		
		// Integer division: height 60 gives size 27.
		textPaint.setTextSize(viewHeight*45/100);	
		
		textPath = new Path();
		
		textPath.moveTo(0, viewHeight);
		// Width 200 ends the path at x 170. Centre alignment puts the middle of the text at x 85,
		// and a 164 px ellipsis limit keeps it within the path.
		textPath.lineTo(viewWidth-viewWidth*15/100, viewHeight);
		// No typeface is on the paint yet, so this first cut measures with the default one.
		labelText = (String) TextUtils.ellipsize(getResources().getString(R.string.quotes), textPaint, viewWidth-viewWidth*18/100, TextUtils.TruncateAt.END);
	}

    
	@Override
    protected void onDraw(Canvas canvas) {
		if (textPaint == null)
			return;
		textPaint.setTypeface(labelTypeface);
		canvas.drawTextOnPath(labelText,
                textPath,
                0, -viewHeight/3.0f,textPaint);
      }
}
