package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.beldarex.gsimusic.CustomMediaController;

public final class ControllerHandler extends Handler
{

    final CustomMediaController controller;

    public ControllerHandler(CustomMediaController customMediaController)
    {
        super();
        controller = customMediaController;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 2: // '\002'
            int where = controller.updateProgress();
            if(!controller.seeking && controller.visible && controller.playback.isPlaying())
            {
                Message message1 = obtainMessage(2);
                sendMessageDelayed(message1, 1000 - where % 1000);
                return;
            }
            break;

        case 1: // '\001'
            // hide the controller
            if(controller.anchorView != null && controller.visible)
            {
                try
                {
                    controller.handler.removeMessages(2);
                    controller.setVisibility(8);
                }
                catch(IllegalArgumentException e)
                {
                    Log.w("MediaController", "already removed");
                }
                controller.visible = false;
            }
            break;
        }
    }
}
