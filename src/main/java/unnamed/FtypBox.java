/*
 * Reads an ftyp box and rejects it unless its brand and compatible brand are "odcf" and its 4-byte
 * version is 2. Only these 12 bytes follow the header. A differing declared size is only logged,
 * and any extra bytes stay in the stream.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;

public final class FtypBox extends Box {
    private byte[] brand = new byte[4];
    private byte[] version = new byte[4];
    private byte[] compatibleBrand = new byte[4];

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        // When the parser has supplied the header through setHeader, this reads nothing and
        // returns 8.
        long len = super.readBox(in);

        if (getType().compareTo("ftyp") != 0) {
            throw new IOException("type mismatch, FTYPBox@readBox");
        }

        if (in.read(brand) != brand.length) {
            throw new IOException("read brand fail, FTYPBox@readBox");
        }

        String b = (brand != null) ? new String(brand) : "";

        if (b.compareTo("odcf") != 0) {
            throw new IOException("brand mismatch, FTYPBox@readBox");
        }

        len += brand.length;

        if (in.read(version) != version.length) {
            throw new IOException("read version fail, FTYPBox@readBox");
        }

        // The value is signed big-endian, so only the bytes 00 00 00 02 pass.
        int v = new BigInteger(version).intValue();
        if (v != 2) {
            throw new IOException("version mismatch, FTYPBox@readBox");
        }

        len += version.length;

        if (in.read(compatibleBrand) != compatibleBrand.length) {
            throw new IOException("read compatible brand fail, FTYPBox@readBox");
        }

        b = (compatibleBrand != null) ? new String(compatibleBrand) : "";

        if (b.compareTo("odcf") != 0) {
            throw new IOException("compatible brand mismatch, FTYPBox@readBox");
        }

        len += compatibleBrand.length;

        // The expected total is 20: 8 header bytes plus 12 field bytes.
        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                    Long.toString(getSize()) + ", FTYPBox@readBox");
        }

        return len;
    }
}
