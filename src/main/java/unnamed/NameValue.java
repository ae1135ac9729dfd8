/*
 * Holds the string ServerTimeChecker compares with "yes" to allow offline time checks.
 */
package unnamed;

public final class NameValue {

    String text = new String("");

    public NameValue(String src) {
        this.text = src;
    }
}
