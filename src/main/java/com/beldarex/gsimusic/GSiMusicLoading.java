/*
 * Shows a loading screen while the media service starts, then opens the main container and closes
 * itself. onCreate keeps the path of any file the activity was opened with. Each onResume then
 * does one of two things: it starts and binds the service and schedules a delayed task, or, once
 * the application is initialized and the service is bound, it applies the saved language and calls
 * launchMainContainer. On first launch, launchMainContainer rebuilds the playlist in the service
 * from the saved list type, or from the opened file. It passes the opened file's index to the
 * container as the "CMD" extra and then sets the application's initialized flag.
 */
package com.beldarex.gsimusic;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.beldarex.common.GSiBaseActivity;
import com.beldarex.common.GSiDataSource;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AppConfig;
import unnamed.LocalVideoScanner;
import unnamed.LocaleUpdateHandler;
import unnamed.StartupWatchdogTask;

public class GSiMusicLoading extends GSiBaseActivity {
	/**
	 * Read once when the activity is built; onCreate uses it as the marker that locates the
	 * storage part of an opened file's path.
	 */
	private String storagePath = Environment.getExternalStorageDirectory().getPath();
	/**
	 * Stays null unless the launching intent carried a path containing storagePath; null means no
	 * file was opened.
	 */
	private String dataPath = null;
	Timer timer = new Timer();
	public Handler handler = new LocaleUpdateHandler( this );
	TimerTask timerTask = new StartupWatchdogTask( this );

	/**
	 * Each of the six static accessors here returns the same musicApp field of the given activity;
	 * they differ only in name.
	 */
	public static GSiMusic getApp( GSiMusicLoading loading ) {
		return loading.musicApp;
	}

	public static GSiMusic getMusicApp( GSiMusicLoading loading ) {
		return loading.musicApp;
	}

	public static GSiMusic getMusicApplication( GSiMusicLoading loading ) {
		return loading.musicApp;
	}

	public static GSiMusic getGSiMusic( GSiMusicLoading loading ) {
		return loading.musicApp;
	}

	public static GSiMusic getAppInstance( GSiMusicLoading loading ) {
		return loading.musicApp;
	}

	public static GSiMusic getAppRef( GSiMusicLoading loading ) {
		return loading.musicApp;
	}

	@Override
	public final Context getHostContext() {
		return this;
	}


