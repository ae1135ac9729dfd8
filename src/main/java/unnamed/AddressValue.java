/*
 * Holds one string; ServerTimeChecker parses it as the start time of a window.
 */
package unnamed;

public final class AddressValue {

    String value = new String("");

    public AddressValue(String src) {
        this.value = src;
    }
}
