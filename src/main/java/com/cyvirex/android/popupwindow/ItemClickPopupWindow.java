/*
 * Shows full-screen popup menus over an activity and reports the user's choice to a listener as a
 * string code. One shared instance holds at most one tracked popup and the latest listener. Each
 * create method stores the listener, hides the keyboard, inflates a layout, wires its views to one
 * of three click handlers, dismisses any popup still tracked, then shows a new focusable popup.
 * Every handler sends its code and then dismisses. The dismiss callback then sends "defaule" to
 * the same listener, so tapping an option produces two callbacks in that order.
 */
package com.cyvirex.android.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.listener.MMDOnMyItemClickListener;
import com.cyvirex.android.utils.GlobalUtils;
import com.cyvirex.android.utils.MMDToast;

public class ItemClickPopupWindow {	
	/**
	 * The popup currently tracked; null when none has been shown or after dismissPopup.
	 */
	private PopupWindow window;
	/**
	 * Shared by all three click handlers and every dismiss callback, and replaced on each create
	 * call, so the most recent caller receives every code.
	 */
	private MMDOnMyItemClickListener listener;
		
	private String currentCityString;
	private int recommendCityCount = 0;
  
	private static ItemClickPopupWindow windowHandler; 
	private static final int INDUSTRY_TYPE_BASE_ID = 48;
    /**
     * Private so that instances come only from getInstance.
     */
    private ItemClickPopupWindow(){ 
    	  
    }
      
    /**  
     * Singleton mode  
     *  
     * @return  the shared instance
     */
    public synchronized static ItemClickPopupWindow getInstance(){ 
        // getInstance is synchronized, so concurrent first calls still create just one instance.
        if(windowHandler == null) { 
        	windowHandler = new ItemClickPopupWindow();
        } 
        return windowHandler;
    }

	/**
	 * createSelectPicturePopup
	 * 
	 * @param context
	 * @param ParentView
	 * @param mlistener
	 */
	public void createSelectPicturePopup(Activity context, View ParentView, MMDOnMyItemClickListener mlistener) {
		// Set before dismissPopup runs, so a popup that was still showing reports its "defaule"
		// dismissal to this new listener.
		listener = mlistener;
		GlobalUtils.hideKeyboard(context, ParentView);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_select_hycheck, null);

		// These two views match no case in picClickListener, so a tap only dismisses and the
		// listener receives just "defaule".
		view.findViewById(R.id.popup_pic_hide_layout).setOnClickListener(picClickListener);
		view.findViewById(R.id.popup_select_close).setOnClickListener(picClickListener);
		
		final TextView gk = (TextView) view.findViewById(R.id.pop_select_gk);
		final TextView fxs = (TextView) view.findViewById(R.id.pop_select_fxs);
		gk.setOnClickListener(picClickListener);
		fxs.setOnClickListener(picClickListener);
		
		// Dismiss the previous popup before the field is overwritten, otherwise it would stay on
		// screen with no reference left to close it.
		dismissPopup();
		
