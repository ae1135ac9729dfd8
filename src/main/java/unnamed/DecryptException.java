package unnamed;

/**
 * Thrown when a secure blob is malformed or its cipher key or decryptor cannot be made.
 */
public final class DecryptException extends Exception {
    public DecryptException(String message) {
        super(message);
    }
}
