/*
 * Names the three button kinds a dialog can report: positive, neutral and negative.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

public enum DialogAction {
    POSITIVE ,NEUTRAL ,NEGATIVE;
    DialogAction() {
    }
}
