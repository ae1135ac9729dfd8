/*
 * CodecException raised by UtcTime, whose two-argument form yields "method - message".
 */
package unnamed;

public final class UtcTimeException extends CodecException {
    public UtcTimeException() {
        super();
    }

    public UtcTimeException(String message, String methodName) {
        super(message, methodName);
    }
}
