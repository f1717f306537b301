/*
 * Serializable image entry with the same fields as MMDAppImageItem. isSelected starts false.
 */
package com.cyvirex.android.model;

public class NAppImageItem extends MMDAppBean {
    private static final long serialVersionUID = 1L;
    public String thumbnailPath;
    public String imagePath;
    public String imageId;
    public boolean isSelected = false;
}
