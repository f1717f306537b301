/*
 * Stand-in for the UMeng app-recommendation ("newxp") SDK's data service, whose class the SDK
 * ships under the name com.umeng.newxp.c.a (served by no registry). a(slot) picks the kind of
 * recommendation; the recommended apps come from the Java system property "umeng.recommend"
 * (names separated by commas), since UMeng's service cannot be reached from the host.
 */
package com.umeng.newxp.c;

import java.util.ArrayList;
import java.util.List;

public class a {

	public static final String PROPERTY = "umeng.recommend";

	private String slot;

	public void a(String slot) {
		this.slot = slot;
	}

	/** The recommended app names of the chosen slot (only "app" recommendations exist). */
	public List<String> b() {
		List<String> apps = new ArrayList<String>();
		if ("app".equals(slot)) {
			for (String name : System.getProperty(PROPERTY, "").split(",")) {
				if (name.trim().length() > 0) {
					apps.add(name.trim());
				}
			}
		}
		return apps;
	}
}
