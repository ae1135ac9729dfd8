/*
 * Holds one HexBytes data value in a public field set by the constructor.
 */
package unnamed;

public final class X509Holder {

    public HexBytes data = null;

    public X509Holder(HexBytes data) {
        this.data = data;
    }
}
