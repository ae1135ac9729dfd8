/*
 * Reads an ohdr full box: the encryption method, padding scheme, plain text length and three
 * 2-byte lengths, then the content id, rights issuer URL and textual headers that those lengths
 * size. Each field is read in file order and fails with an IOException if it is short or out of
 * range. Whatever remains inside the declared size is then read as generic child boxes.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Vector;

public final class OhdrBox extends FullBox {
    /**
     * Public like contentId, while the remaining parsed fields are private to this class.
     */
    public byte[] encryptionMethod = new byte[1];
    private byte[] paddingScheme = new byte[1];
    private byte[] plainTextLength = new byte[8];
    private byte[] contentIdLength = new byte[2];
    private byte[] rightsIssuerUrlLength = new byte[2];
    private byte[] textualHeadersLength = new byte[2];
    public byte[] contentId = null;
    private byte[] rightsIssuerUrl = null;
    private byte[] textualHeaders = null;
    /**
     * Stays null when the fixed and variable fields fill the declared size.
     */
    Box[] children = null;

    @Override
    public final long readBox(DcfInputStream in) throws IOException {
        long len = super.readBox(in);

        if (getType().compareTo("ohdr") != 0) {
            throw new IOException("type mismatch, OHDRBox@readBox");
        }

        if (in.read(encryptionMethod) != encryptionMethod.length) {
            throw new IOException("read encryption method fail, OHDRBox@readBox");
        }

        // The accepted values are 0, 1 and 2.
        if (encryptionMethod[0] < 0 || encryptionMethod[0] > 2) {
            throw new IOException("wrong encryption method, OHDRBox@readBox");
        }

        if (in.read(paddingScheme) != paddingScheme.length) {
            throw new IOException("read padding scheme fail, OHDRBox@readBox");
        }

        // Only 0 and 1 are accepted.
        if (paddingScheme[0] < 0 || paddingScheme[0] > 1) {
            throw new IOException("wrong padding scheme, OHDRBox@readBox");
        }

        // Read so the stream stays aligned, but its value is not checked here.
        if (in.read(plainTextLength) != plainTextLength.length) {
            throw new IOException("read plain text length fail, OHDRBox@readBox");
        }

        if (in.read(contentIdLength) != contentIdLength.length) {
            throw new IOException("read content id length fail, OHDRBox@readBox");
        }

        if (in.read(rightsIssuerUrlLength) != rightsIssuerUrlLength.length) {
            throw new IOException("read rights issuer url length fail, OHDRBox@readBox");
        }

        if (in.read(textualHeadersLength) != textualHeadersLength.length) {
            throw new IOException("read textual headers length fail, OHDRBox@readBox");
        }

        // The fixed fields add 16 bytes, so with a 12-byte full header len is 28 here.
        len = len + encryptionMethod.length + paddingScheme.length + plainTextLength.length +
                contentIdLength.length + rightsIssuerUrlLength.length + textualHeadersLength.length;

        // A signed 2-byte value, so 00 05 reads 5 content id bytes, while 0x8000 and above is
        // negative and leaves the field null.
        int tmpSize = new BigInteger(contentIdLength).intValue();
        if (tmpSize > 0) {
            contentId = new byte[tmpSize];
            if (in.read(contentId) != contentId.length) {
                throw new IOException("read content id fail, OHDRBox@readBox");
            }

            len += contentId.length;
        }

        tmpSize = new BigInteger(rightsIssuerUrlLength).intValue();
        if (tmpSize > 0) {
            rightsIssuerUrl = new byte[tmpSize];
            if (in.read(rightsIssuerUrl) != rightsIssuerUrl.length) {
                throw new IOException("read rights issuer url fail, OHDRBox@readBox");
            }

            len += rightsIssuerUrl.length;
        }

        tmpSize = new BigInteger(textualHeadersLength).intValue();
        if (tmpSize > 0) {
            textualHeaders = new byte[tmpSize];
            if (in.read(textualHeaders) != textualHeaders.length) {
                throw new IOException("read textual headers fail, OHDRBox@readBox");
            }

            len += textualHeaders.length;
        }

        // A mismatch is only logged, and the leftover check below handles a declared size larger
        // than len.
        if (len != getSize()) {
            Log2.logInfo("len = " + Long.toString(len) + ", box size = " +
                    Long.toString(getSize()) + ", OHDRBox@readBox");
        }

        // Leftover space up to the box end is read as generic boxes, each payload skipped. An
        // IOException is swallowed, and the boxes read so far become children.
        if (getSize() - len > 0) {
            Vector boxes = new Vector();

            try {
                // For a size of 100 with len 80, a child of size 20 adds its 8 header bytes and
                // skips 12, reaching 100.
                while (getSize() - len > 0) {
                    Box box = new Box();
                    // A generic Box reads its own header here, since nothing was supplied through
                    // setHeader.
                    len += box.readBox(in);
                    // Clamps a negative payload size to 0 so that the skip never goes backwards.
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
