/*
 * Holds the preference key the guide screen sets when it finishes.
 */
package com.evdavel.mimao.config;

public class Constants {
	public static final String GUIDE_VERSION = "GUIDE_VERSION";
}
