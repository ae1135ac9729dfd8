/*
 * Holds one string in a public field, set from the constructor argument.
 */
package unnamed;

public final class TextValue {

    public String text = null;

    public TextValue(String src) {
        this.text = src;
    }
}
