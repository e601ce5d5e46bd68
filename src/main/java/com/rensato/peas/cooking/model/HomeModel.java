/*
 * Parses the home page JSON into a show list and a list of Sections, each Section carrying an id,
 * a name and the Recipe summaries under list_item. Fields stay null when their key is absent, so
 * callers should expect null lists.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HomeModel {

    @SerializedName("show")
    @Expose
    private List<RecipeHome> show;

    @SerializedName("section")
    @Expose
    private List<HomeModel.Section> section;

    public final List<RecipeHome> getShow() {
        return this.show;
    }

    public final void setShow(List<RecipeHome> show) {
        this.show = show;
    }

    public final List<HomeModel.Section> getSection() {
        return this.section;
    }

    public final void setSection(List<HomeModel.Section> section) {
        this.section = section;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    /**
     * Static, so Gson can create it without an enclosing HomeModel; it has no toString of its own,
     * but HomeModel.toString includes it as JSON.
     */
    public static final class Section {
        @SerializedName("id")
        @Expose
        private String id;

        @SerializedName("name")
        @Expose
        private String name;

        @SerializedName("list_item")
        @Expose
        private List<Recipe> listItem;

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

        public final List<Recipe> getListItem() {
            return this.listItem;
        }

        public final void setListItem(List<Recipe> listItem) {
            this.listItem = listItem;
        }

    }
}
