/*
 * Picks the storage root that thumbnails are read from. It returns the first readable, writable
 * mount point from /proc/mounts that is a directory and gets a non-null KeyCardFactory.get result.
 * If none qualifies, it falls back to the primary external storage path.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

 public final class StorageUtil
  {
    public static String findStoragePath()
    {
      ArrayList al = listWritableMounts();
      String pathCandi = null;

      for (int i = 0; i < al.size(); i++) {
        pathCandi = (String)al.get(i);

        // A candidate that fails any test is cleared, so the loop continues. If every candidate
        // fails, pathCandi ends null and the fallback applies.
        if (!((pathCandi != null) && (new File(pathCandi).isDirectory()) && (KeyCardFactory.get(pathCandi) != null)))
        	pathCandi = null;
        if (pathCandi != null)
          break;
        
      }
      if (pathCandi == null) {
        pathCandi = Environment.getExternalStorageDirectory().getPath();
      }
      return pathCandi;
    }

    private static ArrayList listWritableMounts()
    {
      ArrayList mounts = new ArrayList();
      		
      try
      {
        FileInputStream fstream = new FileInputStream("/proc/mounts");
        DataInputStream in = new DataInputStream(fstream);
        BufferedReader br = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String strLine;
        
        while ((strLine = br.readLine()) != null)
        {
          sb.append(strLine);
          String[] tokens = strLine.split(" ");
          // Skips lines with fewer than three space-separated fields and lines whose device field
          // is tmpfs. The mount point is the second field.
          if ((tokens.length <= 2) || (tokens[0].compareToIgnoreCase("tmpfs") == 0)) {
            continue;
          }
          File mount = new File(tokens[1]);
          if ((!mount.canRead()) || (!mount.canWrite()))
          {
            continue;
          }
          mounts.add(tokens[1]);
          Log.d("StorageScan", tokens[1]);
        }
        in.close();
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      // A read failure is caught, and the mounts gathered up to that point are returned.
      return mounts;
    }
  }
