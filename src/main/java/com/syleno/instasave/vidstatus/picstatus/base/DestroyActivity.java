/*
 * Keeps a static name-to-Activity map so that activities registered earlier can be finished later,
 * either by name or all at once. The map is created lazily on the first add. Each finish method
 * also drops the entries it finished, so finished activities are not retained.
 */
package com.syleno.instasave.vidstatus.picstatus.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * activity的销毁管理
 */
public class DestroyActivity {

    public static Map<String,Activity> destoryMap;
    /**
     * 添加到销毁队列
     * @param activity 要销毁的activity
     */
    public static void addDestoryActivity(Activity activity,String activityName) {
        if(destoryMap==null){
            destoryMap = new HashMap<>();
        }
        // Registering a second activity under the same name replaces the earlier entry, which can
        // then no longer be finished through this map.
        destoryMap.put(activityName,activity);
    }
    /**
     * 销毁指定Activity
     */
    public static void destoryActivity(String activityName) {
        if(destoryMap==null){
            return;
        }
        Set<String> keySet=destoryMap.keySet();
        if (keySet.size()>0){
            for(String key:keySet){
                if(activityName.equals(key)){
                    destoryMap.get(key).finish();
                }
            }
        }
        destoryMap.remove(activityName);
    }
    /**
     * 销毁所有的Activity
     */
    public static void destoryAllActivity() {
        if(destoryMap!=null){
            Set<String> keySet=destoryMap.keySet();
            if (keySet.size()>0){
                for(String key:keySet){
                    destoryMap.get(key).finish();
                }
            }
            destoryMap.clear();
        }
    }
}
