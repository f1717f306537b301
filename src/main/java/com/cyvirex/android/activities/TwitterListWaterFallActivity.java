/*
 * Shows a waterfall grid of entries fed either by a TimeLineController or by a
 * SeasonThemeController, chosen from the intent's entry type. onCreate sets exactly one of the two
 * controllers, builds the layout in code and calls refreshList to start loading. The layout is a
 * title bar, a hair-face bar for type 1 only, then the SalonServiceView. Request callbacks and
 * onResume push the active controller's items into the view, and a saved name card reloads the
 * timeline from page 0. onDestroy releases whichever controller exists.
 */
package com.cyvirex.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;
import com.cyvirex.android.controller.BindController;
import com.cyvirex.android.controller.RequestCallback;
import com.cyvirex.android.controller.RequestResult;
import com.cyvirex.android.controller.SeasonThemeController;
import com.cyvirex.android.controller.TimeLineController;
import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppSeasonTheme;
import com.cyvirex.android.util.dialog.NameCardDialog;
import com.cyvirex.android.util.StringUtils;
import com.cyvirex.android.views.common.SalonServiceView;

public class TwitterListWaterFallActivity extends BaseActivity implements RequestCallback {
	private TimeLineController timeLineController;
	private SalonServiceView waterFallView;
	private SeasonThemeController seasonThemeController;
	TextView titleView;
	Context context;
	/**
	 * For type 1, a clone of the session member, or null when the session has none; other types
	 * leave it null.
	 */
	MmdAppMember member;
	Dialog dialog;
	BindController nameCardController;
	private String listTitle;
	

	/**
	 * Builds the dialog for member and attaches a NameCardSetListener, which also receives the
	 * dialog itself.
	 */
	final void showNameCardDialog() {
		NameCardDialog dlg = new NameCardDialog(context, member);
		dlg.setOnNameCardSetListener(new NameCardSetListener(this, dlg));
	}

	
	final void refreshList() {
		if (timeLineController != null) {
			// Loads the controller's current page index when that index is 0 or more pages remain;
			// for example, index 3 with hasMore() false sends nothing. The timeline branch runs
			// whenever timeLineController exists, so seasonThemeController is read only when it is
			// the one onCreate set.
			if(timeLineController.getPageIndex() == 0 || timeLineController.hasMore()){
				timeLineController.load(timeLineController.getPageIndex());
			}
		}else{
			if(seasonThemeController.getPageIndex() == 0 || seasonThemeController.hasMore()){
				seasonThemeController.load(seasonThemeController.getPageIndex());
			}
		}
	}
	
	@Override
	public final void onRequestError(Exception e, String taskTag, RequestResult result) {
		if (   StringUtils.isEqual(taskTag, "kTimeLineRequestTag")
			|| StringUtils.isEqual(taskTag, "kGetSeasonThemeDetailRequestTag")
			) {
			// On a list error the view is still given the active controller's current items.
			if (waterFallView != null) {
				if (timeLineController != null) {
					waterFallView.setData(timeLineController.getItems());
				} else if (seasonThemeController != null) {
					waterFallView.setData(seasonThemeController.getItems());
				}
			}
		} else if (StringUtils.isEqual(taskTag, "kModifyNamecardRequestTag")) {
			dialog.dismiss();
		}
	}

