package unnamed;

import android.os.AsyncTask;
import android.os.RemoteException;
import android.util.Log;

import com.beldarex.common.GSiDataSource;
import com.beldarex.gsiplayernl.R;
import com.beldarex.mediaservice.MediaService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class LibraryScanTask
	extends AsyncTask
{
    final MediaService service;
    
	public LibraryScanTask(final MediaService svr)
	{
		service = svr;
	}
	
	// Description:
	// Function to load all songs from given directories
	// Arguments:
	//  - append: Append or refresh songs in playlist;
	// Returns:
	//   A list containing songs;
	private List loadSongs(final Boolean... append)
	{
		int argc = append.length;
		// Get the playlist..
		List arglist = null, retlist = null;
		
		// Get the list to operate
		retlist = arglist = service.playlist.getVideoPaths();
		
		if(argc > 0)
		{
			if(arglist.size() > 0)
			{
				if(append[0])
				{
					publishProgress(new Integer[]{ 0, Integer.valueOf(arglist.size())});
					
					Log.d("Galen", "Totally found " + 
						String.valueOf(arglist.size()) + " files");							
					// add all songs in directory list to database
					for(int index = 0; index < arglist.size(); index++)
					{
						try
						{
							Log.d("Galen", "Adding :" + (String)arglist.get(index));

							GSiDataSource.setPath((String)arglist.get(index));
							final String album = GSiDataSource.GetTFrame("TALB");
							final String singer = GSiDataSource.GetTFrame("TPE1");
							
							// Invoke database addup routine
							service.settings.insertMedia((String)arglist.get(index), singer, album, GSiDataSource.GetMediaType());
							
							if(index+1 < arglist.size())
							{
								publishProgress(new Integer[]{ Integer.valueOf(index+1), Integer.valueOf(arglist.size())});
							}
							
							Log.d("Galen", (String)arglist.get(index) + " Added");
						}
						catch(Throwable e)
						{
							e.printStackTrace();
							Log.d("Galen", "We failed to add "	+
								(String)arglist.get(index)	+ " to DB");
						}	
					}
					
					// clear old list
					arglist.clear();
					
					// get playlist from DB
					final String[] songlist = service.settings.getAllPaths();
					if(null != songlist)
					{
						retlist = Arrays.asList(songlist);
					}
				}
				else
				{
					// Just sort the existing list
					Collections.sort(arglist, service.playlistComparator);
				}

				publishProgress(new Integer[]{
					Integer.valueOf(retlist.size()),
					Integer.valueOf(retlist.size())});
			}
			else
			{
				// reset progress bar
				publishProgress(new Integer[]{ 0, 0 });
			}
		}
		
		return retlist;
	}

	protected final Object doInBackground(final Object[] params) {
		return loadSongs((Boolean[])params);
	}
	
	protected final void onPostExecute(final Object result) {
			
		List songlist = (List)result;
		
		// add the songs into playlist
		final String MLT = service.getApplicationContext().getString(R.string.TK_MUSIC_SDSONGLIST_MLT);
		try 
		{
			service.binder.enqueue(MLT, songlist, 0);
	    }
	    catch(RemoteException e)
	    {
	    	e.printStackTrace();
	    }
	}
	
	protected final void onProgressUpdate(final Object[] progress) {
		Integer[] argc = null;

		argc = (Integer[])progress;
		if(argc.length == 2)
		{
			MediaService.broadcastPair(service, argc[0].intValue(), argc[1].intValue());
		}
	}	
}
