/*
 * Declares one string constant used as a key for theme configuration.
 */
package com.syleno.instasave.vidstatus.picstatus.common.Theme;

public class Config {
    public static final String THEME_CONFIG = "theme_config";
}
