/*
 * Playback operations that a media controller can call: start, pause, seek, position, duration,
 * play state and a stepwise volume.
 */
package unnamed;

public interface PlayerControl
{

    public abstract void start();

    public abstract void seekTo(int i);

    public abstract void pause();

	public abstract void setVolumeStep(int step);

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract boolean isPlaying();

    public abstract int getVolumeStep();
}