	/**
	 * The isFinishing guard makes calls after the activity has finished do nothing, so the
	 * container is started at most once per loading screen.
	 */
	public final void launchMainContainer() {
		if ( !this.isFinishing() ) {
			Intent intent = new Intent();
			intent.setClass( this, GSiMusicMainContainer.class );
			// FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );

			// First launch: the service's playlist is rebuilt before the container starts. Every
			// call on mediaService is a remote call and may throw RemoteException.
			if ( !this.musicApp.initialized ) {
				try {
					int position;
					// Mode 1 rebuilds the list from library paths. Any other mode reuses the
					// service's current list and changes it only when a file was opened.
					if ( this.musicApp.mediaService.getPlayerMode() == 1 ) {
						position = -1;
						try {
							String title;
							String[] files;
							int listType;
							if ( this.dataPath == null ) {
								// Each branch calls getSavedPlaylistType again. Saved type 9 maps
								// to list type 4 and the temporary playlist; types 1, 2, 3 and 5
								// to 8 keep their own number. Any other value, including 0 and 4,
								// falls through to the full card list as type 0.
								if ( this.musicApp.mediaService.getSavedPlaylistType() == 9 ) {
									listType = 4;
									title = this.musicApp.mediaService.getSavedPlaylistName();
									files = this.musicApp.mediaService.getPlaylistPaths( "BeldaRexTemp" );
								} else if ( this.musicApp.mediaService.getSavedPlaylistType() == 5 ) {
									listType = 5;
									title = this.musicApp.mediaService.getSavedPlaylistName();
									files = this
											.musicApp.mediaService
											.getArtistPaths( title, GSiDataSource.MediaTypeMusic );
								} else if ( this.musicApp.mediaService.getSavedPlaylistType() == 6 ) {
									listType = 6;
									title = this.musicApp.mediaService.getSavedPlaylistName();
									files = this
											.musicApp.mediaService
											.getAlbumPaths( title, GSiDataSource.MediaTypeMusic );
								} else if ( this.musicApp.mediaService.getSavedPlaylistType() == 7 ) {
									listType = 7;
									title = this.musicApp.mediaService.getSavedPlaylistName();
									files = this
											.musicApp.mediaService
											.getArtistPaths( title, GSiDataSource.MediaTypeKaraoke );
								} else if ( this.musicApp.mediaService.getSavedPlaylistType() == 8 ) {
									listType = 8;
									title = this.musicApp.mediaService.getSavedPlaylistName();
									files = this
											.musicApp.mediaService
											.getAlbumPaths( title, GSiDataSource.MediaTypeKaraoke );
								} else if ( this.musicApp.mediaService.getSavedPlaylistType() == 1 ) {
									listType = 1;
									title = this.getResources()
											.getString( R.string.TK_MUSIC_SDSONG_MLI );
									files = this.musicApp.mediaService
											.getPathsByMediaType( GSiDataSource.MediaTypeMusic );
								} else if ( this.musicApp.mediaService.getSavedPlaylistType() == 2 ) {
									listType = 2;
									title = this.getResources()
											.getString( R.string.TK_MUSIC_SDKARAOKELIST_MLT );
									files = this.musicApp.mediaService
											.getPathsByMediaType( GSiDataSource.MediaTypeKaraoke );
								} else if ( this.musicApp.mediaService.getSavedPlaylistType() == 3 ) {
									listType = 3;
									title = this.getResources()
											.getString( R.string.TK_MUSIC_SDMOVIELIST_MLT );
									files = this.musicApp.mediaService
											.getPathsByMediaType( GSiDataSource.MediaTypeMovie );
								} else {
									listType = 0;
									title = this.getResources()
											.getString( R.string.TK_MUSIC_SDMEDIALIST_MLT );
									files = this.musicApp.mediaService.getAllPaths();
								}
							} else {
								// An opened file always uses the full card list as type 0,
								// whatever list was saved.
								listType = 0;
								title = this.getResources()
										.getString( R.string.TK_MUSIC_SDMEDIALIST_MLT );
								files = this.musicApp.mediaService.getAllPaths();
								// The match ignores case. With a null or empty card list nothing
								// is appended, position stays -1, an empty list is enqueued and no
								// CMD extra is sent.
								if ( files != null && files.length > 0 ) {
									int match = -1;

									for ( int index = 0; index < files.length; ++index ) {
										if ( this.dataPath.equalsIgnoreCase( files[index] ) ) {
											match = index;
											break;
										}
									}

									if ( match == -1 ) {
										// the opened file is not in the card list yet, so append it
										String[] extended = new String[files.length + 1];

										for ( int index = 0; index < files.length; ++index ) {
											extended[index] = files[index];
										}

										// Example: three paths and no match give a four-slot array
										// with the file in slot 3, so position becomes 3.
										extended[files.length] = this.dataPath;
										match = extended.length - 1;
										files = extended;
									}

									position = match;
								}
							}

							List list;
							if ( files == null ) {
								list = new ArrayList();
							} else {
								// Arrays.asList returns a fixed-size list backed by the array. A
								// null array becomes an empty ArrayList instead.
								list = Arrays.asList( files );
							}

							this.musicApp.mediaService.enqueue( title, list, listType );
						} catch ( RemoteException e ) {
							e.printStackTrace();
						}
					} else if ( this.dataPath != null ) {
						List list = new ArrayList();

						try {
							// Fills the list with the service's current playlist entries. On
							// failure the list stays empty, so the block below is skipped.
							this.musicApp.mediaService.getPlaylistAndTracks( list );
						} catch ( RemoteException e ) {
							e.printStackTrace();
						}

						position = -1;
						if ( list.size() > 0 ) {
							// A file already in the list only sets position; the service's list is
							// left as it is.
							for ( int index = 0; index < list.size(); ++index ) {
								if ( this.dataPath.equalsIgnoreCase( ( (String) list.get( index ) )
										.toString() ) ) {
									position = index;
									break;
								}
							}

							if ( position == -1 ) {
								list.add( this.dataPath );

								try {
									this.musicApp.mediaService
											.enqueue( this.getResources()
													.getString( R.string.TK_MUSIC_SDMEDIALIST_MLT ),
													list, 0 );
									// Position is set only after enqueue returns, so on a
									// RemoteException it stays -1.
									position = list.size() - 1;
								} catch ( RemoteException e ) {
									e.printStackTrace();
								}
							}
						}
					} else {
						position = -1;
					}

					// Restores the last position in every mode, whether or not a "CMD" index is
					// passed. The track is only selected; Play opens it.
					this.musicApp.mediaService.selectTrack( this.musicApp.mediaService.getTrackIndex() );
					if ( position >= 0 ) {
						intent.putExtra( "CMD", position );
					}
				} catch ( RemoteException e ) {
					e.printStackTrace();
				}
			} else if ( this.dataPath != null ) {
				try {
					String title = this.getResources()
							.getString( R.string.TK_MUSIC_SDMEDIALIST_MLT );
					// Already initialized: the current playlist is replaced only because a file
					// was opened. Folder mode keeps no library paths, so its card list is the
					// current list.
					String[] files;
					if ( this.musicApp.mediaService.getPlayerMode() == 1 ) {
						files = this.musicApp.mediaService.getAllPaths();
					} else {
						List current = new ArrayList();
						this.musicApp.mediaService.getPlaylistAndTracks( current );
						// Copies the current playlist into an array so both modes share the
						// match-and-append steps below.
						files = (String[]) current.toArray( new String[current.size()] );
					}
					int position = -1;
					if ( files != null && files.length > 0 ) {
						for ( int index = 0; index < files.length; ++index ) {
							if ( this.dataPath.equalsIgnoreCase( files[index] ) ) {
								position = index;
								break;
							}
						}

						if ( position == -1 ) {
							String[] extended = new String[files.length + 1];

							for ( int index = 0; index < files.length; ++index ) {
								extended[index] = files[index];
							}

							extended[files.length] = this.dataPath;
							position = extended.length - 1;
							files = extended;
						}
					}

					List list;
					if ( files == null ) {
						list = new ArrayList();
					} else {
						list = Arrays.asList( files );
					}

					// Unlike the first-launch path, the list is always sent as type 0 here.
					this.musicApp.mediaService.enqueue( title, list, 0 );
					if ( position >= 0 ) {
						intent.putExtra( "CMD", position );
					}
				} catch ( RemoteException e ) {
					e.printStackTrace();
				}
			}

			// Finishes the loading screen before starting the container. The flag is set last, so
			// a later launch takes the already-initialized branch.
			this.finish();
			this.startActivity( intent );
			this.musicApp.initialized = true;
		}
	}

