package com.cyvirex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvirex.android.R;
import com.cyvirex.android.entity.ProjectItem;

import java.util.ArrayList;

/**
 * 我的价目：one row per project with its name, its products and prices, and a delete button that
 * hands the project's id to the listener.
 */
public class ProjectListAdapter extends BaseAdapter {

	public interface ItemDeleteListener {
		void delete(String projectId);
	}

	private Context context;
	private ArrayList<ProjectItem> projects;
	private ItemDeleteListener listener;

	public ProjectListAdapter(Context context, ArrayList<ProjectItem> projects, ItemDeleteListener listener) {
		this.context = context;
		this.projects = projects;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return projects == null ? 0 : projects.size();
	}

	@Override
	public Object getItem(int position) {
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.project_list_item, parent, false);
		}
		final ProjectItem project = projects.get(position);
		((TextView) convertView.findViewById(R.id.tv_project_item_name)).setText(project.projectName);
		StringBuilder products = new StringBuilder();
		if (project.products != null && project.products.size() > 0) {
			for (ProjectItem.Product product : project.products) {
				if (products.length() > 0) {
					products.append('\n');
				}
				products.append(product.productName).append("  ¥").append(product.productPrice);
			}
		} else if (project.discountPrice != null) {
			products.append("¥").append(project.discountPrice);
		}
		((TextView) convertView.findViewById(R.id.tv_project_item_products)).setText(products);
		convertView.findViewById(R.id.tv_project_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.delete(project.projectId);
			}
		});
		return convertView;
	}
}
