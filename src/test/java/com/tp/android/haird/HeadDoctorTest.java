/*
 * Robolectric tests of the HeadDoctor activity against the Chartboost, AdMob, Flurry, Tapjoy and
 * SpreadApi classes shown alongside. PubShareService's native methods are replaced by a shadow
 * that records what would reach the game. Each test starts the activity through launch, then
 * drives it through the GameHandlerInterface it registers or through its own methods and
 * lifecycle, and checks views, dialogs and the recorded lists. Dialogs are told apart by title:
 * the AdMob and Chartboost interstitials carry the network's name, and the promotion alert carries
 * the promoted app's name. Work posted to the main looper runs only on idle(), so tests call it
 * before checking such effects.
 */
package com.tp.android.haird;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.flurry.android.FlurryAgent;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.tapjoy.TapjoyConnect;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HeadDoctorTest.ShadowPubShareService.class)
public class HeadDoctorTest {
    /**
     * Static so the shadow's methods can reach them without a test instance; cleared before each
     * test so records never carry over.
     */
    static final List<Integer> coins = new ArrayList<>();
    static final List<String> rewards = new ArrayList<>();
    /**
     * Package name of the promoted app, used both for the install check and in the expected reward
     * string.
     */
    static final String APP_ID = "com.example.promoted";

    /** Records what reaches the native game. */
    @Implements(PubShareService.class)
    public static class ShadowPubShareService {
        @Implementation
        protected void nativeChangeTotalMoney(int money) {
            // One entry per changeTotalMoney call, in call order, holding the amount credited.
            coins.add(money);
        }

        @Implementation
        protected void nativeDidReceiveRewardResponse(boolean success, String iconUrl, String appName, String appAddress, String appID, String appLocalUrl) {
            // Joins the six arguments with spaces, so a whole reward becomes one string that a
            // test can compare.
            rewards.add(String.join(" ", String.valueOf(success), iconUrl, appName, appAddress, appID, appLocalUrl));
        }

        @Implementation
        protected void nativeDidFailToReceiveRewardResponse() {
            rewards.add("failed");
        }
    }

    @Before
    public void clear() {
        coins.clear();
        rewards.clear();
        // The SpreadApi singleton outlives a test, so a promotion set by promote() would otherwise
        // be offered in the next one.
        SpreadApi.getInstance().promotion = null;
    }

    /** Starts HeadDoctor as its launcher would, on a device that reports GL ES 2.0. */
    static ActivityController<HeadDoctor> launch() {
        ConfigurationInfo info = new ConfigurationInfo();
        // Major version in the upper 16 bits and minor in the lower, so 0x20000 is 2.0.
        info.reqGlEsVersion = 0x20000;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(info);
        // setup() runs create, start, postCreate, resume and visible, so every test begins after
        // the first onResume.
        return Robolectric.buildActivity(HeadDoctor.class).setup();
    }

    static GameHandlerInterface game() {
        return PubShareService.getInstance().getGameHandler();
    }

