/*
 * Holds one public string, set from the constructor argument, possibly null.
 */
package unnamed;

public final class NameHolder {

    public String text = null;

    public NameHolder(String text) {
        this.text = text;
    }
}
