/*
 * Strokes a rectangular outline around a view of the given size, in a hex color that setThemeColor
 * can replace. setupBorder builds the paint and path once, and onDraw reapplies the color and
 * stroke width before each stroke.
 */
package com.lw.nextgeneartion3.launcher.home.widget.addnote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.callback.style.IconUpdatable;

public class ColoredBorderView extends RelativeLayout implements IconUpdatable{

	
	private Paint borderPaint;
	private Path borderPath;
	private int strokeUnit;	
	private String borderColorHex;
	
	public ColoredBorderView(Context context, int width, int height, String borderColorHex) {
		super(context);
		setupBorder(width, height,borderColorHex);		
	}

	@Override
	public void setThemeColor(String borderColorHex) {
		// Expects hex digits without a leading #, since onDraw adds it; Color.parseColor throws on
		// text it cannot read.
		this.borderColorHex=borderColorHex;
		this.invalidate();
	}

	@Override
	public void setTextStyle(String textColorHex, int textSize,
			Typeface typeface) {
		
	}

	@Override
	public void refreshText() {
		
	}
	
	void setupBorder(int width, int height, String defaultColorHex) {
		borderColorHex = defaultColorHex;
		// At 0 by 0 the paint stays null and onDraw draws nothing, though the color is still
		// stored.
		if(width == 0 && height == 0)
			return;
		strokeUnit = width/60;		
		borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);		
		
		borderPath = new Path();
		
		borderPath.moveTo(0, 0);
		borderPath.lineTo(width, 0);
		borderPath.lineTo(width, height);
		borderPath.lineTo(0, height);
		borderPath.lineTo(0, 0);
		
	}
    
	@Override
    protected void onDraw(Canvas canvas) {
		if (borderPaint == null)
			return;
		borderPaint.setColor(Color.parseColor("#"+borderColorHex));
		borderPaint.setStyle(Paint.Style.STROKE);
		// Integer division twice: width 600 gives unit 10 and stroke 2; below width 300 the stroke
		// is 0, which Android draws as a one-pixel hairline centred on each edge.
		borderPaint.setStrokeWidth(strokeUnit/5);
		canvas.drawPath(borderPath, borderPaint);
      }
}
