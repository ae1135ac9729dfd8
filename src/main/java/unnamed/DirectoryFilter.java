package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only the sub-directories of the scanned directory, for the recursive walk.
 */
final class DirectoryFilter implements FilenameFilter {

   DirectoryFilter(LocalVideoScanner scanner) {
   }

   @Override
   public final boolean accept(File path, String name) {
      return new File(path.getAbsoluteFile() + "/" + name).isDirectory();
   }
}
