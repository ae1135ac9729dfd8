package unnamed;

public final class AlgorithmHolder {

    private AlgorithmUri algorithm = null;

    public AlgorithmHolder(AlgorithmUri algorithm) {
        this.algorithm = algorithm;
    }
}
