/*
 * Orders path strings by their last name component only, using case-sensitive String.compareTo, so
 * parent directories do not affect the order. A non-String argument throws ClassCastException.
 */
package unnamed;

import com.beldarex.mediaservice.MediaService;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator
	implements Comparator
{
    final MediaService service;
	
	public FileNameComparator(final MediaService svr)
	{
		service = svr;
	}
	
    public final int compare(final Object o1, final Object o2)
    {
		String fname1 = new File((String)o1).getName();
		String fname2 = new File((String)o2).getName();
		int ret = 0;
		if(fname1 != null && fname2 != null)
		{
			ret = fname1.compareTo(fname2);
		}
		return ret;
    }
}
