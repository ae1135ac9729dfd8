/*
 * Holds the start (target) and end (base) values ServerTimeChecker reads as a time window.
 */
package unnamed;

public final class Locator {

    AddressValue target = null;

    UriValue base = null;

    public Locator(AddressValue target, UriValue base) {
        this.target = target;
        this.base = base;
    }
}
