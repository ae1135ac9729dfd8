package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beldarex.common.GSiListActivity;
import com.beldarex.gsimusic.GSiMusicMediaLibrary;
import com.beldarex.gsiplayernl.R;

/**
 * Turns touches on the grid into item selection and shows the touched item's text in the owner's
 * noteText while the finger is down.
 */
public final class MediaLibraryTouchListener implements View.OnTouchListener {

   public MediaLibraryTouchListener(GSiMusicMediaLibrary library) {
      this.library = library;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent motionEvent) {
      GridView grid = (GridView)view;
      int index;
      RelativeLayout child;
      Rect hitRect;
      // Actions 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE. Other actions, cancel among
      // them, leave selectedIndex and the label as they are.
      switch(motionEvent.getAction()) {
      case 0:
         // 999 marks that no item is under the finger
         this.library.selectedIndex = 999;

         for(index = 0; index < grid.getChildCount(); ++index) {
            hitRect = new Rect();
            // Every child must be a RelativeLayout holding a TextView with id listtext, or the
            // cast or the lookup fails.
            child = (RelativeLayout)grid.getChildAt(index);
            // Hit rects are in grid coordinates, as the event's x and y are. The index counts the
            // visible children.
            child.getHitRect(hitRect);
            if(hitRect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
               this.library.selectedIndex = index;
               TextView label = (TextView)((RelativeLayout)grid.getChildAt(index)).findViewById(R.id.listtext);
               GSiListActivity activity = this.library;
               String text = label.getText().toString();
               if(activity.noteText != null) {
                  activity.noteText.setVisibility(View.VISIBLE);
                  activity.noteText.setText(text);
               }
               break;
            }
         }
         break;
      case 1: {
         // On release, the item last under the finger is selected. selectedIndex is reset only by
         // the next down.
         if(this.library.selectedIndex != 999) {
            this.library.openEntry(this.library.selectedIndex);
         }

         GSiListActivity activity = this.library;
         if(activity.noteText != null) {
            activity.noteText.setVisibility(View.INVISIBLE);
            activity.noteText.setText("");
         }
         break;
      }
      case 2:
         for(index = 0; index < grid.getChildCount(); ++index) {
            hitRect = new Rect();
            child = (RelativeLayout)grid.getChildAt(index);
            child.getHitRect(hitRect);
            if(hitRect.contains((int)motionEvent.getX(), (int)motionEvent.getY())) {
               this.library.selectedIndex = index;
               TextView label = (TextView)((RelativeLayout)grid.getChildAt(index)).findViewById(R.id.listtext);
               GSiListActivity activity = this.library;
               String text = label.getText().toString();
               if(activity.noteText != null) {
                  activity.noteText.setVisibility(View.VISIBLE);
                  activity.noteText.setText(text);
               }
               break;
            }

            // Reached only when no earlier child matched, so sliding off every item clears the
            // selection. With no children, nothing changes.
            if(index == grid.getChildCount() - 1) {
               this.library.selectedIndex = 999;
               GSiListActivity activity = this.library;
               if(activity.noteText != null) {
                  activity.noteText.setVisibility(View.INVISIBLE);
                  activity.noteText.setText("");
               }
            }
         }
         break;
      default:
         break;
      }

      // Returning true consumes every event, so the grid's own touch handling never runs.
      return true;
   }

   final GSiMusicMediaLibrary library;
}
