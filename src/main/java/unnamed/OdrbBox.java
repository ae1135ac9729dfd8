package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Records the payload, which is the size minus the 12- or 20-byte header, as an absolute file
 * range and skips it. getRightsStream later reopens this range.
 */
public final class OdrbBox extends FullBox {
    public File file = null;
    public long dataStart = 0l;
    public long dataEnd = 0l;

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (getType().compareTo("odrb") != 0) {
            throw new IOException("type didn't match, OdrbBox@readBox");
        }

        long pos = in.position;

        // The payload must be non-negative and must fit in the rest of the file.
        if (getPayloadSize() < 0 || getPayloadSize() > in.file.length() - pos) {
            throw new IOException("invalid payload size, OdrbBox@readBox");
        }

        file = in.file;
        dataStart = pos;
        dataEnd = pos + getPayloadSize();

        len += in.skip(getPayloadSize());

        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                    Long.toString(getSize()) + ", ODRBBox@readBox");
        }

        return len;
    }
}
