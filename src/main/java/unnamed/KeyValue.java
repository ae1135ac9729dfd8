/*
 * Holds one X509Holder in a public field set by the constructor.
 */
package unnamed;

public final class KeyValue {
    
    public X509Holder x509 = null;
    
    public KeyValue(X509Holder x509) {
        this.x509 = x509;
    }
}
