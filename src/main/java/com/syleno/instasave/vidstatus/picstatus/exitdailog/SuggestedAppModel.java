/*
 * Plain data holder for one suggested app's display details, with every value, including rating
 * and installs, kept as a public String.
 */
package com.syleno.instasave.vidstatus.picstatus.exitdailog;

public class SuggestedAppModel {

    public String promotionPhoto;
    public String description;
    public String appName;
    public String promotionLink;
    public String icon;
    public String packageName;
    public String pubName;
    public String rating;
    public String installs;

}
