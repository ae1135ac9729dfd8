/*
 * Groups a signature's canonicalization method, signature method and reference Vector, and cannot
 * be built without references.
 */
package unnamed;

import java.util.Vector;

public final class SignedInfo {
    
    private CanonicalizationMethod canonicalization = null;
    
    private SignatureMethod signatureMethod = null;

    public Vector references = null;
    
    public SignedInfo(CanonicalizationMethod canonicalization, SignatureMethod signatureMethod, Vector references) throws ReferenceException {
        // An empty Vector throws ReferenceException before any field is set, so every SignedInfo
        // has at least one reference.
        if (references.size() <= 0) {
            throw new ReferenceException("references size is too small", "DSSignedInfo::DSSignedInfo");
        }
        this.canonicalization = canonicalization;
        this.signatureMethod = signatureMethod;
        this.references = references;
    }
}
