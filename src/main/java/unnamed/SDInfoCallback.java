/*
 * Player event listener for the SD info screen. It passes every event to MainLauncherListener, and
 * onEnd is the only method that adds work: it also refreshes the screen. The screen is held
 * through a WeakReference, so this callback does not keep a closed screen alive.
 */
package unnamed;

import com.beldarex.gsimusic.GSiMusicSDInfo;

import java.lang.ref.WeakReference;

public final class SDInfoCallback extends MainLauncherListener {


   /**
    * This constructor is private, so outside code must use the other one, which also sets infoRef.
    */
   private SDInfoCallback() {
      super(null);
   }

   public SDInfoCallback(GSiMusicSDInfo info) {
      super(info);
      this.infoRef = new WeakReference(info);
   }

   @Override
   public final void onPlay() {
      super.onPlay();
   }

   @Override
   public final void onVolumeChange(int volume) {
      super.onVolumeChange(volume);
   }

   @Override
   public final void onLibraryUpdate(int done, int total) {
      super.onLibraryUpdate(done, total);
   }

   @Override
   public final void onStatus(int previousState, int state, int extra1, int extra2) {
      super.onStatus(previousState, state, extra1, extra2);
   }

   @Override
   public final void onTimeTick(long position, long duration) {
      super.onTimeTick(position, duration);
   }

   @Override
   public final void onStop() {
      super.onStop();
   }

   @Override
   public final void onBuffering(int i) {
      super.onBuffering(i);
   }

   @Override
   public final void onEnd() {
      // Read before super.onEnd. It is null once the screen has been collected, and refreshInfo then
      // receives null.
      GSiMusicSDInfo info = (GSiMusicSDInfo)this.infoRef.get();
      super.onEnd();
      // The refresh runs after the superclass has handled the end event.
      GSiMusicSDInfo.refreshInfo(info);
   }

   @Override
   public final void onOrientationChange(int orientation) {
      super.onOrientationChange(orientation);
   }

   @Override
   public final void onError() {
      super.onError();
   }

   /**
    * This weak link to the screen is read only in onEnd.
    */
   private WeakReference infoRef;
}