		// The last argument makes the popup focusable, so it takes key and touch focus while it
		// covers the whole window.
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);	
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		// Gravity 0 with offsets 0, 0 places the full-size popup at the window's top-left corner
		// over the decor view.
		window.showAtLocation(context.getWindow().getDecorView(), 0, 0, 0);
		// Fires on every dismissal, including the one after an option is chosen.
		window.setOnDismissListener(new OnDismissListener() {
			 
			@Override
			public void onDismiss() {				
				listener.onItemClick("defaule");
			}
		});
	}
	
	
	
	/**
	 * Same flow as the picture popup, but the album and camera options go through
	 * picClickListeners, which checks for an SD card first.
	 */
	public void createSelectPicturesPopup(Activity context, View ParentView, MMDOnMyItemClickListener mlistener) {
		listener = mlistener;
		GlobalUtils.hideKeyboard(context, ParentView);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_select_pic2, null);

		view.findViewById(R.id.popup_pic_hide_layout).setOnClickListener(picClickListener);
		view.findViewById(R.id.popup_select_close).setOnClickListener(picClickListener);
		
		final TextView gk = (TextView) view.findViewById(R.id.pop_select_pic_album);
		final TextView fxs = (TextView) view.findViewById(R.id.pop_select_pic_camera);
		gk.setOnClickListener(picClickListeners);
		fxs.setOnClickListener(picClickListeners);
		
		dismissPopup();
		
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);	
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		window.showAtLocation(context.getWindow().getDecorView(), 0, 0, 0);
		window.setOnDismissListener(new OnDismissListener() {
			 
			@Override
			public void onDismiss() {				
				listener.onItemClick("defaule");
			}
		});
	}
	
	/**
	 * Five share buttons report "1" to "5" in layout order; the background area reuses
	 * picClickListener and only dismisses.
	 */
	public void createSharePopup(Activity context, View ParentView, MMDOnMyItemClickListener mlistener) {
		listener = mlistener;
		GlobalUtils.hideKeyboard(context, ParentView);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_share, null);

		view.findViewById(R.id.popup_pic_hide_layout).setOnClickListener(picClickListener);
		view.findViewById(R.id.share_sina).setOnClickListener(sharepicClickListener);
		view.findViewById(R.id.share_pyq).setOnClickListener(sharepicClickListener);
		view.findViewById(R.id.share_wx).setOnClickListener(sharepicClickListener);
		view.findViewById(R.id.share_copy).setOnClickListener(sharepicClickListener);
		view.findViewById(R.id.share_dimiss).setOnClickListener(sharepicClickListener);
		
		dismissPopup();
		
		window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);	
		window.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.transparent));
		window.showAtLocation(context.getWindow().getDecorView(), 0, 0, 0);
		window.setOnDismissListener(new OnDismissListener() {
			 
			@Override
			public void onDismiss() {				
				listener.onItemClick("defaule");
			}
		});
	}  
	/**
	 * Sends "1" or "2" for the two options; any other view falls through to the dismissal only.
	 */
	private OnClickListener picClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_select_gk:
				listener.onItemClick("1");
				break;
			case R.id.pop_select_fxs:
				listener.onItemClick("2");
				break;

			default:
				break;
			}
			dismissPopup();
		}
	};
	
	/**
	 * The dismiss button also sends "5", so the listener sees "5" and then "defaule".
	 */
	private OnClickListener sharepicClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_sina:
				listener.onItemClick("1");
				break;
			case R.id.share_pyq:
				listener.onItemClick("2");
				break;
			case R.id.share_wx:		
				listener.onItemClick("3");		
				break;
			case R.id.share_copy:
				listener.onItemClick("4");
				break;
			case R.id.share_dimiss:
				listener.onItemClick("5");
				break;
			default:
				break;
			}
			
			dismissPopup();
		}
	};

	/**
	 * Without an SD card a centered toast is shown instead of a code, yet the popup still closes,
	 * leaving the listener with only "defaule".
	 */
	private OnClickListener picClickListeners = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_select_pic_album:
				if (GlobalUtils.isSDCardExists()) {
					listener.onItemClick("album");
				} else {
					MMDToast.showCenterToast("请插入SD卡");
				}
				break;
			case R.id.pop_select_pic_camera:
				if (GlobalUtils.isSDCardExists()) {
					listener.onItemClick("camera");
				} else {
					MMDToast.showCenterToast("请插入SD卡");
				}
				break;

			default:
				break;
			}
			
			dismissPopup();
		}
	};
		
  
	/**
	 * Nulling the field makes later calls no-ops; window.dismiss triggers the OnDismissListener,
	 * which sends "defaule".
	 */
	public void dismissPopup() {
		if (window != null) {
			if (window.isShowing()) {
				window.dismiss();
			}
			window = null;
		}
	}
}
