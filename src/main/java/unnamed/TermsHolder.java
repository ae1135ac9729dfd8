package unnamed;

/**
 * Wraps a single AlgorithmUri, which may be null, in a private field.
 */
public final class TermsHolder {

        private AlgorithmUri terms = null;

        public TermsHolder(final AlgorithmUri terms) {
            this.terms = terms;
        }

    }
