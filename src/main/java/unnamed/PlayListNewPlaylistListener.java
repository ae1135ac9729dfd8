/*
 * Handles the confirm button of the new-playlist dialog. It reads the typed name, rejects it if a
 * playlist with that name is already listed, and otherwise asks the media service to create it. In
 * mode 0 the new name and icon are appended to the owner's adapter, and the SD song list opens
 * with CMD 4 and the name. In any other mode the playlist is created from the owner's cmdArgs,
 * this screen is finished, and the user song list opens for the new name. A RemoteException is
 * printed, and the flow then continues as if creation had worked.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.view.View;
import android.widget.EditText;

import com.beldarex.common.GSiListActivity;
import com.beldarex.gsimusic.GSiMusicPlayList;
import com.beldarex.gsimusic.GSiMusicSDSongList;
import com.beldarex.gsimusic.GSiMusicUserSongList;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public final class PlayListNewPlaylistListener implements DialogInterface.OnClickListener {


   public PlayListNewPlaylistListener(GSiMusicPlayList playList, View view) {
      this.playList = playList;
      this.view = view;
   }

   @Override
   public final void onClick(DialogInterface dialogInterface, int i) {
      // The EditText is looked up in the dialog view passed to the constructor, not in the
      // activity.
      EditText nameEdit = (EditText)this.view.findViewById(R.id.edit);
      String newName = nameEdit.getText().toString();
      FileListAdapter currentAdapter = this.playList.adapter;
      // look for an existing playlist with the same name, ignoring case
      int existingIndex = -1;
      // Items are cast to String and compared ignoring case, so "Rock" matches "rock". A null or
      // empty list skips the search.
      if(currentAdapter.items != null && currentAdapter.items.size() > 0) {
         for(int index = 0; index < currentAdapter.items.size(); ++index) {
            if(newName.compareToIgnoreCase((String)currentAdapter.items.get(index)) == 0) {
               existingIndex = index;
               break;
            }
         }
      }
      if(existingIndex != -1) {
         // A duplicate only shows an error. No service call is made and the list is not changed.
         DialogUtil.showError(R.string.TK_MUSIC_PLAYLIST_THE_SAME_PPI, this.playList, 1);
      } else if(this.playList.mode == 0) {
         // Mode 0: create an empty playlist, add it to this list, then open it in the SD song
         // list.
         try {
            // Mode 0 passes null as the song array, while the other branch passes cmdArgs.
            GSiMusicPlayList.getMusic(this.playList).mediaService.createUserPlaylist(newName, (String[])null);
         } catch (RemoteException e) {
            e.printStackTrace();
         }

         String[] newNames = new String[]{newName};
         int[] newIcons = new int[]{R.drawable.playlistitem};
         GSiListActivity activity = this.playList;
         FileListAdapter adapter = activity.adapter;
         // append the new icon ids
         if(adapter.iconIds != null) {
            // Old ids are copied first and the new one follows, so [a, b] becomes [a, b,
            // playlistitem]. The name list below grows the same way, which keeps rows and icons
            // aligned by index.
            int[] mergedIcons = new int[adapter.iconIds.length + newIcons.length];
            for(int index = 0; index < mergedIcons.length; ++index) {
               if(index < adapter.iconIds.length) {
                  mergedIcons[index] = adapter.iconIds[index];
               } else {
                  mergedIcons[index] = newIcons[index - adapter.iconIds.length];
               }
            }
            adapter.iconIds = mergedIcons;
         } else {
            adapter.iconIds = newIcons;
         }
         // append the new names
         if(adapter.items != null) {
            // A fresh ArrayList is built because Arrays.asList, used when items was null, returns
            // a fixed-size list that cannot be appended to.
            List mergedNames = new ArrayList();
            for(int index = 0; index < adapter.items.size() + newNames.length; ++index) {
               if(index < adapter.items.size()) {
                  mergedNames.add(adapter.items.get(index));
               } else {
                  mergedNames.add(newNames[index - adapter.items.size()]);
               }
            }
            adapter.items = mergedNames;
         } else {
            adapter.items = Arrays.asList(newNames);
         }
         // rebuild the icon bitmap cache
         if(adapter.iconIds != null) {
            // The cache is rebuilt from scratch, and each distinct resource id is decoded once.
            // Repeated playlistitem icons therefore share one bitmap.
            adapter.bitmaps = new HashMap();
            for(int index = 0; index < adapter.iconIds.length; ++index) {
               if(!adapter.bitmaps.containsKey(Integer.valueOf(adapter.iconIds[index]))) {
                  adapter.bitmaps.put(Integer.valueOf(adapter.iconIds[index]), BitmapFactory.decodeResource(adapter.context.getResources(), adapter.iconIds[index]));
               }
            }
         }
         // items, adapter.items and playlists end up as the same list object.
         activity.items = activity.adapter.items;
         // This call must come after the adapter changes, so the grid redraws with the new row.
         activity.adapter.notifyDataSetChanged();
         this.playList.playlists = this.playList.items;
         Intent songListIntent = new Intent();
         // The SD song list receives command 4 under "CMD" and the new name under "CMDARG".
         songListIntent.putExtra("CMD", 4);
         songListIntent.putExtra("CMDARG", newName);
         songListIntent.setClass(this.playList, GSiMusicSDSongList.class);
         this.playList.startActivity(songListIntent);
      } else {
         // Any other mode: create the playlist with cmdArgs, close this screen and open
         // the user song list.
         try {
            GSiMusicPlayList.getMusicService(this.playList).mediaService.createUserPlaylist(newName, this.playList.cmdArgs);
         } catch (RemoteException e) {
            e.printStackTrace();
         }

         // finish comes before startActivity. The new screen still starts, because finish only
         // schedules this activity's close.
         this.playList.finish();
         Intent userListIntent = new Intent();
         userListIntent.putExtra("CMDARG", newName);
         userListIntent.setClass(this.playList, GSiMusicUserSongList.class);
         this.playList.startActivity(userListIntent);
      }
   }

   final GSiMusicPlayList playList;
   final View view;
}
