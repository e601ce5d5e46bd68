/*
 * Declares the recipe server's GET endpoints for Retrofit, each relative path resolved against the
 * base URL the Retrofit instance was built with. Every call returns the raw ResponseBody wrapped
 * in Response, so callers parse the JSON themselves and receive HTTP error codes as responses
 * rather than as stream errors.
 */
package com.rensato.peas.cooking.network;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    @GET("home_page")
    Observable<Response<ResponseBody>> getHomePage();

    @GET("get_list_category")
    Observable<Response<ResponseBody>> getCategoryList();

    @GET("get_recipe_category")
    Observable<Response<ResponseBody>> getRecipesByCategory(@Query("id") String categoryId, @Query("limit") int totalRecipe, @Query("offset") int offsetRecipe);

    @GET("recipe_detail")
    Observable<Response<ResponseBody>> getRecipeDetail(@Query("id") String recipeId, @Query("app_id") int appId);

    @GET("search_name")
    Observable<Response<ResponseBody>> searchRecipes(@Query("key") String key, @Query("limit") int totalRecipe, @Query("offset") int offsetRecipe);

    @GET
    Observable<Response<ResponseBody>> getRecipesByQuery(@Url String configFilePath);
}
