/*
 * Carries four summary fields of a recipe, id, name, image and totalTime, all kept as strings with
 * JSON keys equal to the field names. It is the item type of HomeModel sections and
 * ListRecipeModel lists, and totalTime is stored as received, not parsed into a number.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class Recipe {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("totalTime")
    @Expose
    private String totalTime;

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

    public final String getTotalTime() {
        return this.totalTime;
    }

    public final void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
