package unnamed;

public final class ReferencePair {
   public RightsData keyRef = null;
   public Signature2 keyInfo = null;

   public ReferencePair(RightsData keyRef, Signature2 keyInfo) {
      this.keyRef = keyRef;
      this.keyInfo = keyInfo;
   }
}
