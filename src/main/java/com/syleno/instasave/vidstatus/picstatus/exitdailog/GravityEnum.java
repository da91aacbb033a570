/*
 * Lists three alignment choices: start, center and end.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

public enum GravityEnum {
    START ,CENTER ,END;
    GravityEnum() {
    }
}
