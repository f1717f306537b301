/*
 * Builds styled text for Android views from SpanText pieces, each turned into a SpannableString
 * whose size, color, background, strikethrough and underline spans cover its whole text.
 * makeSpannableString appends the pieces in order to one SpannableStringBuilder, skipping null or
 * empty entries. MmdURLSpan is a clickable span drawn without underline, in linkColor or a default
 * color resource.
 */
package com.cyvirex.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.cyvirex.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SpannableUtils {

	public static class SpanText{
		public float relativeFontSize;
		public int textColor;
		public int backgroundColor;
		public String text;
		public String linkUrl;
		public Context mmdLinkContext;
		
		public boolean isNeedUnderLine;
		public boolean isNeedStrike;//删除线
		
		public SpanText(){
			relativeFontSize = 1.0f;
			textColor = Color.BLACK;
			// A background color of 0 means no background span, so fully transparent black cannot
			// be requested as a background.
			backgroundColor = 0;
			isNeedUnderLine = false;
			isNeedStrike = false;
		}
		public SpanText( String spanText, int color , float relativeSize){
			this.text = spanText;
			this.textColor = color;
			// Non-positive sizes fall back to 1.0, the unscaled size.
			this.relativeFontSize = relativeSize <=0.f ? 1.0f :relativeSize;
		}
		
		public SpannableString toSpanString(){
			SpannableString spanStr = null;
			// Returns null for null or empty text; makeSpannableString filters those out before
			// calling this.
			if( !StringUtils.isEmptyString(text) ){
				spanStr = new SpannableString(text);
				spanStr.setSpan(new RelativeSizeSpan(this.relativeFontSize), 0, spanStr.length(),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanStr.setSpan(new ForegroundColorSpan(this.textColor), 0, spanStr.length(),
						 		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				if( this.backgroundColor != 0 ){
					spanStr.setSpan(new BackgroundColorSpan(this.backgroundColor), 0, spanStr.length(),
					 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if( this.isNeedStrike ){
					spanStr.setSpan(new StrikethroughSpan(), 0, spanStr.length(),
					 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				if( this.isNeedUnderLine ){
					spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(),
					 Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			
			return spanStr;
		}
		
	};

	public static class MmdURLSpan extends ClickableSpan {
		public Context context;
		public String linkUrl;
		public int linkColor;
		
		public MmdURLSpan( String linkUrlStr , Context contextObj ) {
			this.linkUrl = linkUrlStr;
			this.context = contextObj;
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
			ds.setUnderlineText(false);
			// The default color is looked up only once and then kept in linkColor for later draws.
			if( linkColor == 0 ){
				linkColor = GlobalUtils.getColorById(R.color.main_red);
			}
			ds.setColor(linkColor);
		}
		
		@Override
		public void onClick(View widget) {
		}

	}
	
	public static SpannableStringBuilder makeSpannableString( SpanText ... moreSpanText ){
		
		SpannableStringBuilder spannableString = null;
		// Returns null for a null or empty argument list instead of an empty builder.
		if( moreSpanText != null && moreSpanText.length != 0 ){
			List<SpanText> infoArray = new ArrayList<SpanText>();
			Collections.addAll(infoArray, moreSpanText);
			spannableString = makeSpannableString( infoArray ); 
		}
		
		return spannableString;
	}
	
	public static SpannableStringBuilder makeSpannableString( List<SpanText> infoArray ){

		SpannableStringBuilder spannableString = null;
		
		// An empty list gives null, while a list whose entries are all skipped gives an empty
		// builder.
		if( infoArray.size() > 0 ){
			spannableString = new SpannableStringBuilder();
			for (SpanText spanText : infoArray) {
				if( spanText != null && !StringUtils.isEmptyString(spanText.text) ){
					spannableString.append(spanText.toSpanString());
				}
			}
		}
		
		return spannableString;
	}
	 

}
