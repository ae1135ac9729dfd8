/*
 * Exposes native write and read of a byte buffer under a name; both calls share the class lock.
 */
package com.beldarex.sa.keycard.incomm.commandio.android.IOStream;

public class NativeIOStream {
	static{
		// load the library
		System.loadLibrary("FileIOStream");
	}
	
	public synchronized static native int write(byte[] buf, String name);
	public synchronized static native int read(byte[] buf, String name);
}
