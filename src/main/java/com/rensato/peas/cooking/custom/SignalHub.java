/*
 * Process-wide holder of an RxJava PublishSubject of integers; callers get the shared hub and push
 * values through emit. Companion.getInstance creates the hub on first use, while the static
 * getInstance only returns what is stored, which is null until the companion or setInstance sets
 * it.
 */
package com.rensato.peas.cooking.custom;

import io.reactivex.subjects.PublishSubject;

public final class SignalHub {
   private final PublishSubject<Integer> subject;
   private static final int INITIAL_VALUE = 0;
   private static SignalHub instance;
   public static final SignalHub.Companion Companion = new SignalHub.Companion();

   private SignalHub() {
      this.subject = PublishSubject.create();
   }

   public static final int getInitialValue() {
      return INITIAL_VALUE;
   }

   public static final void setInstance(SignalHub hub) {
      instance = hub;
   }

   public static final SignalHub getInstance() {
      return instance;
   }

   /**
    * A null value throws before reaching the subject; PublishSubject delivers each value only to
    * observers subscribed at that moment.
    */
   public final void emit(Integer value) {
      if(value == null) {
         throw new NullPointerException();
      }

      this.subject.onNext(value);
   }

   public static final class Companion {
      private Companion() {
      }

      public final int getInitialValue() {
         return SignalHub.INITIAL_VALUE;
      }

      // Lazily creates the shared instance.
      public final SignalHub getInstance() {
         if(SignalHub.instance == null) {
            SignalHub.instance = new SignalHub();
         }

         return SignalHub.instance;
      }
   }
}
