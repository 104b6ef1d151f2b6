/*
 * Draws the quotes drawable centred in the view, scaled to a square two thirds of the width and
 * tinted with a hex color. The color passed at construction holds until setThemeColor runs. From
 * then on, it keeps the theme color only while PagerState marks tab 0 as selected and is white
 * otherwise.
 */
package com.lw.nextgeneartion3.launcher.home.widget.notetabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.lw.nextgeneartion3.launcher.R;
import com.lw.nextgeneartion3.launcher.callback.style.IconUpdatable;
import com.lw.nextgeneartion3.launcher.home.state.PagerState;

public class QuotesIconView extends RelativeLayout implements IconUpdatable {
       
    private Drawable iconDrawable;
    private String iconColorHex="";
    private int viewWidth,viewHeight;

    public QuotesIconView(Context context, int width, int height, String colorHex) {
        super(context);
        iconColorHex=colorHex;
        setupIcon(width, height);
    }

    private void drawTintedIcon(Canvas canvas, float x, float y, int halfSize, Drawable icon) {
		if (icon != null){
			// SRC_ATOP paints the color only over the icon's visible pixels, so its shape and
			// alpha stay while its colors are replaced. The hex is given without #.
			icon.setColorFilter(Color.parseColor("#"+iconColorHex), PorterDuff.Mode.SRC_ATOP);
			int ix = (int)x;
			int iy = (int)y;
			// Square bounds of side 2*halfSize around (x, y). For example, width 90 and height 120
			// give left 15, top 30, right 75, bottom 90.
			icon.setBounds(ix-halfSize, iy-halfSize, ix+halfSize, iy+halfSize);
			icon.draw(canvas);
		}
	}
    
	// Only the selected tab's icon takes the theme color; otherwise it stays white.
	@Override
	public void setThemeColor(String colorHex) {
		// PagerState.selectedTab is read only here, so the tint follows a tab change only when
		// setThemeColor is called again.
		if(PagerState.selectedTab ==0)
			iconColorHex = colorHex;
		else
			iconColorHex = "FFFFFF";
		this.invalidate();
	}
	
	
	@Override
	public void refreshText() {
		
	}
   
	@Override
	public void setTextStyle(String textColorHex, int textSize,
			Typeface typeface) {
		
		
	}
	
	void setupIcon(int width, int height) {
		// At 0 by 0 no drawable is loaded, so drawTintedIcon skips the null icon and nothing is
		// drawn.
		if(width == 0 && height == 0)
			return;
		viewWidth= width;
		viewHeight= height;
		iconDrawable  = (getResources().getDrawable(R.drawable.quotes));
	}

    
    @Override
    protected void onDraw(Canvas canvas) {
    	// A half-size of width/3 makes the icon a square with a side of two thirds of the width,
    	// centred on the view.
    	drawTintedIcon(canvas,viewWidth/2 ,viewHeight/2 ,viewWidth/3 , iconDrawable);
    }


}
