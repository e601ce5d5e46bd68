/*
 * Shows numbered cooking steps in a RecyclerView, one row_instruction row per Instruction. Each
 * bound row gets its step number (position plus one) in tvSTT, and the step's HTML text, reduced
 * to plain text, in tvIngredient. When a step's own text is null or blank, the text of its first
 * sub-step from getItemListElement is used instead. When that is also missing, the text is cleared
 * and only the number is shown.
 */
package com.rensato.peas.cooking.adapter;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rensato.peas.cooking.R;
import com.rensato.peas.cooking.ViewIds;
import com.rensato.peas.cooking.custom.IndexListener;
import com.rensato.peas.cooking.custom.ItemViewHolder;
import com.rensato.peas.cooking.model.Instruction;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

public final class InstructionAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    private final AppCompatActivity activity;
    private final ArrayList<Instruction> instructions;

    public InstructionAdapter(AppCompatActivity mActivity, ArrayList<Instruction> instructions, IndexListener customAdapterListener) {
        this.activity = mActivity;
        this.instructions = instructions;
    }

    @SuppressLint({"SetTextI18n"})
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // A null entry skips the text entirely, but still gets its step number from the lines
        // after this block.
        if ((this.instructions != null ? this.instructions.get(position) : null) != null) {
            Instruction instruction = this.instructions.get(position);
            String html = instruction.getText();
            if (html == null || StringsKt.isBlank(html)) {
                // A step without text of its own falls back to its first sub-step
                List<Instruction> steps = instruction.getItemListElement();
                if (steps != null && !steps.isEmpty()) {
                    Instruction firstStep = steps.get(0);
                    // A null first sub-step counts the same as one with no text, so it leads to
                    // the cleared row below.
                    html = firstStep != null ? firstStep.getText() : null;
                    // Only reached when sub-steps exist. With no sub-steps, the blank text still
                    // goes on to the parser below, and no text at all is parsed as "".
                    if (html == null || StringsKt.isBlank(html)) {
                        // Nothing to describe: only the step number is shown
                        ((TextView) holder.itemView.findViewById(ViewIds.tvIngredient)).setText("");
                        TextView tvStt = holder.itemView.findViewById(ViewIds.tvSTT);
                        // Positions start at 0, so the first row shows "1".
                        tvStt.setText(String.valueOf(position + 1));
                        // Returning here skips the parser and also the numbering at the end of the
                        // method, which has just been done in this branch.
                        return;
                    }
                }
            }

            TextView tvIngredient = holder.itemView.findViewById(ViewIds.tvIngredient);
            Spanned spanned;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // A null text becomes an empty string before parsing, so the row ends up blank
                // rather than showing leftover text.
                spanned = Html.fromHtml(html != null ? html : "", Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml(html != null ? html : "");
            }
            // Appending the Spanned to a StringBuilder keeps only its characters and drops every
            // span, so "<b>Stir</b> well" shows as plain "Stir well" with no bold.
            tvIngredient.setText(new StringBuilder().append("").append(spanned).toString());
        }

        // This sits outside the null check, so every row is numbered, including rows whose entry
        // is null.
        TextView tvStt = holder.itemView.findViewById(ViewIds.tvSTT);
        tvStt.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound from it.
        return this.instructions == null ? 0 : this.instructions.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_instruction, parent, false);
        return new ItemViewHolder(view);
    }
}
