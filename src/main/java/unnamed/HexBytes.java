/*
 * Strips spaces from the text and decodes it as Base64, and toBytes returns null when decoding
 * fails.
 */
package unnamed;

import org.bouncycastle.util.encoders.Base64;

public final class HexBytes {
    private String hex = "";

    public HexBytes(String text) {
        hex = text.replaceAll(" ", "");
    }

    public final byte[] toBytes() {
        byte[] bytes = null;
        try {

            bytes = Base64.decode(hex);
        } catch (Exception e) {
        }

        return bytes;
    }
}
