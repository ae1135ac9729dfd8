/*
 * Extends the basic header with a 1-byte version and 3 flag bytes, read right after it.
 */
package unnamed;

import java.io.IOException;

public class FullBox extends Box {
    private byte[] version = new byte[1];
    /**
     * Package-visible so that OdheBox can test whether the flags equal 1.
     */
    byte[] flags = new byte[3];

    @Override
    public long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (in.read(version) != version.length) {
            throw new IOException("read version fail, FullBox@FullBox");
        }

        len += version.length;

        if (in.read(flags) != flags.length) {
            throw new IOException("read flags fail, FullBox@FullBox");
        }

        len += flags.length;

        // Keeps getPayloadSize excluding these 4 bytes, so a size of 40 leaves 28.
        this.headerSize += 4;

        return len;
    }
}
