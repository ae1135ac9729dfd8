/*
 * Touch handler for the main menu grid that does its own hit-testing in the grid's coordinates. On
 * down it finds the child under the finger, stores its index in menu.selectedIndex and shows that
 * child's label. On move it shows the label of the child under the finger, or clears the selection
 * when none is hit. On up it selects the stored index and hides the status. getDefaultId acts as
 * the no-selection marker, and action codes 0, 1 and 2 are down, up and move.
 */
package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.gsimusic.GSiMusicMainMenu;
import com.beldarex.gsiplayernl.R;

public final class MenuGridTouchListener implements View.OnTouchListener {
    final GSiMusicMainMenu menu;
    public MenuGridTouchListener(GSiMusicMainMenu menu) {
        this.menu = menu;
    }
    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final GridView gridView = (GridView)v;
        switch (event.getAction()) {
        	case 0 :
        		// Reset to the no-selection marker first, so a down outside every child leaves
        		// nothing selected.
        		menu.selectedIndex = GSiMusicMainMenu.getDefaultId();
                for (int i = 0; i < gridView.getChildCount(); ++i) {
                    final Rect hitRect = new Rect();
                    ((RelativeLayout)gridView.getChildAt(i)).getHitRect(hitRect);
                    // Child hit rects are in the grid's coordinate space, the same space as the
                    // event's x and y, so they can be compared directly.
                    if (hitRect.contains((int)event.getX(), (int)event.getY())) {
                    	menu.selectedIndex = i;
                        final TextView textView = (TextView)gridView.getChildAt(i).findViewById(R.id.listtext);
                        GSiMusicMainMenu.showStatus(menu, textView.getText().toString());
                        break;
                    }
                }
                break;
        	case 1 :
        		// Only a real index is selected; a touch whose selection was cleared during the
        		// move just hides the status.
        		if (menu.selectedIndex != GSiMusicMainMenu.getDefaultId()) {
        			GSiMusicMainMenu.selectItem(menu, menu.selectedIndex);
        		}
        		
                GSiMusicMainMenu.hideStatus(menu);
                break;
        	case 2 :
        		// The selection held from the down is cleared only when the pointer misses every
        		// child.
        		final int selectedIndex = menu.selectedIndex;
                for (int j = 0; j < gridView.getChildCount(); ++j) {
                    final Rect hitRect2 = new Rect();
                    ((RelativeLayout)gridView.getChildAt(j)).getHitRect(hitRect2);
                    if (hitRect2.contains((int)event.getX(), (int)event.getY())) {
                        final TextView textView2 = (TextView)gridView.getChildAt(j).findViewById(R.id.listtext);
                        GSiMusicMainMenu.showMessage(menu, textView2.getText().toString());
                        break;
                    }
                    // Example: with 6 children and the finger over none, the check first fires at
                    // j == 5, resetting selectedIndex and hiding the message; a hit on child 2
                    // breaks out before that.
                    if (j == gridView.getChildCount() - 1 || selectedIndex != menu.selectedIndex) {
                    	menu.selectedIndex = GSiMusicMainMenu.getDefaultId();
                        GSiMusicMainMenu.hideMessage(menu);
                    }
                }
                break;
        }
        // Returning true consumes the touch, so the GridView does not open the item a second time.
        return true;
    }
}
