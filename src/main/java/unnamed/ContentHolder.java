/*
 * Holds one HexBytes content value in a public field set by the constructor.
 */
package unnamed;

public final class ContentHolder {

    public HexBytes content = null;

    public ContentHolder(HexBytes content) {
        this.content = content;
    }
}
