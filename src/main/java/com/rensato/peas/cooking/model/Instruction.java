/*
 * Gson model of one instruction entry. The type nests itself through itemListElement, so a
 * section's steps, and any steps under them, are Instructions too and can be walked recursively.
 * Its fields are filled only by Gson; there are no setters.
 */
package com.rensato.peas.cooking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of a recipe's instructions, as Gson reads it from recipeInstructions: a step with its
 * own text, or a section whose steps are in itemListElement.
 */
public final class Instruction {
    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("itemListElement")
    @Expose
    private List<Instruction> itemListElement;

    // The sub-steps, null when the entry has none
    public final List<Instruction> getItemListElement() {
        return this.itemListElement;
    }

    // The step's text
    public final String getText() {
        return this.text;
    }
}
