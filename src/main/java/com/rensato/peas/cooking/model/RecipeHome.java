/*
 * Gson model of one featured recipe, read from the JSON keys id, name, image, prepTime and
 * cookTime; the setters also let code build or change one. toString turns it back into JSON under
 * the same keys.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A featured recipe of the home pager ("show"). The times are kept as text, as the API sends them.
 */
public final class RecipeHome {
    /**
     * The id is a String here, unlike the int recipe_id of ShoppingList.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("prepTime")
    @Expose
    private String prepTime;

    @SerializedName("cookTime")
    @Expose
    private String cookTime;

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final String getPrepTime() {
        return this.prepTime;
    }

    public final void setPrepTime(String prepTime) {
        this.prepTime = prepTime;
    }

    public final String getCookTime() {
        return this.cookTime;
    }

    public final void setCookTime(String cookTime) {
        this.cookTime = cookTime;
    }

    @Override
    public String toString() {
        // Uses a new Gson with default settings on each call, so null fields are left out of the
        // string.
        return new Gson().toJson(this);
    }
}
