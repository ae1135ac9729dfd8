package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.beldarex.common.GSiDataSource;

import java.io.File;
import java.lang.ref.SoftReference;

  public final class LoaderThread extends Thread
  {
	final ImageLoader owner;
	
    LoaderThread(ImageLoader loader)
    {
      owner = loader;
    }

    /**
     * Runs until interrupted; an interrupt during wait ends the thread quietly.
     */
    public final void run()
      {
        try
        {
          do
          {
            // getView calls notifyAll on this stack after every push, which wakes this wait.
            // Checked under the lock, so a push and notifyAll cannot fall between the check and
            // the wait.
            synchronized(owner.taskStack.stack)
            {
              if (owner.taskStack.stack.size() == 0)
              {
                owner.taskStack.stack.wait();
              }
            }
            
            // Checked again after waking, since wait can return with nothing queued.
            if (owner.taskStack.stack.size() != 0)
            {
              ImageLoadRequest request;
              synchronized(owner.taskStack.stack)
              {
                request = (ImageLoadRequest)owner.taskStack.stack.pop();
              }
          	
              ImageLoader loader = owner;
              Bitmap bitmap = null;
              String path = new File(request.path).getName();
              // Strips the extension, e.g. /music/a.mp3 gives a; a name without a dot throws here
              // and ends the thread, and getView then starts a new one.
              path = path.substring(0, path.indexOf("."));
              // prefer a preloaded thumbnail listed in the index
              if (loader.pathIndex.size() != 0 && loader.pathIndex.get(path) != null)
              {
                  path = new File((String) loader.pathIndex.get(path)).getName();
                  // File.getName splits only on '/', so anything up to a backslash is removed
                  // here.
                  path = path.substring(path.lastIndexOf("\\")+1);
                  File img = new File(loader.storageDir+"/thumb/"+path);
                  bitmap = ImageLoader.decodeFile(img);
              }
              // Used when no indexed thumbnail exists or it failed to decode; requests 200 by 200.
              if (bitmap == null) {
            	  // The data source is shared with the service: its open file is opened again
            	  // afterwards, under the class lock so no other call sees the thumbnail's file.
            	  synchronized(GSiDataSource.class) {
            		  String openPath = GSiDataSource.GetOpenedfilepath();
            		  GSiDataSource.setPath(request.path);
            		  bitmap = GSiDataSource.GetAPIC(200,200);
            		  if (openPath.length() != 0)
            			  GSiDataSource.setPath(openPath);
            	  }
              }
              
              // Cached even when null, so a later getView finds the key, gets null and queues
              // again.
              owner.cache.entries.put(request.path, new SoftReference(bitmap));
              
              // only show the bitmap if the view still wants this path
              String currentPath = (String)owner.viewKeys.get(request.view);
              if(currentPath!=null&&currentPath.equals(request.path))
              {
                  BitmapDisplayRunnable displayRunnable = new BitmapDisplayRunnable(owner, bitmap, request.view);
                  // The view's context must be an Activity; the cast throws otherwise.
                  Activity activity = (Activity)request.view.getContext();
                  activity.runOnUiThread(displayRunnable);
              }
            }
          }
          while (!Thread.interrupted());
        }
        catch (InterruptedException e)
        {
        }
      }
  }
