package unnamed;

/**
 * Key table of the key card's key hierarchy (SecureBlob.deriveKey). Its entries are secret key
 * material and are not reconstructed: the table has no entries, and lookup answers null, so no
 * card key can be derived.
 */
final class KeyTableThree {
    static byte[] lookup(int index, int bitNumber) {
        return null;
    }
}
