/*
 * Top level of the category tree, with each node carrying its own children.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 作品分类列表
 */
public class CategoryResult {
	public ArrayList<Category> result;
}
