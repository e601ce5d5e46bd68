/*
 * Central access to the app's key-value settings. The getter methods hand out key names, and
 * callers pass those keys with a Context to the typed get and put methods. Reads return 0 or an
 * empty string when a key is absent. Writes use apply, so values are readable in memory at once
 * but reach disk later.
 */
package com.rensato.peas.cooking.prefs;

import android.content.Context;

/**
 * Typed wrappers over one SharedPreferences file named by PREFS_NAME, private to the app. Each
 * call opens the file by name again.
 */
public final class PrefsStore {
   private static String PREFS_NAME;
   private static String COUNT_ADS_KEY;
   private static String COUNT_CHECK_RATE_KEY;
   private static String SAVE_ADS_KEY;
   private static String TIME_SHOW_FULL_KEY;
   private static String SOURCE_KEY;
   private static String COUNT_CLICK_KEY;
   private static String TIME_CLICK_KEY;
   public static final PrefsStore INSTANCE = new PrefsStore();

   private PrefsStore() {
   }

   public final String getSourceKey() {
      return SOURCE_KEY;
   }

   /**
    * A missing key yields the empty-string default; the null check turns any null result into an
    * immediate NullPointerException.
    */
   public final String getString(Context mContext, String key) {
      String value = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key,"");
      if(value == null) {
         throw new NullPointerException();
      }
      return value;
   }

   public final void putInt(Context mContext, String key, int value) {
      // Each put opens its own editor and applies a single key, so writing several keys takes
      // several separate apply calls.
      mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
   }

   public final void putLong(Context mContext, String key, long value) {
      mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(key, value).apply();
   }

   public final void putString(Context mContext, String key, String value) {
      mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
   }

   public final int getInt(Context mContext, String key) {
      return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(key, 0);
   }

   public final String getCountAdsKey() {
      return COUNT_ADS_KEY;
   }

   public final long getLong(Context mContext, String key) {
      return mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(key, 0L);
   }

   public final String getCountCheckRateKey() {
      return COUNT_CHECK_RATE_KEY;
   }

   public final String getCountClickKey() {
      return COUNT_CLICK_KEY;
   }

   public final String getSaveAdsKey() {
      return SAVE_ADS_KEY;
   }

   public final String getTimeShowFullKey() {
      return TIME_SHOW_FULL_KEY;
   }

   public final String getTimeClickKey() {
      return TIME_CLICK_KEY;
   }

   static {
      PREFS_NAME ="sweetpeas20_prefs";
      COUNT_ADS_KEY = "count_ads";
      COUNT_CHECK_RATE_KEY = "count_check_rate";
      SAVE_ADS_KEY = "save_ads";
      TIME_SHOW_FULL_KEY = "time_show_full";
      SOURCE_KEY = "abi_nguon";
      COUNT_CLICK_KEY = "count_click";
      TIME_CLICK_KEY = "time_click";
   }
}
