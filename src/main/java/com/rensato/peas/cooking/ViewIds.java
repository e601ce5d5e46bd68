/*
 * Gathers the layout view ids as plain int constants under their R.id names, so code can import
 * one by name, as RecipesActivity does, and pass it to findViewById. Each field copies the R.id
 * value of the same name, so renaming an id in a layout breaks compilation here until the field
 * follows. Names are kept exactly as in the layouts, camelCase and snake_case alike.
 */
package com.rensato.peas.cooking;

/**
 * The view ids the code looks up, equal to the layouts' R.id values.
 */
public final class ViewIds {
    public static final int adsContainer = R.id.adsContainer;
    public static final int btnAddToShoppingList = R.id.btnAddToShoppingList;
    public static final int btnRetry = R.id.btnRetry;
    public static final int edtInputSearch = R.id.edtInputSearch;
    public static final int imvBack = R.id.imvBack;
    public static final int imvClearText = R.id.imvClearText;
    public static final int imvFavourite = R.id.imvFavourite;
    public static final int imvLoading = R.id.imvLoading;
    public static final int imvMenu = R.id.imvMenu;
    public static final int imvRecipe = R.id.imvRecipe;
    public static final int imvSearch = R.id.imvSearch;
    /**
     * imv_recipes, layout_error and tv_name keep the underscores of their layout ids; tv_name and
     * tvName are two different ids.
     */
    public static final int imv_recipes = R.id.imv_recipes;
    public static final int layoutBackgroundTop = R.id.layoutBackgroundTop;
    public static final int layoutBackgroundTop2 = R.id.layoutBackgroundTop2;
    public static final int layoutContent = R.id.layoutContent;
    public static final int layoutCuisine = R.id.layoutCuisine;
    public static final int layoutLoading = R.id.layoutLoading;
    public static final int layoutTop = R.id.layoutTop;
    public static final int layout_error = R.id.layout_error;
    /**
     * The id of the LoadingDialog view placed in the layouts, which activities show and hide.
     */
    public static final int loadingDialog = R.id.loadingDialog;
    public static final int loadingFull = R.id.loadingFull;
    public static final int mRecyclerView = R.id.mRecyclerView;
    public static final int mRecyclerViewIngredient = R.id.mRecyclerViewIngredient;
    public static final int mRecyclerViewInstruction = R.id.mRecyclerViewInstruction;
    public static final int showViewPager = R.id.showViewPager;
    public static final int tvBack = R.id.tvBack;
    public static final int tvCalo = R.id.tvCalo;
    public static final int tvCookTime = R.id.tvCookTime;
    public static final int tvCuisine = R.id.tvCuisine;
    public static final int tvDescription = R.id.tvDescription;
    public static final int tvErrorMessage = R.id.tvErrorMessage;
    public static final int tvFilterIngredient1 = R.id.tvFilterIngredient1;
    public static final int tvFilterInstruction1 = R.id.tvFilterInstruction1;
    public static final int tvIngredient = R.id.tvIngredient;
    public static final int tvName = R.id.tvName;
    public static final int tvPrepTime = R.id.tvPrepTime;
    public static final int tvRecipeName = R.id.tvRecipeName;
    public static final int tvSTT = R.id.tvSTT;
    public static final int tvServing = R.id.tvServing;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvTotalTime = R.id.tvTotalTime;
    public static final int tv_name = R.id.tv_name;

    /**
     * The class holds only constants, so it is never instantiated.
     */
    private ViewIds() {
    }
}
