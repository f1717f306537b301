/*
 * Both fields are int resource ids, not text or drawables.
 */
package com.cyvirex.android.entity;

/**
 * 侧边菜单的一项（图标和文字的资源 id）
 */
public class NavigationEntity {
	public int menuIcon;
	public int menuText;
}
