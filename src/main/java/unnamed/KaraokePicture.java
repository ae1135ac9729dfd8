/*
 * Locates one picture by its index, its byte size and its stream offset.
 */
package unnamed;

public final class KaraokePicture{
	
	public int index;
	public int size;
	public long offset;
	public KaraokePicture(){
	    index = 0;
	    size = 0;
	    offset = 0;
	}
 };
