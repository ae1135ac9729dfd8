package unnamed;

public final class KeyAlgorithm {

    private AlgorithmUri algorithm = null;

    public KeyAlgorithm(AlgorithmUri algorithm) {
        this.algorithm = algorithm;
    }
}
