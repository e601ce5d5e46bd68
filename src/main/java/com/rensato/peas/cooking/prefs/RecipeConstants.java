/*
 * Holds fixed key names and values shared across the app, exposed read-only through getters on a
 * single INSTANCE: key names, a request code, a path separator, a limit of 51, and the length of
 * one day.
 */
package com.rensato.peas.cooking.prefs;

public final class RecipeConstants {
   private static String CATEGORY_ID_KEY;
   private static String CATEGORY_NAME_KEY;
   private static String DETAIL_ID_KEY;
   private static int REQUEST_CODE;
   private static String FAVORITE_KEY;
   /**
    * Set at declaration, unlike the other values, which the static block assigns.
    */
   private static int LIMIT = 51;
   private static String PATH_SEPARATOR;
   private static long ONE_DAY_MILLIS;
   public static final RecipeConstants INSTANCE = new RecipeConstants();

   private RecipeConstants() {
   }

   public final int getLimit() {
      return LIMIT;
   }

   public final int getRequestCode() {
      return REQUEST_CODE;
   }

   public final String getFavoriteKey() {
      return FAVORITE_KEY;
   }

   public final String getCategoryIdKey() {
      return CATEGORY_ID_KEY;
   }

   public final String getCategoryNameKey() {
      return CATEGORY_NAME_KEY;
   }

   public final String getDetailIdKey() {
      return DETAIL_ID_KEY;
   }

   public final long getOneDayMillis() {
      return ONE_DAY_MILLIS;
   }

   public final String getPathSeparator() {
      return PATH_SEPARATOR;
   }

   static {
      CATEGORY_ID_KEY = "recipe_category_id";
      CATEGORY_NAME_KEY = "recipe_category_name";
      DETAIL_ID_KEY = "detail_id";
      REQUEST_CODE = 12312;
      FAVORITE_KEY = "frfav";
      PATH_SEPARATOR = "/";
      // 24 hours × 60 minutes × 60 seconds × 1000 milliseconds = 86400000.
      ONE_DAY_MILLIS = 86400000L;
   }
}
