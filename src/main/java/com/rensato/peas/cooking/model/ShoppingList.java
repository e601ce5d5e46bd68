/*
 * Plain holder for one shopping-list row with no Gson name annotations, so toString writes the
 * Java field names recipe_id, name and ingredient.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;

/**
 * One row of tbl_shopping_list: the recipe's id and name, and its chosen ingredient titles joined
 * with "__".
 */
public final class ShoppingList {
    /**
     * An int, so a row never given an id reads as 0.
     */
    private int recipe_id;
    private String name;
    /**
     * Example: the chosen titles Salt and Pepper are stored as "Salt__Pepper".
     */
    private String ingredient;

    public final int getRecipe_id() {
        return this.recipe_id;
    }

    public final void setRecipe_id(int recipe_id) {
        this.recipe_id = recipe_id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getIngredient() {
        return this.ingredient;
    }

    public final void setIngredient(String ingredient) {
        this.ingredient = ingredient;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
