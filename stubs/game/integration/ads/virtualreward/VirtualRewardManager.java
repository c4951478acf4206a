// Stand-in for the ads integration SDK's virtual reward: it keeps the reward id it is given.
package game.integration.ads.virtualreward;

import android.util.Log;

public class VirtualRewardManager {
    private static final VirtualRewardManager INSTANCE = new VirtualRewardManager();
    private int rewardId;

    public static VirtualRewardManager getInstance() {
        return INSTANCE;
    }

    public void setRewardId(int rewardId) {
        this.rewardId = rewardId;
        Log.i("VirtualReward", "rewardId=" + rewardId);
    }
}
