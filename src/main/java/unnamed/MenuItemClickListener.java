/*
 * Item click listener that hands the clicked position to GSiMusicMainMenu.selectItem, the same
 * call MenuGridTouchListener makes when a touch is released with a selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.beldarex.gsimusic.GSiMusicMainMenu;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final GSiMusicMainMenu menu;
    public MenuItemClickListener(GSiMusicMainMenu menu) {
        this.menu = menu;
    }
    @Override
    public final void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        GSiMusicMainMenu.selectItem(menu, position);
    }
}
