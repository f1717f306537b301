/*
 * Same shape as MMDAppImageBucket, but it lists NAppImageItem entries.
 */
package com.cyvirex.android.model;

import java.util.List;

public class NAppImageBucket {
 public int count = 0;
 public String bucketName;
 public List<NAppImageItem> imageList;
}
