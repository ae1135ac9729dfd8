/*
 * Holds one string; ServerTimeChecker.hasReference matches references against it exactly.
 */
package unnamed;

public class TextNode {

    public String text = null;

    public TextNode(String text) {
        this.text = text;
    }
}
