/*
 * Reacts to player events for one screen and ignores most of them. It holds the screen only
 * weakly, so the listener never keeps it alive. onError always returns to GSiMusicMainContainer if
 * the screen still exists. onStatus does the same only for state 1 while GSiDataSource reports a
 * movie.
 */
package unnamed;

import android.content.Intent;

import com.beldarex.common.GSiBaseActivity;
import com.beldarex.common.GSiDataSource;
import com.beldarex.gsimusic.GSiMusicMainContainer;

import java.lang.ref.WeakReference;

public class MainLauncherListener extends PlayerEventHandler {
   /**
    * get() yields null once the activity has been collected; both acting callbacks check for this.
    */
   private WeakReference activityRef;

   public MainLauncherListener(GSiBaseActivity activity) {
      this.activityRef = new WeakReference<GSiBaseActivity>(activity);
   }

   private MainLauncherListener() {
   }

   /**
    * This and the other empty callbacks ignore buffering, playback, seek, tick, track, size and
    * volume events.
    */
   @Override
   public void onBuffering(int percent) {
   }

   @Override
   public void onEnd() {
   }

   @Override
   public void onError() {
      GSiBaseActivity activity = (GSiBaseActivity)this.activityRef.get();
      // Null once the screen has been collected; then there is nothing to start from.
      if(activity == null) {
         return;
      }
      Intent intent = new Intent();
      intent.setClass(activity.getHostContext(), GSiMusicMainContainer.class);
      // If the container is already in the task, activities above it finish and that instance
      // receives the intent instead of a new copy being made.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      activity.startActivity(intent);
   }

   @Override
   public void onLibraryUpdate(int first, int second) {
   }

   @Override
   public void onOrientationChange(int orientation) {
   }

   @Override
   public void onPlay() {
   }

   @Override
   public void onSeekComplete(long position) {
   }

   @Override
   public void onStatus(int previousState, int state, int extra1, int extra2) {
      GSiBaseActivity activity = (GSiBaseActivity)this.activityRef.get();
      // Only state 1 reacts; previousState and both extras are not consulted.
      switch(state) {
      case 1:
         // A non-movie item or a collected screen leaves state 1 without effect. The fall-through
         // into the empty default does nothing.
         if(activity != null && GSiDataSource.IsMovie()) {
            Intent intent = new Intent();
            intent.setClass(activity.getHostContext(), GSiMusicMainContainer.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
         }
      default:
      }
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onTimeTick(long position, long duration) {
   }

   @Override
   public void onTrackChange() {
   }

   @Override
   public void onVideoSize(int width, int height) {
   }

   @Override
   public void onVolumeChange(int volume) {
   }
}
