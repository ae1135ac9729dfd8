/*
 * Reads a file, or a window of it, while tracking the absolute file position that box parsers read
 * through the public position field. Reads stop at endOffset but skip does not, so callers that
 * skip must check bounds themselves.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class DcfInputStream extends InputStream {
    public File file = null;
    public long position = 0;
    private long startOffset = 0;
    private long endOffset = 0;
    private InputStream stream = null;

    public DcfInputStream(File file) throws FileNotFoundException {
        if (file == null) {
            throw new NullPointerException(
                    "file is null, DCFInputStream@DCFInputStream");
        }
        stream = new FileInputStream(file);
        this.file = file;
        startOffset = 0;
        position = 0;
        endOffset = file.length();
    }

    public DcfInputStream(File file, long offset, long len) throws IOException {
        if (file == null) {
            throw new NullPointerException(
                    "file is null, DCFInputStream@DCFInputStream");
        }

        if (offset < 0 || len < 0) {
            throw new IndexOutOfBoundsException(
                    "the input position is less than zero or bigger than file size, " +
                    "DCFInputStream@DCFInputStream");
        }

        // The third argument acts as an absolute end offset, because position counts from the
        // start of the file, and getRightsStream passes dataEnd. With offset 100 and 150, bytes
        // 100 to 149 are readable, and the end is clamped to the file length.
        long end = (len > file.length()) ? file.length() : len;

        stream = new FileInputStream(file);
        // Position holds the count that skip actually passed, which can be less than offset.
        position = stream.skip(offset);
        this.file = file;
        startOffset = offset;
        endOffset = end;
    }

    @Override
    public final int available() {
        return (int) (endOffset - position);
    }

    @Override
    public final void close() throws IOException {
        if (stream != null) {
            stream.close();
            // Nulling the stream makes repeated close calls harmless and makes later reads throw.
            stream = null;
        }
    }

    @Override
    public final int read() throws IOException {
        byte[] b = new byte[1];

        int c = read(b, 0, b.length);

        // Masks the byte to 0..255 so that a byte of 0xFF is not mistaken for end of stream.
        return ((c < 0) ? -1 : (int) b[0] & 0xff);
    }

    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read(byte[] b, int off, int len) throws IOException {
        int count = 0;

        if (b == null) {
            throw new NullPointerException();
        } else if (off < 0 || len < 0 || len > b.length - off) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return count;
        } else if (stream == null) {
            throw new IOException(
                    "inputstream is null, DCFInputStream@read");
        }

        if (position >= endOffset) {
            return -1;
        }

        // Clamps the request at the window end: at position 95 with endOffset 100, a read of 10
        // asks for 5.
        if ((position + len) >= endOffset) {
            len = (int) (endOffset - position);
        }

        count = stream.read(b, off, len);

        if (count > 0) {
            position += count;
        }

        return count;
    }

    @Override
    public final long skip(long n) throws IOException {
        long count = 0;

        if (stream != null) {
            count = stream.skip(n);
            // Not limited by endOffset, and once position passes it, read returns -1.
            position += count;
        }

        return count;
    }
}
