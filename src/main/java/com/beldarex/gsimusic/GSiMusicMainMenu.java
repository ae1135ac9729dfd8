/*
 * Shows the options menu as an icon list whose entries depend on the player mode, and carries out
 * the chosen entry. Item clicks, the Select option and the static selectItem all end in openItem.
 * openItem finds the action by comparing the entry's text with localized strings, because
 * positions shift between modes. onCreate records the mode; onResume rebuilds the list when the
 * mode or the locale has changed and hides the status note. Exit stops active playback, saves the
 * last playlist and finishes with result 1.
 */
package com.beldarex.gsimusic;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.beldarex.common.GSiListActivity;
import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConfig;
import unnamed.DialogUtil;
import unnamed.MenuGridTouchListener;
import unnamed.MenuItemClickListener;

public class GSiMusicMainMenu extends GSiListActivity {
	/**
	 * Initial value of selectedIndex, readable through getDefaultId.
	 */
	private static int defaultId = 999;
	/**
	 * Mode seen at the last build of the list; onResume compares against it to decide on a
	 * rebuild.
	 */
	private int lastLibraryMode = 0;
	public int selectedIndex = GSiMusicMainMenu.defaultId;

	/**
	 * Matches by text, not position: in mode 1 the first entry is the media library, in other
	 * modes it is the web browser. A position outside the list leaves item null, which matches no
	 * string, so nothing happens.
	 */
	private void openItem( int position ) {
		String item = null;
		if ( this.items != null && position >= 0 && position < this.items.size() ) {
			item = (String) this.items.get( position );
		}

		if ( this.getString( R.string.TK_MUSIC_MEDIA_LIBRARY_MLT ).equals( item ) ) {
			Intent intent = new Intent();
			intent.setClass( this, GSiMusicMediaLibrary.class );
			this.startActivity( intent );
		} else if ( this.getString( R.string.TK_MUSIC_PLAYLISTMANAGER_MLI ).equals( item ) ) {
			Intent intent = new Intent();
			intent.setClass( this, GSiMusicPlayList.class );
			this.startActivity( intent );
		} else if ( this.getString( R.string.TK_MUSIC_WEBBROWSER_MLI ).equals( item ) ) {
			// Hands a fixed web page to whichever activity handles ACTION_VIEW.
			this.startActivity( new Intent( "android.intent.action.VIEW",
					Uri.parse( "http://www.player-home.example/index.html" ) ) );
		} else if ( this.getString( R.string.TK_MUSIC_SDINFO_MLI ).equals( item ) ) {
			// SD info opens only while the card is mounted; otherwise an error dialog is shown.
			if ( GSiMusic.isSdCardMounted() ) {
				Intent intent = new Intent();
				intent.setClass( this, GSiMusicSDInfo.class );
				this.startActivity( intent );
			} else {
				DialogUtil.showError( R.string.TK_MUSIC_MEMORYCARD_REMOVE_PPI, this, 1 );
			}
		} else if ( this.getString( R.string.TK_MUSIC_SETTING_MLI ).equals( item ) ) {
			Intent intent = new Intent();
			intent.setClass( this, GSiMusicSetting.class );
			this.startActivity( intent );
		} else if ( this.getString( R.string.TK_MUSIC_HELP_MLI ).equals( item ) ) {
			Intent intent = new Intent();
			intent.setClass( this, GSiMusicUserManual.class );
			this.startActivity( intent );
		} else if ( this.getString( R.string.TK_MUSIC_ABOUT_MLI ).equals( item ) ) {
			// The package whose version is shown is chosen by appVariant. A missing package is
			// only logged, and the dialog then shows no version.
			PackageInfo packageInfo = null;

			try {
				// the package to describe depends on the app variant
				if ( 1 == AppConfig.appVariant ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.gsimusic", 0 );
				} else if ( AppConfig.appVariant == 0 ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.gsiplayer", 0 );
				} else if ( 2 == AppConfig.appVariant ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.gsikaraoke", 0 );
				} else if ( 5 == AppConfig.appVariant ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.avmovie", 0 );
				} else if ( 6 == AppConfig.appVariant ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.afmc", 0 );
				} else if ( 9 == AppConfig.appVariant ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.enewton", 0 );
				} else if ( 7 == AppConfig.appVariant ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.hcdmovie", 0 );
				} else if ( 8 == AppConfig.appVariant ) {
					packageInfo = this.getPackageManager().getPackageInfo( "com.beldarex.ifun", 0 );
				}
			} catch ( PackageManager.NameNotFoundException e ) {
				e.printStackTrace();
			}

			DialogUtil.showAboutDialog(
					this.getString( R.string.TK_COMMON_ABOUT_GSIPLAYERVERSION_FMW )
							+ ":\n" + ( packageInfo == null ? "" : packageInfo.versionName + " ( " + packageInfo.versionCode + " )" ) + "\n"
							+ this.getString( R.string.TK_COMMON_ABOUT_GSISAVERSION_FMW )
							+ ": 120411_0022\n"
							+ this.getString( R.string.TK_MUSIC_ABOUT_COPYRIGHT_FMW ),
					this );
		} else if ( this.getString( R.string.TK_MUSIC_EXIT_MLI ).equals( item ) ) {
			try {
				// Playback is stopped only in states 3 and 4. A RemoteException from any call
				// skips the remaining calls, including saving the playlist, yet the menu still
				// sets its result and finishes.
				int playState = this.musicApp.mediaService.getPlayerState();
				if ( 3 == playState || 4 == playState ) {
					this.musicApp.mediaService.clearPlayRequest();
					this.musicApp.mediaService.stopPlayback();
				}

				this.musicApp.mediaService.saveLastPlaylist();
			} catch ( RemoteException e ) {
				e.printStackTrace();
			}

			this.setResult( 1 );
			this.finish();
		}

	}

