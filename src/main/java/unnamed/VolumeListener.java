package unnamed;

/**
 * Receives the steps and levels of a VolumePanel: one step up or down from the D-pad, or a level
 * from 0 to 10 from a touch.
 */
public interface VolumeListener {
    void volumeUp();
    void volumeDown();
    void setVolume(int level);
}
