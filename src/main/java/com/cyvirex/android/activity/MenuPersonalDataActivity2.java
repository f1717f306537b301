/*
 * Shows a hair stylist's profile and lets the user edit and resubmit it. initData binds the views,
 * starts in read-only mode and requests the stylist detail. The detail response fills the form and
 * rest-day boxes, restores the county and sex spinners, then requests the tag list, whose response
 * builds the tag spinner from the profile's first tag id. The commit button switches between view
 * and save modes by its label; saving validates the form, serializes a ProfileUpdateRequest with
 * Gson and sends it, and that response ends the activity.
 */
package com.cyvirex.android.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.cyvirex.android.R;
import com.cyvirex.android.entity.AppointmentResult;
import com.cyvirex.android.entity.HairTag;
import com.cyvirex.android.entity.ProfileUpdateRequest;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.CityUtils;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.LogUtils;
import com.cyvirex.android.utils.NetworkUtils;
import com.cyvirex.android.utils.ResourceUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.cyvirex.android.view.WorkTimePickerDialog;
import com.cyvirex.android.widget.BrandButton;
import com.cyvirex.android.widget.BrandEditText;
import com.cyvirex.android.widget.BrandFilterImgEditText;
import com.cyvirex.android.widget.BrandTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Description: 发型师个人资料页	  
 */