	/**
	 * INVISIBLE, not GONE, so the note keeps its space in the layout.
	 */
	public static void hideStatus( GSiMusicMainMenu menu ) {
		if ( menu.noteText != null ) {
			menu.noteText.setVisibility( View.INVISIBLE );
			menu.noteText.setText( "" );
		}

	}

	/**
	 * Gives listeners outside this class a way to call the private openItem.
	 */
	public static void selectItem( GSiMusicMainMenu menu, int position ) {
		menu.openItem( position );
	}

	public static void showStatus( GSiMusicMainMenu menu, String text ) {
		if ( menu.noteText != null ) {
			menu.noteText.setVisibility( View.VISIBLE );
			menu.noteText.setText( text );
		}

	}

	/**
	 * Has the same effect as hideStatus: the note is blanked and kept INVISIBLE.
	 */
	public static void hideMessage( GSiMusicMainMenu menu ) {
		if ( menu.noteText != null ) {
			menu.noteText.setVisibility( View.INVISIBLE );
			menu.noteText.setText( "" );
		}

	}

	/**
	 * Does the same as showStatus; both do nothing while noteText is null.
	 */
	public static void showMessage( GSiMusicMainMenu menu, String text ) {
		if ( menu.noteText != null ) {
			menu.noteText.setVisibility( View.VISIBLE );
			menu.noteText.setText( text );
		}

	}

	public static int getDefaultId() {
		return defaultId;
	}

	@Override
	public final Context getHostContext() {
		return this;
	}

	@Override
	protected final List loadItems() {
		int libraryMode = 0;

		try {
			libraryMode = this.musicApp.mediaService.getPlayerMode();
		} catch ( RemoteException e ) {
			e.printStackTrace();
		}

		List entries = new ArrayList();
		entries.clear();
		switch ( libraryMode ) {
			case 1:
				entries.add( this.getString( R.string.TK_MUSIC_MEDIA_LIBRARY_MLT ) );
				entries.add( this.getString( R.string.TK_MUSIC_PLAYLISTMANAGER_MLI ) );
				break;
			default:
				break;
		}

		entries.add( this.getString( R.string.TK_MUSIC_WEBBROWSER_MLI ) );
		entries.add( this.getString( R.string.TK_MUSIC_SDINFO_MLI ) );
		entries.add( this.getString( R.string.TK_MUSIC_SETTING_MLI ) );
		entries.add( this.getString( R.string.TK_MUSIC_HELP_MLI ) );
		entries.add( this.getString( R.string.TK_MUSIC_ABOUT_MLI ) );
		entries.add( this.getString( R.string.TK_MUSIC_EXIT_MLI ) );
		return entries;
	}

