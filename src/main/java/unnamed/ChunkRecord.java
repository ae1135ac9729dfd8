/*
 * Mutable record of one chunk's tag, type, format, dimensions, size and data; the constructor
 * empties every field.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class ChunkRecord{
	String tag;
	int type, format, width, height, dataSize;
	ByteBuffer data;
	long dataOffset;
	int extra ;
	public ChunkRecord(){
	   tag = null;
	   type = 0;
	   format = 0;
	   width = 0;
	   height = 0;
	   dataSize = 0;
	   data = null;
	   dataOffset = 0;
	   extra = 0;
	}
};
