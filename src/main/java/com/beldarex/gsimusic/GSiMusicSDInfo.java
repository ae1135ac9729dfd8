/*
 * Shows whether the SD card carries a unique id, along with its name and its total, used and free
 * space, plus a bar for the used share. updateInfo reads the name from the app and the space
 * figures through StatFs, then fills the views found in onCreate, so it must run after they are
 * assigned. refreshInfo lets other code rerun it. When the card has a unique id, the menu offers
 * an Edit item that opens a rename dialog limited to ten characters.
 */
package com.beldarex.gsimusic;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.StatFs;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beldarex.common.GSiBaseActivity;
import com.beldarex.gsiplayernl.R;

import unnamed.SDInfoCallback;
import unnamed.SDInfoCancelListener;
import unnamed.SDInfoKeyListener;
import unnamed.SDInfoRenameListener;

/**
 * Shows the SD card name and its storage usage.
 */
public class GSiMusicSDInfo extends GSiBaseActivity {  
  public TextView nameValue;
  private TextView nameLabel;
  private TextView totalValue;
  private TextView usedValue;
  private TextView freeValue;
  private ProgressBar volumeBar;
  
  /**
   * Set by each updateInfo and read by onPrepareOptionsMenu to decide whether the Edit item
   * appears.
   */
  private boolean isGsiSdCard = false;

  private AlertDialog renameDialog = null;
  public EditText nameEdit = null;
  
  public static GSiMusic getMusic(final GSiMusicSDInfo host) {
	  return host.musicApp;
  }
  
  /**
   * Updates SD card info.
   */
  public static void refreshInfo(final GSiMusicSDInfo host) {
	  // Exposes the private updateInfo to code that holds only the host.
	  host.updateInfo();
  }
  private void updateInfo() {
	isGsiSdCard = musicApp.hasUniqueId();
	
	if ( isGsiSdCard )
	  nameLabel.setText( R.string.TK_COMMON_SDINFO_SDNAME_FWM );
	else
	  nameLabel.setText( R.string.TK_COMMON_SDINFO_NOTGSISDCARD_FMW );

	String volumeName = musicApp.getCardName();
	nameValue.setText(volumeName);
	
	String sFolderPath = musicApp.resolveSdCardPath();
	
    StatFs statFs = new StatFs(sFolderPath);
    // Sizes are bytes divided by 1048576, giving MB; for example, a block size of 4096 with 262144
    // blocks gives 1073741824 bytes, or 1024.00 MB. Used space counts the blocks that are not
    // available.
    double totalSpace = (double)statFs.getBlockSize() * (double)statFs.getBlockCount() / 1048576.00;
    double freeSpace = (double)statFs.getBlockSize() * (double)statFs.getAvailableBlocks() / 1048576.00;
    double usedSpace = (double)statFs.getBlockSize() * (double)((double)statFs.getBlockCount() - (double)statFs.getAvailableBlocks()) / 1048576.00;
    
    // String.format without a locale uses the default one, so the decimal separator follows the
    // device setting.
    String total = String.format( "%4.2f MB", totalSpace );
    String free = String.format( "%4.2f MB", freeSpace );
    String used = String.format( "%4.2f MB", usedSpace );
    
	totalValue.setText(total);
    usedValue.setText(used);
    freeValue.setText(free);
    
    // The bar works in whole MB, truncated; for example, 1024.75 total and 300.4 used give a max
    // of 1024 and progress of 300.
    volumeBar.setMax( (int)totalSpace );
    volumeBar.setProgress( (int)usedSpace );
  }
  
  
  
  @Override
public final Context getHostContext() {
  		return this;
}  
  
  @Override
protected final void initHelper() {
	// helper is set to an SDInfoCallback bound to this activity.
	helper = new SDInfoCallback(this);
  }  

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sdinfo);
    
    bindControls();
    
    nameLabel = (TextView) findViewById(R.id.nameLabel);
    nameValue = (TextView) findViewById(R.id.nameValue);
    
    totalValue = (TextView) findViewById(R.id.totalValue);
    usedValue = (TextView) findViewById(R.id.usedValue);
    freeValue = (TextView) findViewById(R.id.freeValue);
    
    volumeBar = (ProgressBar) findViewById(R.id.volumeBar);

    // updateInfo runs only once every view field is assigned, since it writes to each of them.
    updateInfo();
  }
  
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
	    // Handle all of the possible menu actions.
		switch (item.getItemId()) {
			case 1:
				// inflate the name entry layout
				LayoutInflater inflater = LayoutInflater.from(this);
				View entryView = inflater.inflate(R.layout.edit_sdname_entry, null);

				// get the EditText control
				nameEdit = (EditText)entryView.findViewById(R.id.edit);
				// The dialog opens with the shown name, and the length filter limits entries to 10
				// characters.
				nameEdit.setText(nameValue.getText());
				nameEdit.setFilters( new InputFilter[] { new InputFilter.LengthFilter(10) } );
				
				nameEdit.setOnKeyListener(new SDInfoKeyListener(this));
				
				// The OK listener also receives entryView, the layout holding the name field.
				renameDialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle( R.string.TK_COMMON_SDINFO_SDNAME_FWM )
					.setView(entryView)
					.setPositiveButton(R.string.TK_MUSIC_OK_SK, new SDInfoRenameListener(this, entryView))
					.setNegativeButton(R.string.TK_MUSIC_CANCEL_SK, new SDInfoCancelListener(this))
					.create();
				renameDialog.show();
				break;

			case 2:
				finish();
				break;
		}	
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.clear();
		// Edit is offered only for a card with a unique id, as found by the last updateInfo.
		if ( isGsiSdCard )
			menu.add(0, 1, 0, R.string.TK_MUSIC_EDIT_SK ).setIcon(android.R.drawable.ic_menu_edit);
		menu.add(0, 2, 0, R.string.TK_MUSIC_BACK_SK ).setIcon(android.R.drawable.ic_menu_revert);
		return super.onPrepareOptionsMenu(menu);
	}
  
}