    static void idle() {
        // Runs the tasks already due on the main looper without moving the clock.
        shadowOf(getMainLooper()).idle();
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String shownAd() {
        // Converts the CharSequence title to a String so it can be compared with a literal.
        return String.valueOf(shadowOf(latestAlert()).getTitle());
    }

    static void promote() {
        SpreadApi.getInstance().promotion = new GSpreadRewardDownloadDO("icon.png",
                new GSpreadRewardDownloadDO.NormalDO("Promoted", "market://details?id=" + APP_ID, APP_ID, "promoted://"));
    }

    static int rule(HeadDoctor activity, int verb) {
        // Reads one rule from the banner's RelativeLayout params: RelativeLayout.TRUE when that
        // alignment is set, 0 when it is not.
        return ((RelativeLayout.LayoutParams) activity.adView.getLayoutParams()).getRules()[verb];
    }

    @Test
    public void startRegistersTheGameHandlerAndPutsTheBannerTopRightOverTheGame() {
        HeadDoctor activity = launch().get();
        assertSame(activity, game());
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Cocos2dxActivity's content is a FrameLayout whose first child is the view returned by
        // onCreateView.
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        // The banner's own container is added straight to the content view, beside the game frame.
        assertSame(content, activity.adView.getParent().getParent());
        assertEquals(RelativeLayout.TRUE, rule(activity, RelativeLayout.ALIGN_PARENT_TOP));
        assertEquals(RelativeLayout.TRUE, rule(activity, RelativeLayout.ALIGN_PARENT_RIGHT));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deviceBelowGles20Finishes() {
        // Only create() runs and launch's GL ES configuration is never set, so onCreate is
        // expected to finish the activity at once.
        assertTrue(Robolectric.buildActivity(HeadDoctor.class).create().get().isFinishing());
    }

    @Test
    public void flurrySessionIsOpenFromStartToStop() {
        ActivityController<HeadDoctor> controller = launch();
        assertTrue(FlurryAgent.sessionOpen);
        // Passing through pause to stop must end the session that start opened.
        controller.pause().stop();
        assertFalse(FlurryAgent.sessionOpen);
    }

    @Test
    public void gameShowsHidesAndMovesTheBanner() throws Exception {
        HeadDoctor activity = launch().get();
        // Called on the main thread, so the change is checked without idle().
        game().showAD(false);
        assertEquals(View.INVISIBLE, activity.adView.getVisibility());
        // Called from a worker thread: get() waits until showAD returns, and idle() then runs
        // whatever it posted, after which the banner must be visible.
        Executors.newSingleThreadExecutor().submit(() -> game().showAD(true)).get();
        idle();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());

        game().setADLayoutUp(false);
        idle();
        float density = activity.getResources().getDisplayMetrics().density;
        // 320 by 50 dp scaled by density: at 1.5 this is 480 by 75 pixels, truncated by the int
        // cast.
        assertEquals((int) (320 * density), activity.adView.getLayoutParams().width);
        assertEquals((int) (50 * density), activity.adView.getLayoutParams().height);
        assertEquals(RelativeLayout.TRUE, rule(activity, RelativeLayout.ALIGN_PARENT_BOTTOM));
        assertEquals(RelativeLayout.TRUE, rule(activity, RelativeLayout.ALIGN_PARENT_RIGHT));
        // Moving down must remove the top rule, not only add the bottom one.
        assertEquals(0, rule(activity, RelativeLayout.ALIGN_PARENT_TOP));

        game().setADLayoutUp(true);
        idle();
        assertEquals(RelativeLayout.TRUE, rule(activity, RelativeLayout.ALIGN_PARENT_TOP));
    }

    @Test
    public void gameShowsAnInterstitial() {
        launch();
        game().loadADInterstritial();
        // Either network may serve this request, so either title passes.
        assertTrue(List.of("AdMob", "Chartboost").contains(shownAd()));
    }

    @Test
    public void chartboostWithNothingCachedFallsBackToAdMobAndCachesAgain() {
        HeadDoctor activity = launch().get();
        // Uses up any interstitial cached at launch, so Chartboost is left with none.
        Chartboost.sharedChartboost().showInterstitial();
        activity.showChartboost();
        assertEquals("AdMob", shownAd());
        // The fallback must also ask Chartboost to cache a new interstitial.
        assertTrue(Chartboost.sharedChartboost().hasCachedInterstitial());
    }

    @Test
    public void usedUpAdMobFallsBackToChartboostAndLoadsAnew() {
        HeadDoctor activity = launch().get();
        // AdMob was loaded at launch, so the first call shows it and show() marks it unloaded. The
        // second call finds it unloaded, shows Chartboost and reloads AdMob, so the third call
        // shows AdMob again.
        activity.showAdmobInterstritial();
        assertEquals("AdMob", shownAd());
        activity.showAdmobInterstritial();
        assertEquals("Chartboost", shownAd());
        activity.showAdmobInterstritial();
        assertEquals("AdMob", shownAd());
    }

    @Test
    public void closedAdsAreReplaced() {
        HeadDoctor activity = launch().get();
        activity.showAdmobInterstritial();
        // Dismissing fires onAdClosed; idle() runs any reload the activity posted, so the next
        // call finds AdMob loaded instead of falling back.
        latestAlert().dismiss();
        idle();
        activity.showAdmobInterstritial();
        assertEquals("AdMob", shownAd());

        Chartboost.sharedChartboost().showInterstitial();
        assertFalse(Chartboost.sharedChartboost().hasCachedInterstitial());
        // Dismissing fires didDismissInterstitial on the delegate, after which a new interstitial
        // must be cached.
        latestAlert().dismiss();
        idle();
        assertTrue(Chartboost.sharedChartboost().hasCachedInterstitial());
    }

    @Test
    public void backClosesAChartboostAdBeforeLeaving() {
        HeadDoctor activity = launch().get();
        activity.showChartboost();
        Dialog ad = ShadowDialog.getLatestDialog();
        // With a Chartboost dialog showing, back only closes it; with none showing, the second
        // press finishes the activity.
        activity.onBackPressed();
        idle();
        assertFalse(ad.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pointsAreSpentAndGoToTheGameAsCoins() {
        ActivityController<HeadDoctor> controller = launch();
        // Fetched after launch; had launch not called requestTapjoyConnect, this instance would be
        // null.
        TapjoyConnect tapjoy = TapjoyConnect.getTapjoyConnectInstance();
        tapjoy.tapPoints = 25;
        // The new resume queries the balance of 25, spends all of it and credits 25 coins to the
        // game, leaving 0.
        controller.pause().resume();
        idle();
        assertEquals(0, tapjoy.tapPoints);
        assertEquals(List.of(25), coins);
        assertEquals("Free Coins!", shadowOf(latestAlert()).getTitle());
        assertEquals("Congratulations! You have earned 25 coins!", shadowOf(latestAlert()).getMessage());
        assertEquals("OK", latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).getText());
    }

    @Test
    public void noPointsNoCoins() {
        launch();
        // The first resume sees a balance of 0, so nothing is spent, credited or shown.
        assertTrue(coins.isEmpty());
        assertNull(latestAlert());
    }

    @Test
    public void failedSpendCreditsNothing() {
        HeadDoctor activity = launch().get();
        // Reports 25 points directly, but the real balance (0 now, 10 before idle) is below 25, so
        // the spend fails whichever moment it runs.
        activity.getUpdatePoints("points", 25);
        TapjoyConnect.getTapjoyConnectInstance().tapPoints = 10;
        idle();
        assertEquals(10, TapjoyConnect.getTapjoyConnectInstance().tapPoints);
        assertTrue(coins.isEmpty());
        assertNull(latestAlert());
    }

    @Test
    public void firstResumeShowsThePromotionAndRewardsItsInstalledApp() {
        promote();
        PackageInfo info = new PackageInfo();
        info.packageName = APP_ID;
        // Once the package is installed, getPackageInfo finds it and the reward is granted.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        launch();
        assertEquals("Promoted", shownAd());
        assertEquals(List.of("true icon.png Promoted market://details?id=" + APP_ID + " " + APP_ID + " promoted://"), rewards);
    }

    @Test
    public void appNotInstalledFailsTheReward() {
        promote();
        launch();
        // Without the package, getPackageInfo throws, the reward is null, and the game is told of
        // a failure.
        assertEquals(List.of("failed"), rewards);
    }

    @Test
    public void alertShowsAgainOnlyAfter30SecondsAway() {
        promote();
        ActivityController<HeadDoctor> controller = launch();
        AlertDialog first = latestAlert();
        controller.pause();
        // 29 seconds away is too short for a new alert, yet the resume still requests a reward,
        // hence two failed responses.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        controller.resume();
        assertSame(first, latestAlert());
        assertEquals(2, rewards.size());

        controller.pause();
        // Measured from this second pause, 30 seconds is enough, so a new promotion alert appears.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(30));
        controller.resume();
        assertNotSame(first, latestAlert());
        assertEquals("Promoted", shownAd());
    }
}
