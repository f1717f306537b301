/*
 * Single callback that hands a clicked item's nav string to the listener.
 */
package com.cyvirex.android.listener;

public interface MMDOnMyItemClickListener {
    
    public void onItemClick(String nav);
}
