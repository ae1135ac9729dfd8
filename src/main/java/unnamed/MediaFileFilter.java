/*
 * Decides which directory entries a listing keeps. It accepts only regular files whose name ends
 * with an extension allowed for the current AppConfig.mediaType. The type is read again on every
 * call, so a change takes effect on the next listing. Matching ignores case because each name is
 * lower-cased before the suffix test.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class MediaFileFilter implements FilenameFilter {

   final LocalVideoScanner parent;

   MediaFileFilter(LocalVideoScanner scanner) {
      this.parent = scanner;
   }

   @Override
   public final boolean accept(File path, String name) {
      boolean returnValue = false;
      // The entry is rebuilt as a File from the parent's absolute path and the name, so isFile
      // checks the real entry. Directories and missing paths are rejected in every branch.
      File sel = new File(path.getAbsoluteFile() + "/" + name);

      // Type 0 takes the widest set: .mp3, .gka, .mp4, .gvi and .gau. For example, "Song.MP3" is
      // lower-cased to "song.mp3" and accepted.
      if(AppConfig.mediaType == 0) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp3") || name.toLowerCase().endsWith(".gka") ||
            		name.toLowerCase().endsWith(".mp4") || name.toLowerCase().endsWith(".gvi") || 
            		name.toLowerCase().endsWith(".gau") )
            {
               returnValue = true;
            }
         }
      } else if(AppConfig.mediaType == 2) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp3") || name.toLowerCase().endsWith(".gka") || name.toLowerCase().endsWith(".gau"))
            {
               returnValue = true;
            }
         }
      } else if(AppConfig.mediaType == 1) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp3") || name.toLowerCase().endsWith(".gau"))
            {
               returnValue = true;
            }
         }
      } else if(AppConfig.mediaType == 5) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp4") || name.toLowerCase().endsWith(".gvi"))
            {
               returnValue = true;
            }
         }
      } else if(AppConfig.mediaType == 7) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp4") || name.toLowerCase().endsWith(".gvi"))
            {
               returnValue = true;
            }
         }
      } else if(AppConfig.mediaType == 6) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp4") || name.toLowerCase().endsWith(".gvi"))
            {
               returnValue = true;
            }
         }
      } else if(AppConfig.mediaType == 9) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".gvi") || name.toLowerCase().endsWith(".gvi"))
            {
               returnValue = true;
            }
         }
      } else if(AppConfig.mediaType == 8) {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp4") || name.toLowerCase().endsWith(".gvi"))
            {
               returnValue = true;
            }
         }
      } else {
         if (sel.isFile()) {
            if(name.toLowerCase().endsWith(".mp3") || name.toLowerCase().endsWith(".gau"))
            {
               returnValue = true;
            }
         }
      }

      return returnValue;
   }
}
