package unnamed;

import java.io.File;
import java.util.Comparator;

/******************************************************
 * 
 * Description: Compare File name to re-sort items in
 *              given playlist.
 *              
 * Arguments:
 *              See comments on method compare(...).
 *              
 * Returns:
 * 				Negative value if the first file name is
 *              smaller than the second(as it should be
 *              ordered before the second); Otherwise 
 *              Positive value; 0 on equality;
 ******************************************************/
final class PlaylistFileComparator 
	implements Comparator 
{
	final ServicePlayerCommands owner;

	// Constructor with given instance of parent calss
	PlaylistFileComparator(final ServicePlayerCommands player)
	{
		owner = player;
	}
	
	// Arguments,
	//  - o1, string of file name;
	//  - o2, string of file name;
	// Returns, see class-scope comments for details.
	public final int compare(final Object o1, final Object o2)
	{
		// Retrieve file name from the given path
		String fname1 = new File((String)o1).getName();
		String fname2 = new File((String)o2).getName();
		int ret = 0;
		
		// validate
		if(fname1 != null && fname2 != null)
		{
			ret = fname1.compareTo(fname2);
		}
		
		return ret;
	}
}
