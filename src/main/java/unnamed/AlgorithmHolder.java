package unnamed;

public final class AlgorithmHolder {

    private UriValue2 algorithm = null;

    public AlgorithmHolder(UriValue2 algorithm) {
        this.algorithm = algorithm;
    }
}
