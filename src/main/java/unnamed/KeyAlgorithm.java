package unnamed;

public final class KeyAlgorithm {

    private UriValue2 algorithm = null;

    public KeyAlgorithm(UriValue2 algorithm) {
        this.algorithm = algorithm;
    }
}
