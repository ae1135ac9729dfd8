package unnamed;

/**
 * Wraps a single AlgorithmUri, which may be null, in a private field.
 */
public final class DigestMethod {

        private AlgorithmUri terms = null;

        public DigestMethod(final AlgorithmUri terms) {
            this.terms = terms;
        }
    }
