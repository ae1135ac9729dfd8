package unnamed;

import com.beldarex.gsimusic.GSiMusicSDSongList;

import java.lang.ref.WeakReference;

/**
 * Player callback for the SD song list. Only onLibraryUpdate adds behavior; the other overrides
 * just forward.
 */
public final class SDSongListCallback extends MainLauncherListener {


   public SDSongListCallback(GSiMusicSDSongList list) {
      super(list);
      // A weak reference, so this callback does not keep the list screen alive.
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
   public final void onLibraryUpdate(int type, int arg) {
   	  // Read before the super call. It is null once the screen has been collected, and the static
   	  // handler then receives null.
   	  GSiMusicSDSongList sdsonglist = (GSiMusicSDSongList)this.listRef.get();
      super.onLibraryUpdate(type, arg);
      GSiMusicSDSongList.handleLibraryUpdate(sdsonglist, type, arg);
   }

   @Override
   public final void onStatus(int repeat, int shuffle, int mute, int state) {
      super.onStatus(repeat, shuffle, mute, state);
   }

   @Override
   public final void onTimeTick(long duration, long time) {
      super.onTimeTick(duration, time);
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