	@Override
	protected final int[] getIconResIds() {
		int libraryMode;
		try {
			libraryMode = this.musicApp.mediaService.getPlayerMode();
		} catch ( RemoteException e ) {
			e.printStackTrace();
			libraryMode = 0;
		}

		// Mode 0 gets six icons, matching its six entries. Every other mode, including a failed
		// query, gets all eight.
		return libraryMode == 0 ? new int[] { R.drawable.webbrowser, R.drawable.sdinfo,
				R.drawable.settings, R.drawable.help, R.drawable.about, R.drawable.exit }
				: new int[] { R.drawable.medialib, R.drawable.playlist, R.drawable.webbrowser,
						R.drawable.sdinfo, R.drawable.settings, R.drawable.help, R.drawable.about,
						R.drawable.exit };
	}

	@Override
	protected final View.OnCreateContextMenuListener getContextMenuListener() {
		return null;
	}

	@Override
	protected final AdapterView.OnItemClickListener getItemClickListener() {
		return new MenuItemClickListener( this );
	}

	@Override
	protected final String getHeadingText() {
		return this.getString( R.string.TK_MUSIC_OPTIONMENU_MLT );
	}

	@Override
	protected final int getListType() {
		return 1;
	}

	@Override
	protected final View.OnTouchListener getTouchListener() {
		return new MenuGridTouchListener( this );
	}

	@Override
	protected void onCreate( Bundle bundle ) {
		super.onCreate( bundle );

		// Records the mode before bindControls, so the first onResume only rebuilds if the mode
		// changes in between.
		try {
			this.lastLibraryMode = this.musicApp.mediaService.getPlayerMode();
		} catch ( RemoteException e ) {
			e.printStackTrace();
		}

		this.bindControls();
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		// Ids 1 and 2 are the Back and Select items added in onPrepareOptionsMenu; Select opens
		// the entry at the current position.
		switch ( item.getItemId() ) {
			case 1:
				this.finish();
				break;
			case 2:
				this.openItem( this.getCurrentPosition() );
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected( item );
	}

	@Override
	public boolean onPrepareOptionsMenu( Menu menu ) {
		// The menu is rebuilt on every preparation; clearing first keeps the two items from piling
		// up.
		menu.clear();
		menu.add( 0, 1, 0, R.string.TK_MUSIC_BACK_SK ).setIcon(
				android.R.drawable.ic_menu_revert );
		menu.add( 0, 2, 0, R.string.TK_MUSIC_SELECT_SK ).setIcon(
				android.R.drawable.ic_menu_compass );
		return super.onPrepareOptionsMenu( menu );
	}

	@Override
	protected void onResume() {
		super.onResume();
		int libraryMode = 0;

		try {
			libraryMode = this.musicApp.mediaService.getPlayerMode();
		} catch ( RemoteException e ) {
			e.printStackTrace();
		}

		// rebuild the list when the library mode or the locale changed
		if ( this.lastLibraryMode != libraryMode || this.localeChanged() ) {
			this.updateHeading();
			this.setupAdapter();
			// Stored only after a rebuild, so the next resume compares against the mode the list
			// was built for.
			this.lastLibraryMode = libraryMode;
		}

		// Hides and blanks the status note on every resume, whether or not the list was rebuilt.
		if ( this.noteText != null ) {
			this.noteText.setVisibility( View.INVISIBLE );
			this.noteText.setText( "" );
		}

	}
}
