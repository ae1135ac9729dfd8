package unnamed;

public final class UriValue2 {
   private String value = null;

   public UriValue2(String value) {
      this.value = value;
   }
}
