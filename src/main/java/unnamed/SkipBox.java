/*
 * Reads a skip full box and skips the rest of its declared size without reading it.
 */
package unnamed;

import java.io.IOException;

public final class SkipBox extends FullBox {
    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (getType().compareTo("skip") != 0) {
            throw new IOException("type mismatch, SKIPBox@readBox");
        }

        // A size of 100 after the 12-byte full header leaves 88 bytes to skip.
        long remaining = getSize() - len;

        // Checked against the whole file from the current position.
        if (remaining < 0 || remaining > in.file.length() - in.position) {
            throw new IOException("invalid box size, SKIPBox@readBox");
        }

        len += in.skip(remaining);

        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                         Long.toString(getSize()) + ", SKIPBox@readBox");
        }

        return len;
    }
}
