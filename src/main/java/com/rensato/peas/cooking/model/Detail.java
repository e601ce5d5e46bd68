/*
 * Holds one recipe's full detail as plain fields with getters, setters and a Gson-based toString.
 * CookingDbHelper writes fourteen of these fields to tbl_detail and reads all fifteen of its
 * columns back by position. recipeCuisine has no column there, so it comes back null after a round
 * trip through the database.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.Gson;

public final class Detail {
    /**
     * Row key assigned by SQLite on insert; it is 0 in any object not read from the database,
     * since insertDetail never writes it.
     */
    private int tblId;
    /**
     * The recipe's text id, the value every CookingDbHelper lookup and delete matches on.
     */
    private String id;
    private String name;
    private String image;
    private String description;
    private String prepTime;
    private String cookTime;
    private String totalTime;
    private String recipeYield;
    private String recipeInstructions;
    private String nutrition;
    /**
     * Starts as the empty string rather than null, so a fresh object, including the one getDetail
     * returns for an unknown id, gives "" here.
     */
    private String nutrition_detail = "";
    /**
     * rate and count_exit_comment are ints, so a missing value reads as 0 rather than null.
     */
    private int rate;
    private int count_exit_comment;
    private String listTp;
    /**
     * Not among the tbl_detail columns.
     */
    private String recipeCuisine;

    public final int getTblId() {
        return this.tblId;
    }

    public final void setTblId(int tblId) {
        this.tblId = tblId;
    }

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

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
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

    public final String getTotalTime() {
        return this.totalTime;
    }

    public final void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public final String getRecipeYield() {
        return this.recipeYield;
    }

    public final void setRecipeYield(String recipeYield) {
        this.recipeYield = recipeYield;
    }

    public final String getRecipeInstructions() {
        return this.recipeInstructions;
    }

    public final void setRecipeInstructions(String recipeInstructions) {
        this.recipeInstructions = recipeInstructions;
    }

    public final String getNutrition() {
        return this.nutrition;
    }

    public final void setNutrition(String nutrition) {
        this.nutrition = nutrition;
    }

    public final String getNutrition_detail() {
        return this.nutrition_detail;
    }

    public final void setNutrition_detail(String nutrition_detail) {
        this.nutrition_detail = nutrition_detail;
    }

    public final int getRate() {
        return this.rate;
    }

    public final void setRate(int rate) {
        this.rate = rate;
    }

    public final int getCount_exit_comment() {
        return this.count_exit_comment;
    }

    public final void setCount_exit_comment(int count_exit_comment) {
        this.count_exit_comment = count_exit_comment;
    }

    public final String getListTp() {
        return this.listTp;
    }

    public final void setListTp(String listTp) {
        this.listTp = listTp;
    }

    public final String getRecipeCuisine() {
        return this.recipeCuisine;
    }

    public final void setRecipeCuisine(String recipeCuisine) {
        this.recipeCuisine = recipeCuisine;
    }

    @Override
    public String toString() {
        // With no @SerializedName on any field, the JSON keys are the field names as written, such
        // as nutrition_detail and count_exit_comment.
        return new Gson().toJson(this);
    }
}
