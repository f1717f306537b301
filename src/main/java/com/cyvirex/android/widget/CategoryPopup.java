package com.cyvirex.android.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.Category;
import com.cyvirex.android.listener.CategoryCallback;

import java.util.ArrayList;

/**
 * 分类弹窗：drops down under the anchor with the second-level categories on the left and the
 * third level of the picked one on the right. Picking a third-level category, or a second-level
 * one whose only child is the blank entry, hands it to the callback's requestProduct and closes
 * the popup.
 */
public class CategoryPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private Context context;
	private CategoryCallback callback;
	private ArrayList<Category> categories;
	private ArrayList<ArrayList<Category>> subCategories;
	private ListView firstList;
	private ListView secondList;
	private int firstIndex;

	/**
	 * @param level    the depth of the category tree shown: 1 picks a second-level category, then
	 *                 its third level
	 * @param selected the category picked before, or null; its row starts selected
	 */
	public CategoryPopup(Context context, CategoryCallback callback, View anchor, int level,
			ArrayList<Category> categories, ArrayList<ArrayList<Category>> subCategories, Category selected) {
		super(LayoutInflater.from(context).inflate(R.layout.category_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.callback = callback;
		this.categories = categories;
		this.subCategories = subCategories;
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		View root = getContentView();
		firstList = (ListView) root.findViewById(R.id.lv_category_first);
		secondList = (ListView) root.findViewById(R.id.lv_category_second);
		firstList.setAdapter(new ArrayAdapter<String>(context, R.layout.list_picker_item, R.id.tv_picker_item,
				names(categories)));
		firstList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		firstList.setOnItemClickListener(this);
		secondList.setOnItemClickListener(this);
		secondList.setVisibility(level > 0 ? View.VISIBLE : View.GONE);
		int start = selected == null ? 0 : Math.max(0, categories.indexOf(selected));
		showSecond(start);
		showAsDropDown(anchor);
	}

	private static ArrayList<String> names(ArrayList<Category> list) {
		ArrayList<String> names = new ArrayList<String>();
		for (Category c : list) {
			names.add(c.name == null ? "全部" : c.name);
		}
		return names;
	}

	private void showSecond(int index) {
		firstIndex = index;
		firstList.setItemChecked(index, true);
		ArrayList<Category> subs = index < subCategories.size() ? subCategories.get(index) : new ArrayList<Category>();
		secondList.setAdapter(new ArrayAdapter<String>(context, R.layout.list_picker_item, R.id.tv_picker_item,
				names(subs)));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent == firstList) {
			showSecond(position);
			ArrayList<Category> subs = subCategories.get(position);
			// A category without a third level is picked at once.
			if (secondList.getVisibility() != View.VISIBLE || subs.size() == 1 && subs.get(0).name == null) {
				dismiss();
				callback.requestProduct(categories.get(position));
			}
		} else {
			Category sub = subCategories.get(firstIndex).get(position);
			dismiss();
			callback.requestProduct(sub.name == null ? categories.get(firstIndex) : sub);
		}
	}
}
