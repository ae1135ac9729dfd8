/*
 * Chooses a cache directory and creates it if missing: LazyList under external storage when it is
 * mounted, otherwise the app's own cache directory.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageDir {

	public StorageDir(Context context)
	{
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "LazyList");
		else
			cacheDir = context.getCacheDir();

		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	private File cacheDir;
}
