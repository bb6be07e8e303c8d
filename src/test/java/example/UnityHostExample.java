/*
 * Plays the Unity host by hand. It builds a set-up activity, streams every log entry to standard
 * output, then calls each plug-in as a game would. The run prints the device id twice, the ad
 * stub's log for a served and an unserved pid, and the bridge messages for a Twitter session.
 * Nothing is asserted, so the run fails only if a call throws.
 */
package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.caltatro.util.DeviceInfo;
import com.duapps.ad.unitybridge.InterstitialAdBridge;
import com.duapps.ad.unitybridge.UnityBridge;
import com.evvivan.u3d.plugins.twitter.TwitterManager;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import twitterapi.TwitterApiStub;

/**
 * Does Unity's part: an activity, UnityPlayer.currentActivity, the logs on standard output, and
 * each plug-in called as a game would. Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private final PausedExecutorService background = new PausedExecutorService();

    @Test
    public void run() throws Exception {
        // Echoing ShadowLog to System.out is what makes the DuAd and Unity log entries visible.
        ShadowLog.stream = System.out;
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("GetUUID() = " + DeviceInfo.GetUUID());
        // The second call shows that the id stays the same between calls.
        System.out.println("GetUUID() again = " + DeviceInfo.GetUUID());

        // As in UnityBridgeTest, 131001 is served and 131999 ends in no fill.
        for (int pid : new int[] {131001, 131999}) {
            System.out.println("interstitial ad, pid " + pid + ":");
            InterstitialAdBridge ad = UnityBridge.getInstance().newInterstitialAdBridge(InterstitialAdBridge.AD_TYPE_SCREEN, pid);
            ad.show();
            ad.fill();
            ad.close();
            ad.destroy();
        }

        TwitterApiStub api = new TwitterApiStub(0, "access-token", "2244994945");
        System.setProperty("twitter.api.url", api.url());
        // Set before the first Twitter call, so its tasks wait here until runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
        TwitterManager twitter = new TwitterManager("access-token", "2244994945");
        // Running with -Dtweet=... replaces the text. JSONObject builds the body, so quotes in the
        // text are escaped.
        String text = System.getProperty("tweet", "Hello from the game");
        System.out.println("tweet " + JSONObject.quote(text) + ", like and retweet it, delete it, like a missing tweet:");
        twitter.apiStringRequest("tweets", new JSONObject().put("text", text).toString());
        twitter.apiAction("likes", "1");
        twitter.apiAction("retweets", "1");
        twitter.apiRequest("DELETE", "tweets/1", null);
        // The tweet was deleted just before, so this like gets 404 and OnActionFailed(404 Not
        // Found).
        twitter.apiAction("likes", "1");
        background.runAll();
        // Idling the main looper delivers the task callbacks, which log the bridge messages. The
        // server is stopped only after that.
        shadowOf(getMainLooper()).idle();
        api.stop();
    }
}
