package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Requires odhe and then odda, in that order. If the declared size exceeds what they used, further
 * generic boxes are read, each payload skipped, up to the box end or until one throws. That
 * IOException is swallowed, and the boxes read so far become children.
 */
public final class OdrmBox extends FullBox {
    public OdheBox odheBox = new OdheBox();
    public OddaBox oddaBox = new OddaBox();
    private Box[] children = null;

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (getType().compareTo("odrm") != 0) {
            throw new IOException("type mismatch, ODRMBox@readBox");
        }

        len += odheBox.readBox(in);
        len += oddaBox.readBox(in);

        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                         Long.toString(getSize()) + ", ODRMBox@readBox");
        }

        if (getSize() - len > 0) {
            Vector boxes = new Vector();

            try {
                while (getSize() - len > 0) {
                    Box box = new Box();
                    len += box.readBox(in);
                    len += in.skip(Math.max(box.getPayloadSize(), 0));
                    boxes.add(box);
                }
            } catch (IOException e) {
            } finally {
                children = new Box[boxes.size()];

                for (int i = 0; i < children.length; i++) {
                    children[i] = (Box)boxes.get(i);
                }
            }
        }

        return len;
    }
}
