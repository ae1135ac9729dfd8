package unnamed;

import android.content.DialogInterface;

import com.beldarex.gsimusic.Grid2;

import java.lang.ref.WeakReference;

public final class GridConfirmListener implements DialogInterface.OnClickListener {
	
	private		WeakReference		gridRef;
	public GridConfirmListener(Grid2 grid) {
		gridRef = new WeakReference(grid);
	}
	public final void onClick(DialogInterface dialog, int which) {
		
		Grid2 grid = (Grid2)gridRef.get();
		
		// Acts only in state 2, the state showRetryPrompt sets; any other state ignores the click.
		switch (DialogUtil.getDialogState()) {
		default:
			return;
		// -1 is DialogInterface.BUTTON_POSITIVE, so a yes press plays the item after selectedIndex.
		case 2:
			// a null dialog means the prompt was skipped and the answer is taken as yes
			if (dialog == null?true:-1 == which?true:false == true)
				grid.playVideo(1 + grid.selectedIndex);
		}
	}
}
