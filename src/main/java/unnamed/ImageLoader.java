/*
 * Shared state for background thumbnail loading. ThumbnailAdapter pushes requests onto taskStack,
 * and LoaderThread pops and decodes them, fills cache with soft references and posts results to
 * the UI thread. viewKeys records which path each ImageView currently wants, so results for
 * recycled views are dropped.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

  public final class ImageLoader
  {
    BitmapCache cache = new BitmapCache();
    /**
     * Weak keys let discarded ImageViews drop out. The map is synchronized because the UI thread
     * writes it and the loader thread reads it.
     */
    Map viewKeys = Collections.synchronizedMap(new WeakHashMap());
    Map pathIndex = new HashMap();
    final int placeholderRes = AppConfig.placeholderDrawable;
    StorageDir thumbnailHelper;
    TaskStack taskStack = new TaskStack(this);
    public LoaderThread loaderThread = new LoaderThread(this);
    String storageDir = StorageUtil.findStoragePath();

    public ImageLoader(Context context)
    {
      loaderThread.setPriority(4);
      thumbnailHelper = new StorageDir(context);
      loadThumbnailIndex();
    }

    public static Bitmap decodeFile(File file){
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // RGB_565 uses two bytes per pixel instead of four, halving thumbnail memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            FileInputStream in = new FileInputStream(file);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
        	String filename = file.getName();
        	Log.d("debug", filename + " can't find preload picture, get it from SA.");
        }
        // Any failure, including a missing file, yields null, so the caller falls back to the data
        // source.
        return null;
    }

    // reads thumb/list.txt; each line maps the third field to the first
    private void loadThumbnailIndex(){
        pathIndex.clear();
    	try {
    		InputStream inputstream = new FileInputStream(storageDir + "/thumb/list.txt");
    		try {
    		InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
    		BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String s;
            
            while ((s = bufferedreader.readLine()) != null)
            {
            	// A line with fewer than three fields throws inside the loop. The outer catch ends
            	// reading there, and entries read before it stay.
            	String[] fields = s.split(",");
            	Log.d("debug", "key = " + fields[2] + " value = " + fields[0]);
            	pathIndex.put(fields[2], fields[0]);
            }
    		} finally {
            inputstream.close();
    		}

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

  }
