package unnamed;

public final class KeyNameHolder {

    public HexBytes value = null;

    public KeyNameHolder(HexBytes value) {
        this.value = value;
    }
}
