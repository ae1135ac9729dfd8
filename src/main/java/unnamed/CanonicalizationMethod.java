package unnamed;

/**
 * Wraps a single AlgorithmUri, which may be null, in a private field.
 */
public final class CanonicalizationMethod {

        private AlgorithmUri terms = null;

        public CanonicalizationMethod(final AlgorithmUri terms) {
            this.terms = terms;
        }

    }
