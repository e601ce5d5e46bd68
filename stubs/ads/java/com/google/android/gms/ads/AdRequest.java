// Plain stand-in for the mobile ads SDK, which is not served.
package com.google.android.gms.ads;

public class AdRequest {
   public static class Builder {
      public AdRequest build() {
         return new AdRequest();
      }
   }
}
