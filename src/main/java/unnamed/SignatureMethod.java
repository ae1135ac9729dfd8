/*
 * Wraps one AlgorithmUri, kept privately as passed, null included.
 */
package unnamed;

public final class SignatureMethod {

    private AlgorithmUri algorithm = null;

    public SignatureMethod(AlgorithmUri algorithm) {
        this.algorithm = algorithm;
    }
}
