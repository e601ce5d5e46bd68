/*
 * Builds an AlertDialog from four strings that Factory.newInstance stores in the fragment
 * arguments, where they survive the fragment being recreated. The listener is a plain field set
 * through setListener. A recreated fragment therefore has no listener until it is set again, and
 * its button clicks only close the dialog. The title and each button appear only for non-empty
 * text; the message is passed as given, null included.
 */
package com.rensato.peas.cooking.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Message dialog with up to two buttons. A button whose text is empty is not shown, and both
 * close the dialog after telling the listener, when one is set.
 */
public final class AlertDialogFragment extends DialogFragment {
   private static final String KEY_TITLE = "title";
   private static final String KEY_MESSAGE = "message";
   private static final String KEY_POSITIVE = "positive";
   private static final String KEY_NEGATIVE = "negative";
   /**
    * The only place arguments are set. A fragment made with the constructor has none, and then
    * gets no title, message or buttons.
    */
   public static final Factory factory = new Factory();
   private DialogListener listener;

   public final void setListener(DialogListener listener) {
      this.listener = listener;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Bundle args = getArguments();
      String title = args != null ? args.getString(KEY_TITLE) : null;
      String message = args != null ? args.getString(KEY_MESSAGE) : null;
      String positive = args != null ? args.getString(KEY_POSITIVE) : null;
      String negative = args != null ? args.getString(KEY_NEGATIVE) : null;
      AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
      if (title != null && title.length() != 0) {
         builder.setTitle(title);
      }
      builder.setMessage(message);
      if (positive != null && positive.length() != 0) {
         builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               // The field is read at click time, so a listener set after the dialog was built
               // still hears the click.
               if (listener != null) {
                  listener.onPositive();
               }
            }
         });
      }
      if (negative != null && negative.length() != 0) {
         builder.setNegativeButton(negative, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
               if (listener != null) {
                  listener.onNegative();
               }
            }
         });
      }
      return builder.create();
   }

   public interface DialogListener {
      void onPositive();

      void onNegative();
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Example: newInstance("Delete", "Remove it?", "Yes", "") gives a dialog with only a Yes
       * button; null hides a button just as empty text does.
       */
      public final AlertDialogFragment newInstance(String title, String message, String positive, String negative) {
         AlertDialogFragment fragment = new AlertDialogFragment();
         Bundle args = new Bundle();
         args.putString(KEY_TITLE, title);
         args.putString(KEY_MESSAGE, message);
         args.putString(KEY_POSITIVE, positive);
         args.putString(KEY_NEGATIVE, negative);
         fragment.setArguments(args);
         return fragment;
      }
   }
}
