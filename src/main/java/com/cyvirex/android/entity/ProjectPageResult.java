/*
 * Answer wrapper holding one page of ProjectItem entries in result.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 我的价目（一页；第一项是洗剪吹）
 */
public class ProjectPageResult {
	public ArrayList<ProjectItem> result;
}
