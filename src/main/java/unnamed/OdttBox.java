/*
 * Reads an odtt full box that holds a 16-byte transaction id.
 */
package unnamed;

import java.io.IOException;

public final class OdttBox extends FullBox {
    /**
     * Filled by readBox, and no method returns it.
     */
    private byte[] transactionId = new byte[16];

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (getType().compareTo("odtt") != 0) {
            throw new IOException("type mismatch, ODTTBox@readBox");
        }

        if (in.read(transactionId) != transactionId.length) {
            throw new IOException("read transactiodID fail, ODTTBox@readBox");
        }

        len += transactionId.length;

        // With a plain header the expected total is 8 + 4 + 16 = 28 bytes, and a difference is
        // only logged.
        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                         Long.toString(getSize()) + ", ODTTBox@readBox");
        }

        return len;
    }
}
