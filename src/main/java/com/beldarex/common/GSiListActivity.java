package com.beldarex.common;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beldarex.gsiplayernl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.FileListAdapter;
import unnamed.LocalVideoScanner;

/**
 * List screen base. listType selects the layout: 0 is a list, 1 is a grid, and 2 is a
 * multiple-choice list.
 */
public abstract class GSiListActivity extends GSiBaseActivity implements
		AdapterView.OnItemSelectedListener {
	
	private TextView headingText = null;
	// 0 = list, 1 = grid, 2 = multiple-choice list
	protected int listType = 1;
	private ListView listView = null;
	private GridView gridView = null;
	public TextView noteText = null;
	private View selectedView = null;
	public List items = null;
    public FileListAdapter adapter = null;

	protected abstract List loadItems();
	protected abstract int[] getIconResIds();
	protected abstract View.OnCreateContextMenuListener getContextMenuListener();
	protected abstract AdapterView.OnItemClickListener getItemClickListener();
	protected abstract String getHeadingText();
	protected abstract int getListType();
	protected abstract View.OnTouchListener getTouchListener();

	/**
	 * Does nothing unless the list is in multiple-choice mode.
	 */
	protected final void setAllItemsChecked(boolean checked) {
		if (null != items && null != listView && ListView.CHOICE_MODE_MULTIPLE == listView.getChoiceMode()) {
			for (int i = 0; i < items.size() ; i++) {
				listView.setItemChecked(i, checked);
			}
		}
	}
	
	/**
	 * Positions must be distinct as well as ascending. When their count equals the item count,
	 * every item is removed without the values being checked.
	 */
	protected final void removeItemsAt(int[] positions) {
		if (null != positions) {
			FileListAdapter listAdapter = this.adapter;
			int[] remainingIcons = null;
			List remainingItems = new ArrayList();
			if (listAdapter.items.size() != positions.length) {
				if (null != listAdapter.iconIds) {
					// Assumes there is one icon per item, so the icon array shrinks by the same
					// count as the items.
					remainingIcons = new int[listAdapter.iconIds.length - positions.length];
				}
				// positions are expected in ascending order
				int removed = 0;
				// Walks the old item list. removed also serves as the shift that maps old indexes
				// to new ones.
				for (int i = 0; i < listAdapter.items.size(); i++) {
					if (positions.length > removed && i == positions[removed]) {
						removed++;
					}
					else {
						if (null != remainingIcons) {
							remainingIcons[i - removed] = listAdapter.iconIds[i];
						}
						remainingItems.add(listAdapter.items.get(i));
					}
				}
			}
			// If everything was removed, the icons become null and the items an empty list.
			listAdapter.iconIds = remainingIcons;
			listAdapter.items = remainingItems;
			if (null != listAdapter.iconIds) {
				// The cache is rebuilt, decoding each distinct icon id only once.
				listAdapter.bitmaps = new HashMap();
				for (int i = 0; i < listAdapter.iconIds.length; i++) {
					if (!listAdapter.bitmaps.containsKey(new Integer(listAdapter.iconIds[i]))) {
						listAdapter.bitmaps.put(new Integer(listAdapter.iconIds[i]),
								BitmapFactory.decodeResource(listAdapter.context.getResources(), listAdapter.iconIds[i]));
					}
				}
			}
			// items must follow the adapter's new list, because the checked-item helpers loop over
			// items.size().
			items = adapter.items;
			adapter.notifyDataSetChanged();			
		}

	}
	
	/**
	 * Builds a new adapter from loadItems. The view for the current listType must already have
	 * been found in onCreate.
	 */
	protected final void setupAdapter() {

		items = loadItems();
		int[] iconsIds = getIconResIds();
		
		switch (listType) 
		{
			case 1:
				adapter = new FileListAdapter(this, items, iconsIds, listType, R.layout.grid_row);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(getItemClickListener());
				gridView.setOnItemSelectedListener(this);
	            gridView.setOnTouchListener(getTouchListener());
				break;
			case 2:
				adapter = new FileListAdapter(this, items, iconsIds, listType, R.layout.checkbox_list_row);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(getItemClickListener());
				listView.setOnItemSelectedListener(this);
				listView.setItemsCanFocus(false);
				listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
				break;
			default:
				adapter = new FileListAdapter(this, items, iconsIds, listType, R.layout.list_row);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(getItemClickListener());
				listView.setOnItemSelectedListener(this);
				break;
		}
		// Context menus are attached to the list view only, so grid screens need a null listener
		// here.
		if (null != getContextMenuListener())
		{
			listView.setOnCreateContextMenuListener(getContextMenuListener());
		}
	}
	
	protected final void updateHeading() {
		
		if (null != headingText)
		{
			headingText.setText(getHeadingText());	
		}
	}
	
	/**
	 * Returns the selected item's position if one is known, otherwise the first visible position.
	 */
	protected final int getCurrentPosition() {
		
        int position = 0;

        if (listType == 0 || listType == 2)
        {
	        // A remembered view may have been recycled or detached, so it is used only while the
	        // list (or the grid below) still owns it.
	        if(null != selectedView && selectedView.getParent() == listView)
	        {
	        	position = listView.getPositionForView(selectedView);
	        }
	        else
	        {
	        	position = listView.getFirstVisiblePosition();	  
	        }
        }
        else
        {
	        if(null != selectedView && selectedView.getParent() == gridView)
	        {
	        	position = gridView.getPositionForView(selectedView);
	        }
	        else
	        {
	        	position = gridView.getFirstVisiblePosition();	  
	        }
        }
    
        return position;
	}
	
	/**
	 * Returns positions in ascending order, as removeItemsAt expects. Outside multiple-choice mode
	 * it returns an empty list, not null.
	 */
	protected final List getCheckedPositions() {
		List selectedPositions = new ArrayList();
		if (null != items && null != listView && ListView.CHOICE_MODE_MULTIPLE == listView.getChoiceMode()) {
			for (int i = 0; i < items.size() ; i++) {
				if (listView.isItemChecked(i))
				{
					selectedPositions.add(Integer.valueOf(i));
				}
			}
		}

		return selectedPositions;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must be set before the layout choice here and before setupAdapter reads it.
		listType = getListType();

		if (1 == listType) {
			setContentView(R.layout.basegridview);
			gridView = (GridView) findViewById(R.id.ListContent);
			noteText = (TextView) findViewById(R.id.NoteText);
		}
		else if (0 == listType || 2 == listType) {
	        setContentView(R.layout.baselistview);
	        listView = (ListView) findViewById(R.id.ListContent);
		}
        
        headingText = (TextView) findViewById(R.id.ListHeadingText);
        // Stays 0 if the remote call throws.
        int languageIndex = 0;

        try {
			languageIndex = musicApp.mediaService.getLanguageIndex();
		} catch (RemoteException e) {
		}
		
		musicApp.setLocale(LocalVideoScanner.localeForIndex(languageIndex));
		musicApp.applyLocale();
		
        if (null != headingText) {
        	headingText.setText(getHeadingText());
        }       
        setupAdapter();
	}
	
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Remembered for getCurrentPosition.
		selectedView = view;
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

	protected final void refreshAdapter() {

		setupAdapter();
    	adapter.notifyDataSetChanged();
	}
}
