package unnamed;

/**
 * The storage side of the key card. Stand-in: no storage-backed card is present, so getInstance
 * finds no card and KeyCardFactory falls back to the key card reader.
 */
final class CardStorage {
    static KeyCard getInstance(String path) {
        return null;
    }
}
