/*
 * One tree node; children holds the next level down.
 */
package com.cyvirex.android.entity;

import java.util.ArrayList;

/**
 * 作品分类（树）
 */
public class Category {
	public long id;
	public long parentId;
	public String name;
	public ArrayList<Category> children;
}
