/*
 * Holds a page of Recipe summaries from the list key and a count from toTal, the key spelled
 * exactly as written. fillter has no annotation and is a second list set through setFillter or a
 * JSON key of that name; it and list are independent of each other.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ListRecipeModel {
    @SerializedName("list")
    @Expose
    private List<Recipe> list;

    private List<Recipe> fillter;

    @SerializedName("toTal")
    @Expose
    private int toTal;

    public final List<Recipe> getList() {
        return this.list;
    }

    public final List<Recipe> getFillter() {
        return this.fillter;
    }

    public final void setFillter(List<Recipe> fillter) {
        this.fillter = fillter;
    }

    public final void setList(List<Recipe> list) {
        this.list = list;
    }

    public final int getToTal() {
        return this.toTal;
    }

    public final void setToTal(int toTal) {
        this.toTal = toTal;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
