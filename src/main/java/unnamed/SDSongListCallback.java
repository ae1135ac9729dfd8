/*
 * Player event listener for the SD song list. It passes every event to MainLauncherListener, and
 * onLibraryUpdate is the only method that adds work: it also hands the progress to the list. The
 * list is held weakly, so the callback does not keep a closed screen alive.
 */
package unnamed;

import com.beldarex.gsimusic.GSiMusicSDSongList;

import java.lang.ref.WeakReference;

public final class SDSongListCallback extends MainLauncherListener {


   public SDSongListCallback(GSiMusicSDSongList list) {
      super(list);
      this.listRef = new WeakReference(list);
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
   	  // The reference is read before the superclass call. If the list has been collected it is
   	  // null, and handleLibraryUpdate receives null.
   	  GSiMusicSDSongList sdsonglist = (GSiMusicSDSongList)this.listRef.get();
      super.onLibraryUpdate(done, total);
      // done and total are passed on unchanged, for example 40 of 120.
      GSiMusicSDSongList.handleLibraryUpdate(sdsonglist, done, total);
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
      super.onEnd();
   }

   @Override
   public final void onOrientationChange(int orientation) {
      super.onOrientationChange(orientation);
   }

   @Override
   public final void onError() {
      super.onError();
   }

   private WeakReference listRef;
}
