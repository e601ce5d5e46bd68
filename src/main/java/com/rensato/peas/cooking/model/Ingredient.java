/*
 * Groups ingredient lines under a title parsed from JSON, with a check flag on the group and on
 * each IngredientItem. The flags have no @SerializedName and start false until setCheck changes
 * them, though Gson also fills them from a check key if one is present.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class Ingredient {
    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("list_item")
    @Expose
    private List<Ingredient.IngredientItem> listItem;

    private boolean check;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final List<Ingredient.IngredientItem> getListItem() {
        return this.listItem;
    }

    public final void setListItem(List<Ingredient.IngredientItem> listItem) {
        this.listItem = listItem;
    }

    public final boolean getCheck() {
        return this.check;
    }

    public final void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Read by field name, so its JSON keys are ingredient and check; static, so Gson builds it
     * without an outer Ingredient.
     */
    public static final class IngredientItem {
        private String ingredient;
        private boolean check;

        public final String getIngredient() {
            return this.ingredient;
        }

        public final void setIngredient(String ingredient) {
            this.ingredient = ingredient;
        }

        public final boolean getCheck() {
            return this.check;
        }

        public final void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }
    }
}
