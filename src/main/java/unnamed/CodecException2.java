package unnamed;

import java.io.IOException;

public final class CodecException2 extends IOException {
   private Throwable cause;

   CodecException2(String msg) {
      super(msg);
   }

   CodecException2(String msg, Throwable e) {
      super(msg);
      this.cause = e;
   }

   @Override
   public final Throwable getCause() {
      return this.cause;
   }
}
