package unnamed;

/**
 * Thrown when a block does not end in valid PKCS#7 padding.
 */
public final class PaddingException extends Exception {
    public PaddingException(String message) {
        super(message);
    }
}
