/*
 * Checked exception whose two-argument form prefixes the method name, giving for example
 * "UTCTime@UTCTime - invalid format".
 */
package unnamed;

public class CodecException extends Exception {
    public CodecException() {
        super();
    }

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, String methodName) {
        super(methodName + " - " + message);
    }
}
