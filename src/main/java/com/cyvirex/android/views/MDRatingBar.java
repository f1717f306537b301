/*
 * Draws a score as a row of icons. The score's band, in powers of 6, picks the icon, and the score
 * divided by that band's base gives the icon count. setRating clears and rebuilds the row on each
 * call.
 */
package com.cyvirex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvirex.android.R;

public class MDRatingBar extends LinearLayout {
	
	private final Context context;

	private int rating;
	
	public MDRatingBar(Context context) {
		super(context);
		this.context = context;
		
		this.rating = 0;
	}
	
	public MDRatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		this.rating = 0;
	}
	
	public MDRatingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		
		this.rating = 0;
	}
	
	public final void setRating(int score) {
		// Clearing first makes each call replace the row instead of adding to it; a score of 0 or
		// less leaves the row empty.
		this.removeAllViews();
		
		this.rating = score;
		
		if (this.rating > 0) {
			int levelRating = this.rating;
			
			int levelId = 0;
			
			// each level spans a factor of 6 in score
			if (levelRating >= 0
					&& levelRating < 6) {
				levelId = R.drawable.diamond_bg;
			}
			else if (levelRating >= 6
					&& levelRating < 36) {
				levelId = R.drawable.heart_bg;
			}
			else if (levelRating >= 36
					&& levelRating < 216) {
				levelId = R.drawable.star_bg;
			}
			else if (levelRating >= 216
					&& levelRating < 1296) {
				levelId = R.drawable.star_bg;
			}
			else if (levelRating >= 1296) {
				levelId = R.drawable.star_bg;
			}
			
			// Within a band the count is 1 to 5, because each band spans six times its base. For
			// example, 40 falls in 36..215 and gives 40/36 = 1 icon, 13 gives 2, 4 gives 4, and
			// any score from 1296 up is fixed at 5.
			int levelCount = this.rating;
			
			if (levelCount > 0) {
				// scores below 6 are used as the icon count directly
				if (levelCount >= 6
						&& levelCount < 36) {
					levelCount = levelCount / 6;
				}
				else if (levelCount >= 36
						&& levelCount < 216) {
					levelCount = levelCount / 36;
				}
				else if (levelCount >= 216
						&& levelCount < 1296) {
					levelCount = levelCount / 216;
				}
				else if (levelCount >= 1296) {
					levelCount = 5;
				}
				
				for (int i = 0; i < levelCount; ++i) {
					ImageView icon = new ImageView(this.context);
					
					icon.setImageResource(levelId);
					
					this.addView(icon);
				}
			}
		}
	}

}
