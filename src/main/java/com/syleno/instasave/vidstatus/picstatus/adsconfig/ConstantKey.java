package com.syleno.instasave.vidstatus.picstatus.adsconfig;

public class ConstantKey {
    // Receiver of the feedback mail.
    public static String Email = "feedback@example.com";
    // The backend's base URL; the launcher and the tests point it at their own server.
    public static String BASE_URL = "http://ads.example/";
}
