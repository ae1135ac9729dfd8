/*
 * Drives the media controller's timed work on the handler's thread. The update message refreshes
 * the progress and schedules itself again while the controller is shown, not seeking and the media
 * is playing. The hide message hides the controller view and stops those updates. SeekBarListener
 * and the hide paths in other listeners remove pending update messages, so the loop stops until
 * someone sends a new one.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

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

        case CustomMediaController.HANDLER_ACTION_UPDATE:
            // updateProgress() returns a position, which is used to line up the next tick.
            int where = controller.updateProgress();
            // The loop only continues while all three hold; otherwise no new message is posted and
            // updates stop.
            if(!controller.seeking && controller.visible && controller.playback.isPlaying())
            {
                Message message1 = obtainMessage(CustomMediaController.HANDLER_ACTION_UPDATE);
                // The delay lands the next update on the next whole 1000; for example, where =
                // 12345 gives 1000 - 345 = 655.
                sendMessageDelayed(message1, 1000 - where % 1000);
                return;
            }
            break;

        case CustomMediaController.HANDLER_ACTION_HIDE:
            // hide the controller
            if(controller.anchorView != null && controller.visible)
            {
                try
                {
                    // Pending updates are removed first, so a queued update cannot reschedule
                    // itself after the view is hidden.
                    controller.handler.removeMessages(CustomMediaController.HANDLER_ACTION_UPDATE);
                    controller.setVisibility(View.GONE);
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
