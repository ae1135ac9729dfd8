/*
 * Wraps one HexBytes value, possibly null, in a private field.
 */
package unnamed;

public final class RsaComponent {

        private HexBytes value = null;

        public RsaComponent( final HexBytes value) {
            this.value = value;
        }
    }
