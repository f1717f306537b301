/*
 * Public-field holder: a bucket name, a list of image items, and a count set independently.
 */
package com.cyvirex.android.model;

import java.util.List;

public class MMDAppImageBucket {
 public int count = 0;
 public String bucketName;
 public List<MMDAppImageItem> imageList;
}
