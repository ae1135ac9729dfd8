/*
 * Keeps the passed AlgorithmUri in a private field, null included.
 */
package unnamed;

public final class Transform {

    private AlgorithmUri algorithm = null;

    public Transform(AlgorithmUri algorithm) {
        this.algorithm = algorithm;
    }
}
