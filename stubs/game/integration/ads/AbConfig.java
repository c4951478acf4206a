// Stand-in for the ads integration SDK: the scene-ad settings its AB configuration gives.
package game.integration.ads;

public class AbConfig {
    private final long sceneInterval;
    private final boolean sceneOpen;
    private final int sceneLevel;

    public AbConfig(long sceneInterval, boolean sceneOpen, int sceneLevel) {
        this.sceneInterval = sceneInterval;
        this.sceneOpen = sceneOpen;
        this.sceneLevel = sceneLevel;
    }

    /** Seconds between two scene ads. */
    public long getSceneInterval() {
        return sceneInterval;
    }

    public boolean isSceneOpen() {
        return sceneOpen;
    }

    /** The lowest level that shows scene ads. */
    public int getSceneLevel() {
        return sceneLevel;
    }
}
