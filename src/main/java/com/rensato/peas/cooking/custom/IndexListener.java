/*
 * Callback through which an implementer is told which integer index was selected.
 */
package com.rensato.peas.cooking.custom;

public interface IndexListener {
   void onIndexSelected(int index);
}
