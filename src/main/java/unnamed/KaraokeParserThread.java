/*
 * Parses the karaoke file on its own thread with a message loop. The outcome is reported as a
 * message to the handler it registers with GSiDataSource.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.beldarex.common.GSiDataSource;

public final class KaraokeParserThread extends Thread {
   @Override
   public final void run() {
      // Gives this thread a message queue; Looper.loop() throws without it.
      Looper.prepare();
      GSiDataSource.setParseKaraHandler(new KaraokeHandler(this));
      Log.d("KaraParser", "karaoke openMeKala");
      boolean parsed = GSiDataSource.parseKaraokeFile();
      // message code: 0 on success, -1 on failure
      byte what = 0;
      if(parsed) {
         what = 0;
      } else {
         what = -1;
      }

      // The byte widens to int, so failure arrives as what == -1. The message waits in the queue
      // until a loop drains it.
      Message message = Message.obtain(GSiDataSource.getParseKaraHandler(), what);
      GSiDataSource.getParseKaraHandler().sendMessage(message);
      Looper.loop();
   }
}
