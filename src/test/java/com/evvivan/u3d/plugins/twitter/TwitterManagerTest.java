/*
 * Runs TwitterManager against a local TwitterApiStub that accepts token "token" and user "42". It
 * checks the bridge messages, which the UnityPlayer stub logs under tag Unity. Tasks queue on a
 * paused executor, so nothing runs until unity() runs them and then idles the main looper to
 * deliver their callbacks. The assertions rely on the messages arriving in submission order.
 */
package com.evvivan.u3d.plugins.twitter;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import twitterapi.TwitterApiStub;

@RunWith(RobolectricTestRunner.class)
public class TwitterManagerTest {
    private final PausedExecutorService background = new PausedExecutorService();
    private TwitterApiStub api;
    /**
     * Matches the stub's token and user id, so its calls pass the 401 and 403 checks.
     */
    private final TwitterManager twitter = new TwitterManager("token", "42");

    @Before
    public void setUp() throws Exception {
        api = new TwitterApiStub(0, "token", "42");
        // Port 0 lets the stub take a free port. The property makes send target it instead of the
        // real API.
        System.setProperty("twitter.api.url", api.url());
        // AsyncTask work goes to this executor, so it waits for runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void tearDown() {
        api.stop();
        // Cleared so the URL does not leak into other tests in the same JVM.
        System.clearProperty("twitter.api.url");
    }

    /** Runs the tasks to their callbacks and returns what Unity received. */
    private List<String> unity() {
        background.runAll();
        shadowOf(getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void tweetLikeRetweetAndDelete() {
        // The first posted tweet gets id 1, which the like, retweet and delete then use. The
        // delete is queued last so the actions still find the tweet.
        twitter.apiStringRequest("tweets", "{\"text\":\"hi\"}");
        twitter.apiAction("likes", "1");
        twitter.apiAction("retweets", "1");
        twitter.apiRequest("DELETE", "tweets/1", null);
        assertEquals(asList("TwitterUnityBridge.OnStringRequestSucceeded()",
                "TwitterUnityBridge.OnActionSucceeded()", "TwitterUnityBridge.OnActionSucceeded()",
                "TwitterUnityBridge.OnRequestSucceeded()"), unity());
    }

    @Test
    public void failuresReportTheirCause() {
        // The wrong token gives 401. Tweet 7 was never posted, so liking it gives 404.
        new TwitterManager("wrong", "42").apiStringRequest("tweets", "{\"text\":\"hi\"}");
        twitter.apiAction("likes", "7");
        // Runs these two while the server is up, so only the delete meets a closed port. ShadowLog
        // keeps earlier entries, so the final unity() returns all three messages.
        unity();
        api.stop();
        twitter.apiRequest("DELETE", "tweets/1", null);
        assertEquals(asList("TwitterUnityBridge.OnStringRequestFailed(401 Unauthorized)",
                "TwitterUnityBridge.OnActionFailed(404 Not Found)",
                "TwitterUnityBridge.OnRequestFailed(Connection refused)"), unity());
    }
}
