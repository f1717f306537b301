/*
 * Builds and shows a list dialog from a list of strings, so constructing it is enough to display
 * it. The array adapter and the click handler both use that same list. Tapping a row dismisses the
 * dialog, then reports the row's position and string to the listener.
 */
package com.cyvirex.android.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cyvirex.android.R;

import java.util.ArrayList;

/**
 * 列表选择对话框：shows itself with one row per text; tapping a row hands its index and text to
 * the listener and closes the dialog.
 */
public class ListPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

	public interface OnIndexPickerListener {
		void onIndexPicker(int index, String text);
	}

	private ArrayList<String> items;
	private OnIndexPickerListener listener;

	public ListPickerDialog(Context context, ArrayList<String> items, OnIndexPickerListener listener) {
		super(context, R.style.MyDialogTransparent);
		this.items = items;
		this.listener = listener;
		setContentView(R.layout.list_picker_dialog);
		ListView listView = (ListView) findViewById(R.id.lv_picker);
		listView.setAdapter(new ArrayAdapter<String>(context, R.layout.list_picker_item, R.id.tv_picker_item, items));
		listView.setOnItemClickListener(this);
		show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		if (listener != null) {
			// The position indexes items directly because the list view shows exactly that list,
			// with no header rows.
			listener.onIndexPicker(position, items.get(position));
		}
	}
}
