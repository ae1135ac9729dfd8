/*
 * Pairs two RsaComponent values, kept privately in the order given; KeyInfoData holds one.
 */
package unnamed;

public final class BoundPair {

    private RsaComponent first = null;

    private RsaComponent second = null;

    public BoundPair(RsaComponent firstely, RsaComponent second) {
        this.first = firstely;
        this.second = second;
    }
}
