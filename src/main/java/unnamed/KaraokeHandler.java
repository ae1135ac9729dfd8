/*
 * Handles the result message of a karaoke lyrics parse. It clears the low status bit and records
 * the masked status as the previous one. Then, for outcome -1 or 0, it calls clearParseKaraThread,
 * and it marks lyrics present only for 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldarex.common.GSiDataSource;

final class KaraokeHandler extends Handler
{
    final KaraokeParserThread  parserThread;
    
    KaraokeHandler(final KaraokeParserThread parserThread)
    {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // messages are handled there.
        super();
        this.parserThread = parserThread;
    }
    
    @Override
    public final void handleMessage(final Message message)
    {
        // Masking with 0b00001110 keeps bits 1 to 3 and clears bit 0 and every higher bit. For
        // example, 23 (0b10111) becomes 6 (0b0110), and that masked value is what is stored as the
        // previous status next.
        GSiDataSource.setLyricsStatus(GSiDataSource.getLyricsStatusValue() & 0b00001110);
        
        GSiDataSource.setPrevLyricsStatus(GSiDataSource.getLyricsStatusValue());
        
        switch (message.what)
        {
        case -1:
            GSiDataSource.clearParseKaraThread();
            Log.d("KaraParser", "karaoke prase fail!");
            break;
        case 0:
            GSiDataSource.markLyricsPresent();
            GSiDataSource.clearParseKaraThread();
            Log.d("KaraParser", "karaoke prase success");
            break;
        default:
            break;
        }
        super.handleMessage(message);
    }
}
