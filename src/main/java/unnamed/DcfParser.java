/*
 * Walks the top-level boxes of a file by reading each 8-byte header, choosing a box class from its
 * type and letting that class consume the rest. Boxes of type ftyp and gsim are only validated,
 * odrm boxes are collected in boxes, and mdri fills the single mdriBox. The odrb child of mdriBox
 * gives the rights data as a file range. parse must run first, and getRightsStream then reopens
 * the file for that range.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class DcfParser {
    private Box currentBox = null;
    public Vector boxes = new Vector();
    private MdriBox mdriBox = new MdriBox();
    private File file = null;

    public DcfParser(String path) {
        file = new File(path);
    }

    public final boolean parse() {
        DcfInputStream in = null;
        // Becomes true only once an odrm or mdri box has been read and no IOException follows.
        boolean ret = false;
        try {
            in = new DcfInputStream(file);

            byte[] header = new byte[8];
            long result = 0;

            // Each box must consume exactly its own bytes, or the next header is read from the
            // middle of it.
            while ((result = in.read(header)) > 0) {
                if (new String(header, 4, header.length - 4)
                        .compareTo("ftyp") == 0) {
                    currentBox = new FtypBox();

                    currentBox.setHeader(header);
                    currentBox.readBox(in);
                } else if (new String(header, 4, header.length - 4)
                        .compareTo("gsim") == 0) {
                    currentBox = new GsimBox();

                    currentBox.setHeader(header);
                    currentBox.readBox(in);
                } else if (new String(header, 4, header.length - 4)
                        .compareTo("odrm") == 0) {
                    OdrmBox odrmBox = new OdrmBox();

                    odrmBox.setHeader(header);
                    odrmBox.readBox(in);
                    boxes.add(odrmBox);
                    ret = true;
                } else if (new String(header, 4, header.length - 4)
                        .compareTo("mdri") == 0) {
                    mdriBox.setHeader(header);
                    mdriBox.readBox(in);
                    ret = true;
                } else {
                    in.close();
                    in = null;
                    // Any unknown type ends parsing with false, even after earlier boxes
                    // succeeded.
                    throw new IOException("unknown type, DCFParser@DCFParser");
                }

            }
        } catch (IOException e) {
            ret = false;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                }
            }
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex1) {
                }
            }

        }

        return ret;
    }

    public final InputStream getRightsStream() {
        Vector boxes = mdriBox.children;

        for (int i = 0; i < boxes.size(); i++) {
            if (((Box) boxes.get(i)).getType().compareTo("odrb") == 0) {
                try {
                    OdrbBox odrb = (OdrbBox) boxes.get(i);

                    // Opens a fresh stream over the recorded range, so it works after parse has
                    // closed its own.
                    return new DcfInputStream(odrb.file, odrb.dataStart, odrb.dataEnd);
                } catch (IOException e) {
                }
            }
        }
        // Null when no odrb child exists, which includes the case before parse, or when the file
        // can't be opened.
        return null;
    }

    public final int getRightsLength() {
        int contentLen = 0;

        Vector boxes = mdriBox.children;

        for (int i = 0; i < boxes.size(); i++) {
            if (((Box) boxes.get(i)).getType().compareTo("odrb") == 0) {
                OdrbBox odrb = (OdrbBox) boxes.get(i);
                // The range length cast to int: dataStart 40 and dataEnd 1064 give 1024.
                contentLen = (int) (odrb.dataEnd - odrb.dataStart);
                return contentLen;
            }
        }
        return contentLen;
    }
}
