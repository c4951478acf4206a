// Stand-in for the ads integration SDK: told when an AB configuration has loaded.
package game.integration.ads;

public interface AbConfigListener {
    void onConfigLoaded(AbConfig abConfig);
}
