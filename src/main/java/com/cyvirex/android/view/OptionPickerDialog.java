package com.cyvirex.android.view;

import android.content.Context;

import com.cyvirex.android.entity.ProjectListResult.ProjectSummary;

import java.util.ArrayList;

/**
 * 项目选择对话框：the list picker over the public projects, one row per project name; the index
 * handed back is the project's position in the given list.
 */
public class OptionPickerDialog extends ListPickerDialog {

	/** The same listener as the list picker's. */
	public interface OnIndexPickerListener extends ListPickerDialog.OnIndexPickerListener {
	}

	public OptionPickerDialog(Context context, ArrayList<ProjectSummary> projects, OnIndexPickerListener listener) {
		super(context, names(projects), listener);
	}

	private static ArrayList<String> names(ArrayList<ProjectSummary> projects) {
		ArrayList<String> names = new ArrayList<String>();
		if (projects != null) {
			for (ProjectSummary project : projects) {
				names.add(project.projectName);
			}
		}
		return names;
	}
}
