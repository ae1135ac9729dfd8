/*
 * Formats bytes as two lowercase hex digits each, and gives an empty string for null.
 */
package unnamed;

public final class HexUtils {
    public static String toHex(byte[] bytes) {
        String hex = "";
        if (bytes == null) {
            hex = "";
        } else {
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Addition binds before &, so negative bytes are masked with 255 and others with
                // 127: -1 gives ff and 5 gives 05.
                int val = bytes[i] & 0x7F + (bytes[i] >= 0 ? 0 : 128);
                String val2 = (val < 16) ? "0" : "";
                result.append(val2 + Integer.toHexString(val));
            }

            hex = result.toString();
        }
        return hex;
    }
}
