package com.cyvirex.android.model;

import java.io.Serializable;

/**
 * Base of the MmdApp* models. They travel as JSON (Gson, field names as keys), pass through Intents
 * and draft files as Serializable, and subclasses may copy themselves with super.clone().
 */
public class MmdAppBean implements Serializable, Cloneable {
	private static final long serialVersionUID = -2870415216424963311L;
}
