package unnamed;

/**
 * Wraps a single AlgorithmUri, which may be null, in a private field.
 */
public final class TermsGroup {

        private AlgorithmUri terms = null;

        public TermsGroup(final AlgorithmUri terms) {
            this.terms = terms;
        }
    }
