/*
 * List of projects, each only an id and a name.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 可添加的项目
 */
public class ProjectListResult {
	public ArrayList<ProjectSummary> result;

	/** 一个项目 */
	public static class ProjectSummary {
		public String projectId;
		public String projectName;
	}
}
