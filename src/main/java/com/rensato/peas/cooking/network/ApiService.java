package com.rensato.peas.cooking.network;

import c.a.e_2;

import e.d0;

import h.k;
import h.p.d_2;
import h.p.p;
import h.p.t;

public interface ApiService {
    @d_2("home_page")
    e_2<k<d0>> getHomePage();

    @d_2("get_list_category")
    e_2<k<d0>> getCategoryList();

    @d_2("get_recipe_category")
    e_2<k<d0>> getRecipesByCategory(@p("id") String categoryId, @p("limit") int totalRecipe, @p("offset") int offsetRecipe);

    @d_2("recipe_detail")
    e_2<k<d0>> getRecipeDetail(@p("id") String recipeId, @p("app_id") int appId);

    @d_2("search_name")
    e_2<k<d0>> searchRecipes(@p("key") String key, @p("limit") int totalRecipe, @p("offset") int offsetRecipe);

    /**
     * This is the only method with no fixed path string; the caller passes it with each call.
     */
    @d_2
    e_2<k<d0>> getRecipesByQuery(@t String configFilePath);
}
