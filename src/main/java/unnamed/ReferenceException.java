/*
 * CodecException subtype for reference errors, such as a SignedInfo built with no references.
 */
package unnamed;

public final class ReferenceException extends CodecException {
    
    public ReferenceException() {
        super();
    }
    
    public ReferenceException(String text, String source) {
        super(text, source);
    }
}
