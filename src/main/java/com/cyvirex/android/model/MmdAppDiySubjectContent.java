/*
 * Holds one content entry: a text string plus an image given by imageId with its width and height,
 * as a mutable bean extending MmdAppBean. Fields start as null or 0 until their setters run, and
 * nothing here checks them or links the text to the image.
 */
package com.cyvirex.android.model;

public class MmdAppDiySubjectContent extends MmdAppBean {

    private static final long serialVersionUID = -8545315808531108134L;

    private String            content;
    private int               imageHeight;
    private String            imageId;
    private int               imageWidth;

    public MmdAppDiySubjectContent() {
        super();

    }

    public String getContent() {
        return this.content;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    public String getImageId() {
        return this.imageId;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

}
