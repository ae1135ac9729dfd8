package unnamed;

/**
 * Wraps a single UriValue2, which may be null, in a private field.
 */
public final class TermsGroup {

        private UriValue2 terms = null;

        public TermsGroup(final UriValue2 terms) {
            this.terms = terms;
        }
    }
