/*
 * Declares MyStoreActivity as an empty class with no fields or methods.
 */
package com.cyvirex.android;

public class MyStoreActivity 
{
}
