/*
 * Reads an odhe full box: a 1-byte content type length and that many bytes, then a nested ohdr box
 * and, when the flags equal 1, a udta box.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;

public final class OdheBox extends FullBox {
    private byte[] contentTypeLength = new byte[1];
    private byte[] contentType = null;
    public OhdrBox ohdrBox = new OhdrBox();
    public UdtaBox udtaBox = null;

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (in.read(contentTypeLength) != contentTypeLength.length) {
            throw new IOException("read content type length fail, ODHEBox@readBox");
        }

        len += contentTypeLength.length;

        // The length byte is signed, so values above 127 read as negative and, like 0, leave
        // contentType null.
        if (contentTypeLength[0] > 0) {
            contentType = new byte[contentTypeLength[0]];

            if (in.read(contentType) != contentType.length) {
                throw new IOException("read content type fail, ODHEBox@readBox");
            }

            len += contentType.length;
        }

        // No setHeader is called here, so the nested box reads its own header from the stream.
        len += ohdrBox.readBox(in);

        if (new BigInteger(flags).intValue() == 1) {
            udtaBox = new UdtaBox();

            len += udtaBox.readBox(in);
        }

        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                         Long.toString(getSize()) + ", ODHEBox@readBox");
        }

        return len;
    }
}
