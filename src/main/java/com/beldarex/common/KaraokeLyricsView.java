package com.beldarex.common;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.beldarex.common.parcelables.GSiSurfaceHolder;

import unnamed.HolderCallback;
import unnamed.IPlaybackService;
import unnamed.MediaState;

/**
 * Surface view for lyrics. HolderCallback is added to the holder when the view is built and
 * removed in finalize.
 */
public class KaraokeLyricsView extends SurfaceView {

	public int holderType;
	private int lyricsWidth;
	private int lyricsHeight;

	public IPlaybackService lyricsService = null;
	
    private SurfaceHolder holder = null;
    private SurfaceHolder.Callback holderCallback = null;

	public boolean attached = false; 
	
	public KaraokeLyricsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Log.d("KaraokeSurface", "KaraokeLyricsView construct");
        holder = getHolder();
        holderCallback = new HolderCallback(this);
        if (null != holderCallback) { 
       		holder.addCallback(holderCallback);
        }
	}
	
	public KaraokeLyricsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Log.d("KaraokeSurface", "KaraokeLyricsView construct");
        holder = getHolder();
        holderCallback = new HolderCallback(this);
        if (null != holderCallback) { 
       		holder.addCallback(holderCallback);
        }
	}

	/**
	 * The normal surface type stretches the view to fill its parent. The holder is sent to the
	 * service only when the view is attached and the type actually changes, so lyricsService must
	 * be set by then.
	 */
	public final void setHolderType(int type) {

		Log.d("KaraokeSurface", "SetHolderType to " + String.valueOf(type));

		if (null != holder) {			
			
			if (type == SurfaceHolder.SURFACE_TYPE_NORMAL) { 
                ViewGroup.LayoutParams params = this.getLayoutParams();
                params.height = ViewGroup.LayoutParams.FILL_PARENT;
                params.width = ViewGroup.LayoutParams.FILL_PARENT;
                this.setLayoutParams(params);
			}
			
        	holder.setType(type);
			
        	if (attached && (holderType != type)) {
        		GSiSurfaceHolder data = new GSiSurfaceHolder();
	        	data.surfaceHolder = holder;
				try {
					lyricsService.setSurface(data);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
        	}
		}					
		// Updated after the comparison above, which needs the previous type.
		holderType = type; 
	}
	
	/**
	 * Records the source size and sizes the view to MediaState.fitRatio of it. Layout params must
	 * already exist.
	 */
	public final void setSurfaceSize(int width, int height, int targetWidth, int targetHeight) {
		this.lyricsWidth = width;
		this.lyricsHeight = height;

		ViewGroup.LayoutParams params = this.getLayoutParams();
		double scale = MediaState.fitRatio(width, height, targetWidth, targetHeight);
        params.height = (int) (height * scale);
        params.width = (int) (width * scale);
        this.setLayoutParams(params);
	}

	@Override
	protected void finalize() throws Throwable {
		Log.d("KaraokeSurface", "finalize");
		if (null != holder && null != holderCallback) {
			holder.removeCallback(holderCallback);
		}
		super.finalize();
	}
}
