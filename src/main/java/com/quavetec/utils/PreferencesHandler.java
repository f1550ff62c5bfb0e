/*
 * Reads and writes the app's single private SharedPreferences file, named by
 * Constans.PREFERENCES_NAME, so every caller shares one key space whose names come from Constans.
 * Writes use apply, which updates the in-memory values at once and saves to disk in the
 * background. Two reset methods overwrite the login keys and the feature keys with empty or false
 * values rather than removing them.
 */
package com.quavetec.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHandler {

    public static void setStringPreference(Context mContext, String key, String value) {
        SharedPreferences prefs = mContext.getSharedPreferences(Constans.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply returns without waiting for the disk write and reports no failure. A read made
        // right after still sees the new value.
        editor.apply();
    }
    public static void setBooleanPreference(Context mContext, String key, boolean value) {
        SharedPreferences prefs = mContext.getSharedPreferences(Constans.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    public static String getStringPreference(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(Constans.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key yields the literal "N/A" rather than null. A caller checking for an unset
        // value must compare against that string.
        return prefs.getString(key, "N/A");
    }
    public static Boolean getBooleanPreference(Context mContext, String key) {
        SharedPreferences prefs = mContext.getSharedPreferences(Constans.PREFERENCES_NAME, Context.MODE_PRIVATE);
        // A missing key reads as false, the same value that clearRights writes.
        return prefs.getBoolean(key, false);
    }

    public static void clearPreferences(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(Constans.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Keys are set to empty strings rather than removed, so getStringPreference afterwards
        // returns "" instead of "N/A".
        editor.putString(Constans.SELECTED_MOBILE_NUMBER, "");
        editor.putString(Constans.SELECTED_STANDARD, "");
        editor.putString(Constans.SELECTED_DIVISION, "");
        editor.putString(Constans.LOGIN_MOBILE_NUMBER, "");
        editor.putString(Constans.LOGIN_PASSWORD, "");
        editor.putBoolean(Constans.IS_LOGIN, false);
        editor.apply();
    }
    public static void clearRights(Context mContext) {
        SharedPreferences preferences = mContext.getSharedPreferences(Constans.PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // All seventeen feature keys are set to false in one edit and saved by a single apply.
        editor.putBoolean(Constans.attendance, false);
        editor.putBoolean(Constans.class_attendance, false);
        editor.putBoolean(Constans.lecture_attendance, false);
        editor.putBoolean(Constans.auto_attendance, false);
        editor.putBoolean(Constans.timetable, false);
        editor.putBoolean(Constans.test, false);
        editor.putBoolean(Constans.leave, false);
        editor.putBoolean(Constans.homework, false);
        editor.putBoolean(Constans.fees, false);
        editor.putBoolean(Constans.exam, false);
        editor.putBoolean(Constans.classwork, false);
        editor.putBoolean(Constans.chat, false);
        editor.putBoolean(Constans.news, false);
        editor.putBoolean(Constans.notice, false);
        editor.putBoolean(Constans.video, false);
        editor.putBoolean(Constans.photo_gallery, false);
        editor.putBoolean(Constans.pdf_gallery, false);
        editor.apply();
    }

}
