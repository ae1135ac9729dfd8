/*
 * Holds one ServerTimeChecker in a public field, the form in which DocumentBundle carries it.
 */
package unnamed;

public final class TimeCheckerHolder {

    public ServerTimeChecker checker = null;

    public TimeCheckerHolder(ServerTimeChecker timeChecker) {
        this.checker = timeChecker;
    }
}