public class MenuPersonalDataActivity2 extends BaseActivity 
				
				implements View.OnClickListener, ResponseListener{
	
	/** 发型师详情接口 */
	public final int TASK_CODE_GET_HAIR_DETAIL = 10;
	/** 修改发型师个人信息接口 */
	public final int TASK_CODE_USER_PROFILE_NEW = 11;
	/** 发型标签列表接口 */
	private final int TASK_CODE_HAIR_TAG_LIST = 12;
	/** 性别代码-男 */
	public final int SEX_CODE_MAN = 1;
	/** 性别代码-女 */
	public final int SEX_CODE_WOMAN = 0;
	
	private BrandEditText nameEditText;
	private BrandEditText phoneEditText;
	Spinner countySpinner;
	Spinner sexSpinner;
	Spinner tagSpinner;
	BrandTextView birthdayView;
	BrandTextView constellationView;
	BrandTextView workTimeView;
	private BrandEditText workYearEditText;
	private BrandFilterImgEditText introduceEditText;
	
	private BrandButton commitButton;
	private ArrayList<CheckBox> weekCheckBoxes;		// 休息日
	private ArrayList<ImageView> arrowViews;			// 箭头的view集合

	/**
	 * Both lists must be filled before setEditable runs, because setupSpinners builds adapters
	 * from them and restoreSpinnerSelection iterates them.
	 */
	List<String> countyList;		// 国籍
	List<String> sexList;			// 性别
	/**
	 * Display strings, not codes, matched by equals against the list entries when selections are
	 * restored; set from the loaded profile.
	 */
	String selectedCounty;			// 选中的国籍
	String selectedSex;				// 选中的性别
	/**
	 * Holds the server's tag list minus its first entry, so index i here lines up with index i in
	 * mTagsListData and in the tag spinner.
	 */
	private ArrayList<HairTag> hairTags;	// 擅长标签列表
	/**
	 * Appended to on each tag-list response and never cleared in this class.
	 */
	public ArrayList<String> mTagsListData = new ArrayList<String>();

	private AppointmentResult profile;	// 美发师详情

	private ApiRequest hairDetailTask;		// 美发师详情
	private ApiRequest profileTask;			// 修改基本资料
	/**
	 * Set by setupHairTagSpinner: true only when the profile's first tag id is found in hairTags.
	 */
	boolean hasTag = false;
	/**
	 * -1 means no tag chosen; save is refused while it is -1, otherwise it indexes hairTags.
	 */
	int selectedTagIndex = -1;

	/**
	 * 根据月份和天数计算星座
	 */
	final String getZodiacSign(int month, int day) {

		// Expects a 1-based month (3 is March); dates matching no branch keep this default, e.g.
		// month 2, day 25 passes every test and returns 双鱼座.
		String sign = "双鱼座";
		// Each branch is a start day in one month or an end day in the next, so boundaries are
		// exact: 6/21 gives 双子座 and 6/22 gives 巨蟹座.
		if ((month == 3 && day >= 21) || (month == 4 && day <= 20)) //阳历3月21日到4月20日
			sign = "白羊座";
		else if ((month == 4 && day >= 21) || (month == 5 && day <= 20))
			sign = "金牛座";
		else if ((month == 5 && day >= 21) || (month == 6 && day <= 21))
			sign = "双子座";
		else if ((month == 6 && day >= 22) || (month == 7 && day <= 22))
			sign = "巨蟹座";
		else if ((month == 7 && day >= 23) || (month == 8 && day <= 22))
			sign = "狮子座";
		else if ((month == 8 && day >= 23) || (month == 9 && day <= 22))
			sign = "处女座";
		else if ((month == 9 && day >= 23) || (month == 10 && day <= 22))
			sign = "天秤座";
		else if ((month == 10 && day >= 23) || (month == 11 && day <= 21))
			sign = "天蝎座";
		else if ((month == 11 && day >= 22) || (month == 12 && day <= 21))
			sign = "射手座";
		else if ((month == 12 && day >= 22) || (month == 1 && day <= 19))
			sign = "摩羯座";
		else if ((month == 1 && day >= 20) || (month == 2 && day <= 18))
			sign = "水瓶座";
		return sign;
	}
	
	/**
	 * 修改个人资料
	 */
	private void updateProfile(String jsonString) {
		// With no network only a toast is shown; the progress dialog and the request are skipped.
		if (!NetworkUtils.checkNetWork(this)) {
			ToastUtils.toast(this, ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
		} else {
			// The dialog is dismissed in requestJsonObject or Error when this task reports back.
			dialog.show();
			// The handle is kept so onDestroy can cancel a pending update.
			profileTask = ApiRequest.getUserProfileNew(this, TASK_CODE_USER_PROFILE_NEW, UserUtils.getToken(this), jsonString);
		}
	}
	
	/**
	 * 是否可编辑
	 */
	private void setEditable(boolean isEditable) {
		// Adapters are rebuilt first because the selected-item layout differs between editable and
		// read-only modes.
		setupSpinners(isEditable);
		
		nameEditText.setEnabled(isEditable);
		phoneEditText.setEnabled(isEditable);
		countySpinner.setEnabled(isEditable);
		sexSpinner.setEnabled(isEditable);
		birthdayView.setEnabled(isEditable);
		workTimeView.setEnabled(isEditable);
		workYearEditText.setEnabled(isEditable);
		introduceEditText.setEnabled(isEditable);
		tagSpinner.setEnabled(isEditable);
		
		for (CheckBox checkBox : weekCheckBoxes) {
			checkBox.setEnabled(isEditable);
		}
		
		int color;
		// Editable mode uses the hint color resource, read-only mode the normal text color.
		if (isEditable) {
			color = ResourceUtils.getColorResources(this, R.color.iteration2_text_hint_color);
		} else {
			color = ResourceUtils.getColorResources(this, R.color.iteration2_text_color);
		}

		nameEditText.setTextColor(color);
		phoneEditText.setTextColor(color);
		birthdayView.setTextColor(color);
		workTimeView.setTextColor(color);
		constellationView.setTextColor(color);
		workYearEditText.setTextColor(color);
		introduceEditText.setTextColor(color);
	}
	
	/**
	 * 设置spinner样式
	 */
	private void setupSpinners(boolean isEnable) {
		int resource;
		if (isEnable) {
			resource = R.layout.spinner_checked_text_hint_color;
		} else {
			resource = R.layout.spinner_checked_text;
		}
		
		// New adapters replace the old ones on every mode switch, which drops the spinners'
		// current selection.
		ArrayAdapter<String> arrayAdapter = new CountyArrayAdapter(
				this, this, resource,
				countyList);
		arrayAdapter.setDropDownViewResource(R.layout.spinner_item_text);
		countySpinner.setAdapter(arrayAdapter);
		
		ArrayAdapter<String> arrayAdapterSex = new SexArrayAdapter(
				this, this, resource,
				sexList);
		arrayAdapterSex.setDropDownViewResource(R.layout.spinner_item_text);
		sexSpinner.setAdapter(arrayAdapterSex);
		
		// Re-applies selectedCounty and selectedSex, since setting a new adapter loses the
		// previous selection.
		restoreSpinnerSelection();
	}
	
	/**
	 * 重置spinner选中项
	 */
	private void restoreSpinnerSelection() {
		// Linear search by string equality; if selectedCounty is null or not in the list the
		// spinner is left unchanged.
		for (int i=0; i<countyList.size(); i++) {
			if (countyList.get(i).equals(selectedCounty)) {
				countySpinner.setSelection(i, true);
				break;
			}
		}
				
		for (int i=0; i<sexList.size(); i++) {
			if (sexList.get(i).equals(selectedSex)) {
				sexSpinner.setSelection(i, true);
				break;
			}
		}
	}
	
	/**
	 * 显示日期选择器
	 */
	private void showBirthdayPicker() {
		Calendar calendar = Calendar.getInstance();
		// The picker opens on the date already shown, parsed as yyyy-MM-dd; when parsing fails the
		// calendar keeps the current time from getInstance.
		String dateString = birthdayView.getText().toString();
		if ("".equals(dateString)) {
			calendar.setTimeInMillis(System.currentTimeMillis());
		} else {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				calendar.setTime(sdf.parse(dateString));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		
		// Today's date, formatted the same way, is handed to the date listener.
		Date curDate = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String str = df.format(curDate);

		// Calendar.MONTH is 0-based, matching what DatePickerDialog expects, so no adjustment is
		// needed.
		DatePickerDialog dialog = new DatePickerDialog(this, 
				new BirthdayDateSetListener(this,str), 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
		// Touching outside does not dismiss the picker.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	/**
	 * 加载发型师详情
	 */
	private void loadHairDresserDetail() {
		if (!NetworkUtils.checkNetWork(this)) {
			ToastUtils.toast(this, ResourceUtils.getStringResources(mActivity, R.string.network_connection_exception));
		} else {
			dialog.show();
			// The detail is fetched for the user id stored by UserUtils; the handle lets onDestroy
			// cancel it.
			hairDetailTask = ApiRequest.getHairDresserDetail(this, TASK_CODE_GET_HAIR_DETAIL, UserUtils.getUserId(this));
		}
	}

	/**
	 * 请求发型标签列表
	 */
	private void loadHairTagList() {
		// Runs with no network check, and the returned request is not stored, so onDestroy has
		// nothing to cancel for it.
		dialog.show();
		ApiRequest.getHairTagList(this, TASK_CODE_HAIR_TAG_LIST);
	}

	/**
	 * 设置发型标签栏
	 */
	private void setupHairTagSpinner() {
		
		// Only the first of the profile's tag ids is matched; 0 is used when there are none.
		long userTagId = 0;
		long[] tagIds = profile.tagIds;
		if (tagIds != null && tagIds.length > 0) {
			userTagId = tagIds[0];
		}


		// Position is an index into hairTags, which equals the spinner index because mTagsListData
		// was filled in the same order.
		int position = -1;
		for (int i=0, size=hairTags.size(); i<size; i++) {
			long hairTagId = hairTags.get(i).hairTagId;
			
			if (userTagId == hairTagId) {
				position = i;
				break;
			}
		}
		if( position == -1)
			hasTag = false;
		else
			hasTag = true;
		// The tag spinner always uses the read-only item layout; setupSpinners does not rebuild
		// it, and setEditable only toggles its enabled state.
		ArrayAdapter<String> arrayAdapterTag = new HairTagArrayAdapter(
				this, this, 
				R.layout.spinner_checked_text,
				mTagsListData);
		arrayAdapterTag.setDropDownViewResource(R.layout.spinner_item_text);
		tagSpinner.setAdapter(arrayAdapterTag);
		tagSpinner.setSelection(position, true);
		
	}

	@Override
	public void Error(String objects, int taskCode) {
		dialog.dismiss();
		
		switch (taskCode) {
		case TASK_CODE_GET_HAIR_DETAIL:
			LogUtils.e("错误："+objects);
			break;
		}
	}
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.iteration2_mine_information);
	}

	@Override
	protected void initData() {
		// The title text and back handling are set through BaseActivity methods.
		setTitleText("我的基本资料");
		setOnback(this);
		
		nameEditText = (BrandEditText) findViewById(R.id.edit_menu_personal_data_name);
		phoneEditText = (BrandEditText) findViewById(R.id.edit_menu_personal_data_phone);
		countySpinner = (Spinner) findViewById(R.id.spinner_menu_personal_data_county);	
		sexSpinner = (Spinner) findViewById(R.id.spinner_menu_personal_data_sex);	
		tagSpinner = (Spinner) findViewById(R.id.register_second_tag);

		// Selection listeners are attached before any adapter is set, and each receives this
		// activity.
		countySpinner.setOnItemSelectedListener(new CountyItemSelectedListener(this));
		sexSpinner.setOnItemSelectedListener(new SexItemSelectedListener(this));
		tagSpinner.setOnItemSelectedListener(new TagItemSelectedListener(this));

		birthdayView = (BrandTextView) findViewById(R.id.tv_menu_personal_data_birthday);
		constellationView = (BrandTextView) findViewById(R.id.tv_menu_personal_data_constellation);
		workTimeView = (BrandTextView) findViewById(R.id.tv_menu_personal_data_work_time);
		workYearEditText = (BrandEditText) findViewById(R.id.edit_menu_personal_data_work_year);
		introduceEditText = (BrandFilterImgEditText) findViewById(R.id.edit_menu_personal_data_introduce);
		commitButton = (BrandButton) findViewById(R.id.btn_menu_personal_data_2_commit);

		// 获取箭头的view集合
		ImageView arrowCounty = (ImageView) findViewById(R.id.arrows_menu_personal_data_county);
		ImageView arrowSex = (ImageView) findViewById(R.id.arrows_menu_personal_data_sex);
		ImageView arrowBirthday = (ImageView) findViewById(R.id.arrows_menu_personal_data_birthday);
		ImageView arrowWorkTime = (ImageView) findViewById(R.id.arrows_menu_personal_data_work_time);
		ImageView arrowTag = (ImageView) findViewById(R.id.arrows_menu_tag);
		// Arrows are collected so edit and save modes can show or hide them all together.
		arrowViews = new ArrayList<ImageView>();
		arrowViews.add(arrowCounty);
		arrowViews.add(arrowSex);
		arrowViews.add(arrowBirthday);
		arrowViews.add(arrowWorkTime);
		arrowViews.add(arrowTag);

		// 获取休息日选择框集合
		CheckBox checkBoxMon = (CheckBox) findViewById(R.id.check_menu_personal_data_monday);
		CheckBox checkBoxTues = (CheckBox) findViewById(R.id.check_menu_personal_data_tuesday);
		CheckBox checkBoxWed = (CheckBox) findViewById(R.id.check_menu_personal_data_wednesday);
		CheckBox checkBoxThur = (CheckBox) findViewById(R.id.check_menu_personal_data_thursday);
		CheckBox checkBoxFri = (CheckBox) findViewById(R.id.check_menu_personal_data_friday);
		CheckBox checkBoxSat = (CheckBox) findViewById(R.id.check_menu_personal_data_saturday);
		CheckBox checkBoxSun = (CheckBox) findViewById(R.id.check_menu_personal_data_sunday);
		// Order is Monday to Sunday: index i is sent as rest-day code i+1, and a loaded code n
		// checks the box at index n-1.
		weekCheckBoxes = new ArrayList<CheckBox>();
		weekCheckBoxes.add(checkBoxMon);
		weekCheckBoxes.add(checkBoxTues);
		weekCheckBoxes.add(checkBoxWed);
		weekCheckBoxes.add(checkBoxThur);
		weekCheckBoxes.add(checkBoxFri);
		weekCheckBoxes.add(checkBoxSat);
		weekCheckBoxes.add(checkBoxSun);
		

		birthdayView.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		workTimeView.setOnClickListener(this);

		for (final CheckBox checkBox : weekCheckBoxes) {
			// The checked state is tracked in the Boolean tag, which save reads instead of
			// isChecked; starting it at false keeps the cast in save from meeting null.
			checkBox.setTag(false);
			checkBox.setOnClickListener(new WeekCheckBoxClickListener(this, checkBox));
		}
		
		// 获取全部国籍
		countyList = CityUtils.getList_row();
		sexList = ResourceUtils.getStringArrayList(this, R.array.array_spinner_sex);

		// The form starts read-only with arrows as laid out; loading the detail then fills it.
		setEditable(false);
		loadHairDresserDetail();
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initTitle() {

	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_menu_personal_data_2_commit:
			// The mode comes from the button's current label: 编辑 enters edit mode, 保存 submits.
			String buttonText = commitButton.getText().toString();
			
			if (buttonText.equals("编辑")) {			// 编辑状态
				commitButton.setText("保存");
				setEditable(true);
				
				// Arrows marking the pickable fields appear only in edit mode.
				for (ImageView imageView : arrowViews) {
					imageView.setVisibility(View.VISIBLE);
				}

				break;
			}
			
			if (buttonText.equals("保存")) {			// 保存状态
				String name = nameEditText.getText().toString();
				String phone = phoneEditText.getText().toString();
				String workTime = workTimeView.getText().toString();
				String workYear = workYearEditText.getText().toString();
				String introduce = introduceEditText.getText().toString();
				String sex = sexSpinner.getSelectedItem().toString();
				String birthday = birthdayView.getText().toString();
				String county = countySpinner.getSelectedItem().toString();
				// The nationality id is looked up from the selected county's display name.
				String countyID = CityUtils.getNationaLity_Id(county);

				
					// Rest days become a comma list with a trailing comma, e.g. Monday and
					// Wednesday tagged true gives "1,3,".
					ArrayList<String> textCheckedList = new ArrayList<String>();
					for (int i = 0; i < weekCheckBoxes.size(); i++) {
						if ((Boolean) weekCheckBoxes.get(i).getTag() == true) {
							
							textCheckedList.add(String.valueOf(i + 1));
						}
					}

					String restTime = "";
					for (String s : textCheckedList) {
						restTime += s + ",";
					}
				
				// Checks run in this order; the first failure toasts and breaks out without
				// sending anything.
				if ("".equals(name)) {
					ToastUtils.toast(this, "请输入您的艺名");
					break;
				}
				
				if ("".equals(phone)) {
					ToastUtils.toast(this, "请输入您的联系方式");
					break;
				}
				
				// Only a lower bound is checked, so a 10-character number is rejected while
				// anything of 11 or more passes.
				if (phone.length() < 11) {
					ToastUtils.toast(this, "请输入正确的联系方式");
					break;
				}
				
				// The sex array's prompt entry counts as no selection.
				if(sex.equals("请选择性别")){
					ToastUtils.toast(this, "请输入您的性别");
					break;
				}
				
				if ("".equals(birthday)) {
					ToastUtils.toast(this, "请输入您的生日");
					break;
				}
				
				if ("".equals(workTime)) {
					ToastUtils.toast(this, "请输入您的工作时间");
					break;
				}

				if ("".equals(workYear)) {
					ToastUtils.toast(this, "请输入您的从业时间");
					break;
				}

				if ("".equals(introduce)) {
					ToastUtils.toast(this, "请输入您的个人简介");
					break;
				}
				
				if(selectedTagIndex == -1){
					ToastUtils.toast(this, "请请选择您的特长");
					break;
				}

				// Indexes the trimmed hairTags, so the spinner position maps straight to a tag id.
				long hairTagId = hairTags.get(selectedTagIndex).hairTagId;
				
				ProfileUpdateRequest requestObj = new ProfileUpdateRequest();
				requestObj.stageName = name;
				requestObj.phone = phone;
				requestObj.operateTime = workTime;
				requestObj.employmentTime = workYear;
				requestObj.selfIntr = introduce;
				
				// Any value other than 男 is sent as the woman code.
				if("男".equals(sex)){
					requestObj.sex = SEX_CODE_MAN;
				}else{
					requestObj.sex = SEX_CODE_WOMAN;
				}
				requestObj.birthDate = birthday;
				requestObj.nationalityId = countyID;
				requestObj.restTime = restTime;
				// The real name is not editable here and is read from shared preferences.
				requestObj.realName = UserUtils.getSharedPreferences(this, "realName");
				// The single chosen tag is sent as a one-element string array.
				requestObj.tagIds = new String[] { String.valueOf(hairTagId) };

				String jsonString = new Gson().toJson(requestObj);

				// The JSON string is the whole request body; updateProfile handles the network
				// check and dialog.
				updateProfile(jsonString);
			}
			
			break;
			
		case R.id.tv_menu_personal_data_birthday:			// 选择日期
			showBirthdayPicker();
			break;
			
		case R.id.tv_menu_personal_data_work_time:			// 选择工作时间
			// The work-time picker is built with a listener that receives this activity.
			new WorkTimePickerDialog(this, new WorkTimePickerListener(this));

			break;

		}
	}
	
	@Override
	protected void onDestroy() {
		// Pending detail and update requests are cancelled once the activity is destroyed.
		super.onDestroy();
		
		if (hairDetailTask != null) {
			hairDetailTask.cancel(true);
		}

		if (profileTask != null) {
			profileTask.cancel(true);
		}
	}

	@Override
	public void requestJsonObject(String jsonObject, int taskCode) {
		// The progress dialog is dismissed for every task before its response is handled.
		dialog.dismiss();
		
		LogUtils.e("修改发型师资料："+":" + jsonObject);
		
		int code;
		switch (taskCode) {
		case TASK_CODE_GET_HAIR_DETAIL:
			// The detail's result field becomes the profile; if it parses to null the form stays
			// empty and no tag list is requested.
			String result = JsonUtils.jsonString(jsonObject, "result");
			Gson gson = new Gson();
			profile = gson.fromJson(result, AppointmentResult.class);
			if(profile!=null){
				nameEditText.setText(profile.stageName);
				phoneEditText.setText(String.valueOf(profile.mobile));
				birthdayView.setText(profile.birthDate);
				constellationView.setText(profile.constellation);
				workTimeView.setText(profile.operateTime);
				workYearEditText.setText(profile.employmentTime);
				introduceEditText.setText(profile.selfIntr);

				// 默认休息日期设置
				String oldRestTime = profile.restTime;
				if (oldRestTime != null && !"".equals(oldRestTime)) {
					// Java's split drops trailing empty strings, so "1,3," gives ["1","3"]; the
					// empty check skips gaps such as in "1,,3".
					String[] restTimes = oldRestTime.split(",");
					for (String time : restTimes) {
						if ("".equals(time)) {
							continue;
						}
						
						// Code n maps to box n-1, so "1" is Monday; checked state and tag are set
						// together so save sees the loaded days.
						CheckBox checkBox = weekCheckBoxes.get(Integer.valueOf(time)-1);
						checkBox.setChecked(true);
						checkBox.setTag(true);
					}
				}
				
				selectedCounty = CityUtils.getCity(String.valueOf(profile.nationalityId));
				
				// Any sex code other than the man code shows as 女.
				if(SEX_CODE_MAN == profile.sex){
					selectedSex = "男";
				}else{
					selectedSex = "女";
				}
				
				// Adapters already exist from initData, so only the selections need applying.
				restoreSpinnerSelection();
				
				// 请求标签列表
				loadHairTagList();
			}
			break;
		case TASK_CODE_USER_PROFILE_NEW:
			// A null response is ignored, leaving the form in save mode.
			if (jsonObject != null) {
				code = JsonUtils.jsonInt(jsonObject, "code", -1);
				// On success the form returns to read-only with arrows hidden; the server message
				// is toasted and the activity finishes whatever the code.
				if (code == ResultCode.SUCCESS) {
					commitButton.setText("编辑");
					setEditable(false);
					
					for (ImageView imageView : arrowViews) {
						imageView.setVisibility(View.GONE);
					}
				}
				
				ToastUtils.toast(this, JsonUtils.jsonString(jsonObject, "message"));
				finish();
			}
			break;

			case TASK_CODE_HAIR_TAG_LIST:
				code = JsonUtils.jsonInt(jsonObject, "code", -1);
				if (code == ResultCode.SUCCESS) {

					String hairTagJson = JsonUtils.jsonString(jsonObject, "result");
					Gson gsonhairTag = new Gson();
					// A type token supplies the generic list type Gson needs to build HairTag
					// objects.
					hairTags = gsonhairTag.fromJson(hairTagJson, new HairTagListTypeToken(this).getType());
					if (hairTags != null) {
						int size = hairTags.size();

						// The first server tag is dropped before names are collected, e.g. three
						// tags from the server leave two spinner entries at positions 0 and 1.
						if (size > 0) {
							// 移除第一个标签
							hairTags.remove(0);
							
							size = hairTags.size();
						}
						
						for (int i = 0; i < size; i++) {
							String name = hairTags.get(i).name;
							mTagsListData.add(name);
						}

						// The spinner is built only when the list parsed, and after mTagsListData
						// is filled so positions line up.
						setupHairTagSpinner();
					}
				} else {
					// On a failing code the server's message is shown and the tag spinner is not
					// set up.
					String message = JsonUtils.jsonString(jsonObject, "message");
					ToastUtils.toast(this, message);
				}
				break;
		}
	}
}
