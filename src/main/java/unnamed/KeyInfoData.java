/*
 * Holds one BoundPair of RsaComponent values, set once by the constructor.
 */
package unnamed;

public final class KeyInfoData {

    private BoundPair pair = null;

    public KeyInfoData(BoundPair pair) {
        this.pair = pair;
    }
}
