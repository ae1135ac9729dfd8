/*
 * IOException with a message and an optional cause that getCause returns; the one-argument
 * constructor leaves it null.
 */
package unnamed;

import java.io.IOException;

public final class Asn1Exception extends IOException {
   private Throwable cause;

   Asn1Exception(String msg) {
      super(msg);
   }

   Asn1Exception(String msg, Throwable e) {
      super(msg);
      this.cause = e;
   }

   @Override
   public final Throwable getCause() {
      return this.cause;
   }
}
