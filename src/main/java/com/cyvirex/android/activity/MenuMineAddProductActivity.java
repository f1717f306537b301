/*
 * Builds its category choices once from the JSON classification extra, flattening second- and
 * third-level categories into a spinner whose positions index two parallel lists. Publishing is a
 * chain of two requests through one ResponseListener: the upload reply (REQUEST_UPLOAD) starts the
 * add-works request. On success, only the add reply (REQUEST_ADD) closes the progress dialog and
 * finishes the screen. The task field holds the latest request so onDestroy can cancel it.
 */
package com.cyvirex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.cyvirex.android.R;
import com.cyvirex.android.callback.ResponseListener;
import com.cyvirex.android.entity.Category;
import com.cyvirex.android.entity.CategoryResult;
import com.cyvirex.android.utils.ApiRequest;
import com.cyvirex.android.utils.JsonUtils;
import com.cyvirex.android.utils.PhotoConstants;
import com.cyvirex.android.utils.PhotoPickDialog;
import com.cyvirex.android.utils.PhotoUtils;
import com.cyvirex.android.utils.ResultCode;
import com.cyvirex.android.utils.ToastUtils;
import com.cyvirex.android.utils.UserUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 添加作品：the stylist picks a photo (album or camera) and the work's category (from the
 * classification "mClassInfo" the works screen passed; its first top-level category is hairdo,
 * the second styling), then publishes: the photo is uploaded, and the work is added with the
 * photo's key. Success answers the works screen with "shouldRefresh".
 */
public class MenuMineAddProductActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	/**
	 * These tell the upload reply from the add-works reply, since both arrive through the same
	 * requestJsonObject.
	 */
	private static final int REQUEST_UPLOAD = 1, REQUEST_ADD = 2;

	private ImageView photoView;
	private Spinner categorySpinner;
	private Bitmap photo;
	/** The pickable categories, and the work type (1 hairdo, 2 styling) of each. */
	private final ArrayList<Category> categories = new ArrayList<Category>();
	/**
	 * Filled only by add(), which keeps it index-aligned with categories and with the spinner
	 * names.
	 */
	private final ArrayList<Integer> types = new ArrayList<Integer>();
	private ApiRequest task;

	@Override
	protected void initLayout() {
		setContentView(R.layout.menu_mine_add_product_activity);
	}

	@Override
	protected void initData() {
		ArrayList<String> names = new ArrayList<String>();
		String classInfo = getIntent().getStringExtra("mClassInfo");
		CategoryResult result = classInfo == null ? null : new Gson().fromJson(classInfo, CategoryResult.class);
		if (result != null && result.result != null) {
			// The work type is the top-level position plus one, so the first top-level category
			// gives 1 and the second gives 2.
			for (int i = 0; i < result.result.size(); i++) {
				Category top = result.result.get(i);
				// A top-level category is never pickable itself, and one without children adds
				// nothing.
				if (top.children == null) {
					continue;
				}
				for (Category second : top.children) {
					// Each second-level entry comes before its own third-level ones, with labels
					// such as "A / B" and "A / B / C".
					add(names, i + 1, second, top.name + " / " + second.name);
					if (second.children != null) {
						for (Category third : second.children) {
							add(names, i + 1, third, top.name + " / " + second.name + " / " + third.name);
						}
					}
				}
			}
		}
		categorySpinner = (Spinner) findViewById(R.id.sp_add_product_category);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categorySpinner.setAdapter(adapter);
	}

	private void add(ArrayList<String> names, int type, Category category, String name) {
		categories.add(category);
		types.add(type);
		names.add(name);
	}

	@Override
	protected void initView() {
		photoView = (ImageView) findViewById(R.id.iv_add_product_image);
		photoView.setOnClickListener(this);
		findViewById(R.id.btn_add_product_submit).setOnClickListener(this);
		findViewById(R.id.tv_add_product_back).setOnClickListener(this);
	}

	@Override
	protected void initTitle() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add_product_image:
			new PhotoPickDialog(this, PhotoConstants.Album_URI, PhotoConstants.Photograph_Sys_tailor).show();
			break;
		case R.id.btn_add_product_submit:
			// A photo is required first, then at least one category.
			if (photo == null) {
				ToastUtils.toast(this, "请选择作品图片");
			} else if (categories.isEmpty()) {
				ToastUtils.toast(this, "没有作品分类");
			} else {
				dialog.show();
				// Only the upload starts here; the add request follows from its reply.
				task = ApiRequest.upload(this, REQUEST_UPLOAD, photo);
			}
			break;
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps the earlier photo.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		Bitmap picked = null;
		// An album pick returns a Uri and is decoded at half width and height. The camera returns
		// its small bitmap in the "data" extra instead.
		if (data.getData() != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			picked = BitmapFactory.decodeFile(PhotoUtils.getPhotoPicture(this, data), options);
		} else if (requestCode == PhotoConstants.Photograph_Sys_tailor) {
			picked = data.getParcelableExtra("data");
		}
		if (picked != null) {
			photo = picked;
			photoView.setImageBitmap(photo);
		}
	}

	@Override
	public void requestJsonObject(String json, int requestCode) {
		// A missing code reads as 0. On failure the dialog closes; between the upload and the add
		// it stays open.
		if (JsonUtils.jsonInt(json, "code", 0) != ResultCode.SUCCESS) {
			dialog.dismiss();
			ToastUtils.toast(this, json == null ? "网络连接失败" : JsonUtils.jsonString(json, "message"));
			return;
		}
		if (requestCode == REQUEST_UPLOAD) {
			// The category is read when the upload reply arrives, not when submit was pressed.
			int index = categorySpinner.getSelectedItemPosition();
			AddWorksRequest request = new AddWorksRequest();
			// The key sits inside the result object and is sent as imageUrl.
			request.imageUrl = JsonUtils.jsonString(JsonUtils.jsonString(json, "result"), "key");
			request.categoryId = categories.get(index).id;
			request.worksType = types.get(index);
			task = ApiRequest.addWorks(this, REQUEST_ADD, UserUtils.getToken(this), new Gson().toJson(request));
		} else {
			dialog.dismiss();
			ToastUtils.toast(this, "发布成功");
			Intent intent = new Intent();
			intent.putExtra("shouldRefresh", true);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void Error(String message, int requestCode) {
		dialog.dismiss();
		ToastUtils.toast(this, message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null) {
			task.cancel(true);
		}
	}

	/** The body of the add-works request. */
	static class AddWorksRequest {
		String imageUrl;
		long categoryId;
		int worksType;
	}
}