	@Override
	public final void onRequestSuccess(String taskTag, RequestResult result) {
		if (StringUtils.isEqual(taskTag, "kTimeLineRequestTag")) {
			if (waterFallView != null) {
				waterFallView.setData(timeLineController.getItems());
			}
		} else if (StringUtils.isEqual(taskTag, "kGetSeasonThemeDetailRequestTag")) {
			if (waterFallView != null) {
				// Finds R.id.title_text in the content view. This works because onCreate adds the
				// inflated title bar and calls setContentView before refreshList runs.
				TextView tv = (TextView) findViewById(R.id.title_text);
				tv.setText(seasonThemeController.getSeasonTheme().getSeasonName());
				waterFallView.setData(seasonThemeController.getItems());
			}
		}else if (StringUtils.isEqual(taskTag, "kModifyNamecardRequestTag")) {
			dialog.dismiss();
			// A saved name card reloads the timeline from page 0; a screen backed by
			// seasonThemeController does not reload.
			if (timeLineController != null) {
				timeLineController.load(0);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		// A missing extra defaults to type 1, which lists by the session member's id.
		int type = intent.getIntExtra("com.cyvirex.android.EntryTwitterListWaterFall", 1);
		if(type == 1){
			timeLineController = new TimeLineController(this, 2, UserSession.getInstance().getMemberId());
			MmdAppMember sessionMember = UserSession.getInstance().getMember();
			member = sessionMember == null ? null : sessionMember.clone();
		}else if(type == 4){
			String extra = getIntent().getStringExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL");
			if(!StringUtils.isEmpty(extra)){
				// 格式为 "主题id_标题"
				listTitle = extra.substring(extra.indexOf('_') + 1);
				// Both parts split at the first '_': "12_Spring_Cuts" gives title "Spring_Cuts"
				// and theme id "12". substring throws when there is no '_', and Integer.valueOf
				// throws NumberFormatException on a non-numeric id.
				String themeId = extra.substring(0, extra.indexOf('_'));
				seasonThemeController = new SeasonThemeController(this, Integer.valueOf(themeId));
			}else{
				// Without the string form, the same extra key is read as a Serializable season
				// theme and passed with mode 4.
				MmdAppSeasonTheme extraBean = (MmdAppSeasonTheme) intent.getSerializableExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL");
				seasonThemeController = new SeasonThemeController(this, extraBean, 4);
			}
		}else {
			// Type 2 maps to timeline mode 4 and every other remaining type to 5; a missing member
			// extra gives member id 0.
			int entryType = 5;
			if(type == 2){
				entryType = 4;
			}
			MmdAppMember extra = (MmdAppMember) intent.getSerializableExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL");
			
			timeLineController = new TimeLineController(this, entryType, extra==null?0:extra.getMemberId());
		}
		// Built in code as a vertical LinearLayout: background, title bar, the optional hair-face
		// bar, then the waterfall view, in that order.
		LinearLayout baseView = new LinearLayout(this);
		baseView.setBackgroundResource(R.drawable.back_003);
		baseView.setOrientation(LinearLayout.VERTICAL);

		View titleBar = LayoutInflater.from(this).inflate(R.layout.title_bar, null);
		if (titleBar != null) {
			TextView titleText = (TextView)titleBar.findViewById(R.id.title_text);

			if(type == 1){
				titleText.setText(R.string.lastest_haircuts);
			} else if(type == 2){
				titleText.setText(R.string.lastest_hairfaces);
			}  else if(type == 4){
				if(!StringUtils.isEmpty(listTitle)){
					titleText.setText(listTitle);
				}else{
					MmdAppSeasonTheme extra = (MmdAppSeasonTheme) getIntent().getSerializableExtra("INTENT_TAG_ENTRY_TWITTER_LIST_WATER_FALL");
					// Reads the same extra again for the title, falling back to an empty string
					// when it is absent.
					titleText.setText(extra==null?"":extra.getSeasonName());
				}
			} else {
				titleText.setText(R.string.gift);
			}
			Button leftView = ((Button)titleBar.findViewById(R.id.title_text_left));
			leftView.setOnClickListener(new ButtonClickListener(this));
			baseView.addView(titleBar);	
		}

		// 显示用户发型,仅供self使用
		if (type == 1) {
			// Type 1 only: the bar's text shows the session member's hair-face summary, or "未设置"
			// without a member. If that member has no name card set, the name-card dialog is built
			// at once.
			View titleBar2 = LayoutInflater.from(this).inflate(R.layout.item_titlebutton, null);
			if (titleBar2 != null) {
				titleView = (TextView)titleBar2.findViewById(R.id.title_tv);
				titleView.setOnClickListener(new HairFaceClickListener(this));
				if (UserSession.getInstance().getMember() == null) {
					titleView.setText("未设置");
				} else {
					titleView.setText(UserSession.getInstance().getMember().memberHairFaceStringBuilder());
					if (!UserSession.getInstance().getMember().isSetNameCard()) {
						showNameCardDialog();
					}
				}
			}
			baseView.addView(titleBar2);
		}
		// The view and its listener exist before setContentView and refreshList, so the first
		// load's callbacks find waterFallView set.
		waterFallView = new SalonServiceView(this);
		waterFallView.setListener(new WaterFallListener(this));
		baseView.addView(waterFallView.getView());
		setContentView(baseView);
		refreshList();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (timeLineController != null) {
			timeLineController.release();
		}
		if (seasonThemeController!= null) {
			seasonThemeController.release();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return to the activity, pushing the active controller's
		// items into the view again.
		if (waterFallView != null) {
			if (timeLineController != null) {
				waterFallView.setData(timeLineController.getItems());
			} else if (seasonThemeController != null) {
				waterFallView.setData(seasonThemeController.getItems());
			}
		}
	}
	
}
