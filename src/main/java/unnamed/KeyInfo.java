/*
 * Pairs a public KeyValue with a private KeyInfoData set by the constructor.
 */
package unnamed;

public final class KeyInfo {

    public KeyValue keyValue = null;

    private KeyInfoData retrieval = null;

    public KeyInfo(KeyValue keyValue, KeyInfoData retrieval) {
        this.keyValue = keyValue;
        this.retrieval = retrieval;
    }
}
