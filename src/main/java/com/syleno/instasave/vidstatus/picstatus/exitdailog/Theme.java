/*
 * Two-value choice between a light and a dark appearance.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

public enum Theme {

    LIGHT,
    DARK;

    Theme() {
    }
}
