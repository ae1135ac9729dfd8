/*
 * Parses the common header of a size-and-type prefixed box and keeps its declared size. A caller
 * that has already read the first 8 bytes hands them to setHeader, so readBox does not read them
 * again. Subclasses call readBox first and then read their own fields.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;

public class Box {
    protected byte[] sizeBytes = new byte[4];
    protected long size = 0l;
    protected byte[] typeBytes = new byte[4];
    private byte[] extendedType = new byte[16];
    /**
     * Bytes of header counted so far, and getPayloadSize subtracts it: a size of 40 with an 8-byte
     * header leaves 32.
     */
    protected int headerSize = 0;
    private boolean headerRead = false;

    public final long getPayloadSize() {
        return this.size - headerSize;
    }

    public long readBox(DcfInputStream in) throws IOException {
        long len = 0l;

        if (headerRead == false) {
            if (in.read(sizeBytes) != sizeBytes.length) {
                throw new IOException("read size fail, Box@readBox");
            }

            len += sizeBytes.length;

            if (in.read(typeBytes) != typeBytes.length) {
                throw new IOException("read type fail, Box@readBox");
            }

            len += typeBytes.length;
        } else {
            // The header came from setHeader, but it is still counted so the returned length
            // covers all 8 bytes.
            len += sizeBytes.length + typeBytes.length;
        }


        // The conversion is signed big-endian, so a first byte of 0x80 or more gives a negative
        // size.
        this.size = new BigInteger(sizeBytes).longValue();

        // A size of 1 means a 64-bit size follows, and the header grows to 16 bytes.
        if (this.size == 1l) {
            sizeBytes = new byte[8];
            if (in.read(sizeBytes) != sizeBytes.length) {
                throw new IOException("read large size fail, Box@readBox");
            }

            len += sizeBytes.length;

            this.size = new BigInteger(sizeBytes).longValue();

            headerSize = 16;
        } else {
            headerSize = 8;
        }

        if (new String(typeBytes).compareTo("uuid") == 0) {
            if (in.read(extendedType) != extendedType.length) {
                throw new IOException("read extended type fail, Box@readBox");
            }

            len += extendedType.length;
            headerSize += extendedType.length;
        }

        if (this.size == 0l) {
            len += in.skip(this.size);
        }

        return len;
    }

    public final void setHeader(byte[] header) {
        if (header.length == 8) {
            System.arraycopy(header, 0, sizeBytes, 0, 4);
            System.arraycopy(header, 4, typeBytes, 0, 4);
            headerRead = true;
        }
    }

    protected final long getSize() {
        return this.size;
    }

    public final String getType() {
        return new String(typeBytes);
    }
}
