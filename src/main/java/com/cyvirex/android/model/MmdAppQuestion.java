/*
 * MmdAppTwitter subtype whose constructor sets twitterType to 23 after the superclass constructor
 * runs.
 */
package com.cyvirex.android.model;

public class MmdAppQuestion extends MmdAppTwitter {

    private static final long serialVersionUID = 8127149609181936282L;

    public MmdAppQuestion() {
        super();
        this.setTwitterType(23);
    }
}
