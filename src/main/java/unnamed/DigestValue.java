/*
 * Holds one HexBytes digest value in a public field that may be null.
 */
package unnamed;

public final class DigestValue {

    public HexBytes value = null;

    public DigestValue(HexBytes value) {
        this.value = value;
    }
}
