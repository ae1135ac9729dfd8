/*
 * Copies a stream into a private file on a background thread and, once the copy succeeds, points
 * the service at that file. doInBackground passes the execute arguments to cacheFile. cacheFile
 * sets the path on GSiDataSource and copies its input stream into gsitemp.mp3 under the app's
 * files directory, 4096 bytes at a time. It returns that file's absolute path, or null on any
 * failure or cancellation. onPostExecute gets that result on the UI thread and acts only when the
 * file exists: it marks the service seekable, sets its data source and broadcasts that caching is
 * complete.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.beldarex.common.GSiDataSource;
import com.beldarex.mediaservice.MediaService;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;

public final class CacheTask
	extends AsyncTask
{
    final MediaService service;
    private boolean cancelled = false;
    
	public CacheTask(final MediaService svr)
	{
		service = svr;
	}
	
	// Description,
	//  Cache to local file for later playback.
	// Arguments,
	//  - stream, source path of the stream;
	// Returns,
	//  Path of the temp file used to store cached data;
	//  null for error or cancellation;
	private String cacheFile(final String... stream)
	{
		cancelled = false;
		String gsitemppath = null;
		if(stream.length > 0 && stream[0] != null)
		{
			GSiDataSource.setPath(stream[0]);
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			try
			{
				bis = new BufferedInputStream(GSiDataSource.GetInputStream(), 8192);
				final String S_TEMP_MP3_NAME = "gsitemp.mp3";
				// openFileOutput writes into getFilesDir, so this path names the same file the
				// copy fills.
				gsitemppath = service.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + S_TEMP_MP3_NAME;
				bos = new BufferedOutputStream(
					service.getApplicationContext().openFileOutput(S_TEMP_MP3_NAME, Context.MODE_PRIVATE),
					8192);
				byte[] data = new byte[4096];
				int readcount = 0;
				while((readcount = bis.read(data)) > 0)
				{
					bos.write(data, 0, readcount);
					if(isCancelled())
					{
						// Returning here still runs the finally block, which closes both streams.
						// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the
						// partial file is not adopted.
						return null;
					}
				}
				bis.close();
				bos.close();
			}
			catch(Throwable e)
			{
				gsitemppath = null;
			}
			finally
			{
				try
				{
					if(bis != null)
						bis.close();
					if(bos != null)
						bos.close();
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		return gsitemppath;
	}
	
	protected final Object doInBackground(final Object[] stream)
	{
		return cacheFile((String[])stream);
	}
	
	protected final void onProgressUpdate(final Object[] progress)
	{
	}
	
	protected final void onCancelled()
	{
		cancelled = true;
		super.onCancelled();
		Log.d("Galen", "Caching canceled...");
	}
			
	protected final void onPostExecute(final Object result)
	{
		String path = (String)result;
		// try to find the file
		if(path != null && new File(path).exists() == true)
		{
			Log.d("Galen", "Cacheing complete...");
			service.seekable = true;
			service.dataSource = path;
			MediaService.broadcastCacheComplete(service);
		}	
	}
}
