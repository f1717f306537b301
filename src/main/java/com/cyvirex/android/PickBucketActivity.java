/*
 * Shows the device's image albums in a grid. Tapping one opens PickImageGridActivity with that
 * album's images and the caller's type, then closes this screen so Back does not return here.
 * AlbumHelper is initialized with the application context before the album list is read, and that
 * list feeds the adapter.
 */
package com.cyvirex.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cyvirex.android.adapter.ImageBucketAdapter;
import com.cyvirex.android.base.BaseActivity;
import com.cyvirex.android.model.NAppImageBucket;
import com.cyvirex.android.utils.pickimage.AlbumHelper;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 相簿界面
 * 
 */
public class PickBucketActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private ImageBucketAdapter adapter;
	private GridView gridView;
	private AlbumHelper helper;
	private List<NAppImageBucket> dataList;
	private int type;
	/**
	 * Static field, reassigned on each onCreate with the decoded add-picture icon.
	 */
	public static Bitmap bimap ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_image_bucket);
		helper = AlbumHelper.getHelper();
		helper.init(getApplicationContext());
		initData();
		initTitle();
		initView();
		// This is read after initView, but taps arrive only after onCreate returns, so onItemClick
		// sees the value.
		type = getIntent().getIntExtra("type",0);
	}

	private void initData()
	{
		dataList = helper.getImagesBucketList(false);
		bimap = BitmapFactory.decodeResource(
				getResources(),
				R.drawable.icon_addpic_unfocused);
	}
	
	/**
	 * 初始化标题
	 */
	private void initTitle()
	{
		setTitle("相册");
		setLeftMenuBack();
	}

	/**
	 * 初始化view视图
	 */
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridviewGvId);
		adapter = new ImageBucketAdapter(this, dataList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(this, PickImageGridActivity.class);
		// The album's image list is cast to Serializable so it can travel as an Intent extra.
		intent.putExtra("imagelist", (Serializable)dataList.get(arg2).imageList);
		intent.putExtra("type", type);
		startActivity(intent);
		finish();
	}

}