	@Override
	public void onConfigurationChanged( Configuration configuration ) {
		// Inflates the layout again so it is drawn with the resources of the new configuration.
		this.setContentView( R.layout.loading );
		super.onConfigurationChanged( configuration );
	}

	@Override
	public void onCreate( Bundle bundle ) {
		super.onCreate( bundle );
		this.setContentView( R.layout.loading );
		Intent intent = this.getIntent();
		if ( intent.getData() != null ) {
			// Keeps the path from the storage root onward. Example: with a root of /sdcard, a data
			// path of /x/sdcard/a.mp3 yields /sdcard/a.mp3; a path without the root leaves
			// dataPath null.
			int start = intent.getData().getPath().indexOf( this.storagePath );
			if ( start >= 0 ) {
				this.dataPath = intent.getData().getPath().substring( start );
			}
		}

		// compatMode is set to 0 when the SDK string is "3" or parses to 8 or more; any other
		// value leaves it as it was.
		if ( Build.VERSION.SDK != null ) {
			if ( Build.VERSION.SDK.equals( "3" ) ) {
				AppConfig.compatMode = 0;
			}

			if ( Integer.parseInt( Build.VERSION.SDK ) >= 8 ) {
				AppConfig.compatMode = 0;
			}
		}

	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		// back and home are swallowed while loading
		boolean handled = true;
		if ( keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME ) {
			handled = super.onKeyDown( keyCode, event );
		}

		return handled;
	}

	@Override
	protected void onResume() {
		super.onResume();
		GSiMusic application = (GSiMusic) this.getApplication();
		// Both the initialized flag and a bound service are required; otherwise this resume only
		// starts the service and waits.
		if ( application.initialized && application.mediaService != null ) {
			int languageIndex = 0;

			try {
				// On a RemoteException the index stays 0, and the locale for index 0 is applied.
				languageIndex = this.musicApp.mediaService.getLanguageIndex();
			} catch ( RemoteException e ) {
				e.printStackTrace();
			}

			Locale locale = LocalVideoScanner.localeForIndex( languageIndex );
			application.setLocale( locale );
			Resources resources = this.getResources();
			Configuration configuration = resources.getConfiguration();
			configuration.locale = locale;
			// Updating the configuration here means the titles that launchMainContainer reads from
			// resources come out in the chosen language.
			resources.updateConfiguration( configuration, resources.getDisplayMetrics() );
			this.launchMainContainer();
		} else {
			this.musicApp.startMediaService();
			this.musicApp.bindMediaService();
			// Schedules the task for 2000 ms later, but only while its scheduledExecutionTime
			// still reads 0.
			if ( this.timerTask.scheduledExecutionTime() == 0L ) {
				this.timer.schedule( this.timerTask, 2000L );
			}
		}

	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		return super.onTouchEvent( event );
	}
}
