package unnamed;

/**
 * Wraps a single UriValue2, which may be null, in a private field.
 */
public final class TermsHolder {

        private UriValue2 terms = null;

        public TermsHolder(final UriValue2 terms) {
            this.terms = terms;
        }

    }
