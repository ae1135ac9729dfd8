/*
 * Bundles a SignedDocument with a TimeCheckerHolder, whose ServerTimeChecker runs the time check.
 */
package unnamed;

public final class DocumentBundle {

    public SignedDocument document = null;

    public TimeCheckerHolder checker = null;

    public DocumentBundle(SignedDocument document, TimeCheckerHolder timeChecker) {
        this.document = document;
        this.checker = timeChecker;
    }
}
