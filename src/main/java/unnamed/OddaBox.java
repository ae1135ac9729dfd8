/*
 * Reads an odda box's 8-byte data length, records the data that follows as an absolute file range,
 * and then skips over it without reading.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;

public final class OddaBox extends FullBox {
    public byte[] dataLength = new byte[8];
    public File file = null;
    public long dataStart = 0l;
    public long dataEnd = 0l;

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (getType().compareTo("odda") != 0) {
            throw new IOException("type mismatch, ODDABox@readBox");
        }

        if (in.read(dataLength) != dataLength.length) {
            throw new IOException("read data length fail, ODDABox@readBox");
        }

        len += dataLength.length;

        long pos = in.position;

        long dataLen = new BigInteger(dataLength).longValue();

        // Bounds are checked against the whole file, not the stream window, and a negative or
        // oversized length fails.
        if (dataLen < 0 || dataLen > in.file.length() - pos) {
            throw new IOException("invalid data length, ODDABox@readBox");
        }

        file = in.file;
        dataStart = pos;
        // Position 500 and a length of 1000 give the range 500 to 1500, with the end exclusive.
        dataEnd = pos + dataLen;

        len += in.skip(dataLen);

        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                    Long.toString(getSize()) + ", ODDABox@readBox");
        }

        return len;
    }
}
