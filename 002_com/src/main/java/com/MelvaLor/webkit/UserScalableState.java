/*
 * Lazily resolved user-scalable flag. Until it is set, the first read derives it from the
 * resolver's force mode and then caches it.
 */
package com.MelvaLor.webkit;

final class UserScalableState {
   private boolean initialized;
   private boolean userScalable;
   final ZoomScaleResolver resolver;

   public UserScalableState(ZoomScaleResolver resolver) {
      this.resolver = resolver;
      this.initialized = false;
      this.userScalable = false;
   }

   public final boolean isUserScalable() {
      // The global force mode is consulted only once; later changes to it are not seen.
      if(!this.initialized) {
         if(ZoomScaleResolver.getForceUserScalableMode() == WebSettings.FORCE_USER_SCALABLE_ENABLE) {
            this.userScalable = true;
         } else {
            this.userScalable = false;
         }

         this.initialized = true;
      }

      return this.userScalable;
   }

   public final void setUserScalable(boolean userScalable) {
      // Marking it initialized means an explicit value always wins over the force mode, even if
      // set before the first read.
      this.initialized = true;
      this.userScalable = userScalable;
   }
}
