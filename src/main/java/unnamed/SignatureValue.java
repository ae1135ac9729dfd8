/*
 * Holds one HexBytes content value in a public field set by the constructor.
 */
package unnamed;

public final class SignatureValue {
    
    public HexBytes content = null;

    public SignatureValue(HexBytes content) {
        this.content = content;
    }
}
