/*
 * Declares one constant holding the push service permission name.
 */
package com.cyvirex.android;

public final class Manifest {

	public static final class permission{
		public static final String GetuiService="getui.permission.GetuiService";
	};
}
