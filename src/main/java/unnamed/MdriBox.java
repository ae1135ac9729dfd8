/*
 * Reads an mdri box and then every following box as its child, accepting only the odtt, odrb and
 * skip types. Children are kept in order in the public children vector, which DcfParser searches
 * for odrb.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class MdriBox extends Box {
    public Vector children = new Vector();

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (getType().compareTo("mdri") != 0) {
            throw new IOException("type mismatch, MDRIBox@readBox");
        }

        byte[] header = new byte[8];
        long result = 0;
        Box newBox = null;

        // Loops until the stream has nothing left rather than to the declared size, so mdri must
        // be the last box, and anything after it is parsed as a child.
        while ((result = in.read(header)) > 0) {
            len += result;

            if (new String(header, 4, header.length - 4)
                    .compareTo("odtt") == 0) {
                newBox = new OdttBox();
                newBox.setHeader(header);
                len += newBox.readBox(in);
                children.add(newBox);
            } else if (new String(header, 4, header.length - 4)
                    .compareTo("odrb") == 0) {
                newBox = new OdrbBox();
                newBox.setHeader(header);
                len += newBox.readBox(in);
                children.add(newBox);
            } else if (new String(header, 4, header.length - 4)
                    .compareTo("skip") == 0) {
                newBox = new SkipBox();
                newBox.setHeader(header);
                len += newBox.readBox(in);
                children.add(newBox);
            }
            else {
                // An unknown child aborts the whole box and, through the parser, the parse.
                throw new IOException("unknown type, MDRIBox@readBox");
            }

        }

        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                         Long.toString(getSize()) + ", MDRI@readBox");
        }

        return len;
    }
}
