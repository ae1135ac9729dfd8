/*
 * Holds one string; ServerTimeChecker parses it as the end time of a window.
 */
package unnamed;

public final class UriValue {

    String value = new String("");

    public UriValue(String src) {
        value = src;
    }
}
