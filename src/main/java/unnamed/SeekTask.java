package unnamed;

import android.media.AudioManager;
import android.os.AsyncTask;
import android.util.Log;

import com.beldarex.common.GSiDataSource;
import com.beldarex.mediaservice.MediaService;

import java.io.IOException;

public final class SeekTask
	extends AsyncTask
{
    final MediaService service;
    
	public SeekTask(final MediaService svr)
	{
		service = svr;
	}
	
	// Description,
	//  Process seek command by switching to cache and seek 
	//  in cached file if the given stream is cacheable;
	//  otherwise just seek to appointed position;
	// Arguments,
	//  - msec, millisecond position to seek to;
	// Returns,
	//  null;
	private Integer seekAndSwitch(final Integer... msec)
	{
		// We should consider about cache seek here
		if(AppConfig.cacheMode != 0
			&& !GSiDataSource.IsMovie()
			&& GSiDataSource.IsEncrypted())
		{
			// check if the stream has been cached
			if(service.seekable)
			{
				if(service.state == 3 ||
					service.state == 4)
				{
					// if playback has not switched to the cache yet
					if(service.bufferingDone == false)
					{
						if(service.state == 4)
						{
							service.muting = true;
						}
						
						// stop the progress timer
						if(service.timer != null)
						{
							ProgressTimer.stop(service.timer);
							service.timer = null;
						}
						
						Log.d("Galen", "Switch ing to cache");
						
						// copy arg into resume position to forward 
						// playback to appointed postion
						service.resumePosition = msec[0];
						
						service.player.stop();
						service.player.release();
						
						service.recreatePlayer();
						
						try
						{
							service.player.setDataSource(service.dataSource);
						}
						catch(IllegalStateException e)
						{
							// exception could happen due to invalid URL
							service.scaler.reset();
							service.changeState(service.state, 0, 0, 0);
							e.printStackTrace();
							return null;
						}
						catch(IOException e)
						{
							// exception could happen due to invalid URL
							service.scaler.reset();
							service.changeState(service.state, 0, 0, 0);
							e.printStackTrace();
							return null;
						}
						// Tell the MediaPlayer to prepare itself for playback.
						service.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
						service.player.prepareAsync();
						
						service.bufferingDone = true;
					}
					else
					{
						try
						{
							if(service.player != null)
							{
								int duration = service.player.getDuration();
								
								if(msec[0].intValue() >= (duration - 1000))
								{
									msec[0] = msec[0].intValue() - 2000;
								}
								if(msec[0].intValue() < 0)
								{
									msec[0] = 0;
								}
								if(service.timer != null)
								{
									service.timer.paused = true;
								}
								service.position = msec[0].intValue();
								
								// method may throw IllegalStateException
								// when player state is wrong
								service.player.seekTo(msec[0].intValue());
							}
						}
						catch(IllegalStateException e)
						{
						}
					}
				}
			}
			else
			{
				// cache not ready yet, report the current position
				service.broadcastPosition(service.position);
			}
		}
		else
		{
			// not a cacheable stream, just forward the playback
			if(service.state == 3 ||
			   service.state == 4)
			{
				try
				{
					if(service.player != null)
					{
						int duration = service.player.getDuration();
						
						if(msec[0].intValue() >= (duration - 1000))
						{
							msec[0] = msec[0].intValue() - 2000;
						}
						if(msec[0].intValue() < 0)
						{
							msec[0] = 0;
						}
						if(service.timer != null)
						{
							service.timer.paused = true;
						}
						service.position = msec[0].intValue();
						
						// method may throw IllegalStateException
						// when player state is wrong
						service.player.seekTo(msec[0].intValue());
					}
				}
				catch(IllegalStateException e)
				{
				}
			}
		}
		return null;
	}
	
	protected final Object doInBackground(final Object[] msec)
	{
		return seekAndSwitch((Integer[])msec);
	}
}
