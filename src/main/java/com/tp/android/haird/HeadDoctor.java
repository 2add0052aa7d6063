/*
 * Hosts the Cocos2d-x game in an activity and ties it to ad, analytics and reward services.
 * onCreate registers the activity with PubShareService as the game handler, so the game's requests
 * for banners, interstitials and posted work reach the overridden GameHandlerInterface methods. An
 * AdMob banner sits over the GL view, and interstitials are picked at random between Chartboost
 * and AdMob, each falling back to the other and re-caching after use. Tapjoy points follow a
 * chain: onResume asks for the balance, getUpdatePoints spends all of it, and
 * getSpendPointsResponse credits the spent amount as game coins through the shared addPoint field.
 */
package com.tp.android.haird;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ConfigurationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.chartboost.sdk.CBPreferences;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.cocos2d.diguo.template.DDJni;
import com.cocos2d.diguo.template.GameHandlerInterface;
import com.cocos2d.diguo.template.PubShareService;
import com.flurry.android.FlurryAgent;
import com.g6677.spread.SpreadApi;
import com.g6677.spread.SpreadRewardUnlockInterface;
import com.g6677.spread.data.GSpreadRewardDownloadDO;
import com.g6677.spread.util.LanguageUtil;
import com.g6677.spread.util.SpreadUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HeadDoctor extends Cocos2dxActivity implements GameHandlerInterface, TapjoyNotifier, TapjoySpendPointsNotifier, SpreadRewardUnlockInterface, ChartboostDelegate {
    public static final int REQUEST_SELECT_PHOTO = 1;
    
	static{
		// Loaded in the static initializer so nativePhotoIsPickedWithPath and the engine's native
		// methods are bound before any instance code runs.
		System.loadLibrary("game");
	}
    AdView adView;
    private InterstitialAd interstitial;
    /**
     * Created while the activity is constructed on the main thread, so every Runnable posted here
     * runs on the UI thread.
     */
    public Handler mHandler = new Handler();
    /**
     * Time of the last onPause; onResume measures the time spent in the background from it.
     */
    long prevTime = System.currentTimeMillis();
    /**
     * Tapjoy points waiting to be credited. Written on the handler thread and read in the spend
     * callback, so both sides lock on the activity.
     */
    private int addPoint = 0;
    private boolean launched = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registered first so the game's calls into PubShareService find this activity before any
        // ad or reward work starts.
        PubShareService.getInstance().setGameHandler(this);

        //Tapjoy Initialize
		TapjoyConnect.requestTapjoyConnect(this, "YOUR_TAPJOY_APP_ID", "YOUR_TAPJOY_SECRET_KEY");
		//Set user ID
		TapjoyConnect.getTapjoyConnectInstance().setUserID(SpreadUtil.getDeviceID(this));
        
        //chartboost ad
		initChartBoost();
		
		//admob
		cacheADInterstritial();
		
        // Without OpenGL ES 2.0 the engine cannot render, so the activity closes instead of
        // showing the banner.
        if (this.detectOpenGLES20()) {
            this.loadAD();
            DDJni.removeAD();
        } else {
        	Log.d("activity","don't support gles2.0");
            finish();
        }
       
    }

    @Override
    public void loadAd(FrameLayout layout) {
    	adView = new AdView(this);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
        adView.setAdSize(AdSize.BANNER);
        
        // A full-size RelativeLayout laid over the content frame lets the banner be pinned to a
        // corner without changing the GL view's layout.
        FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout adParentLayout = new RelativeLayout(this);
        adParentLayout.setLayoutParams(frameParam);
        layout.addView(adParentLayout);
        
        
        RelativeLayout.LayoutParams parentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parentParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        parentParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        adView.setLayoutParams(parentParam);
        adParentLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

    }

    private native void nativePhotoIsPickedWithPath(String filePath);
    
    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // HeadDoctor should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    private boolean detectOpenGLES20() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 means version
        // 2.0 and any later version passes too.
        return (info.reqGlEsVersion >= 0x20000);
    }

    private void loadAD()
    {
        loadAd(findViewById(android.R.id.content));
    }
    
    @Override
	public void setADLayoutUp(boolean isUp) {
    	// Banner size is 320x50 dp turned into pixels; at density 2.0 that is 640x100 px.
    	int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 320, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		// Layout params change views, so the update is posted to mHandler and runs on the UI
		// thread.
		Runnable r = new Runnable(){

			@Override
			public void run() {
				RelativeLayout.LayoutParams adParam = new RelativeLayout.LayoutParams(width, height);
				if( isUp )
					adParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
				else
					adParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// The banner stays on the right edge either way; only top or bottom changes.
				adParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				adView.setLayoutParams(adParam);
			}
		};
		mHandler.post(r);
		
	}

    @Override
    protected void onPause() {
    	super.onPause();
    	// Saved here so the next onResume can tell how long the app was away.
    	prevTime = System.currentTimeMillis();
	}
    @Override
    protected void onResume() {
    	super.onResume();
    	long currentTime = System.currentTimeMillis();
    	// launched turns true on the first resume. The Spread startup runs once, and every
    	// later resume takes the else branch.
    	if( !launched ) {
    		launched = true;
    		Runnable r = new Runnable(){

				@Override
				public void run() {
					SpreadApi.startSpread(HeadDoctor.this);
			        SpreadApi.showUpdateAlert();
			        SpreadApi.showNormalAlert();
			        SpreadApi.getInstance().sendRewardDownloadSuccessRequest();
				}
    			
    		};
    		mHandler.post(r);
    	}
    	else {
    		SpreadApi.getInstance().sendRewardDownloadSuccessRequest();
    		// The alert repeats only after at least 30 s away; paused at 0 s and resumed at 45 s,
    		// it shows, while a 10 s absence does not.
    		if( currentTime - prevTime >= 30 * 1000 )
    			SpreadApi.showNormalAlertAgain(this);
    	}
    	// Starts the point chain: the balance comes back in getUpdatePoints or
    	// getUpdatePointsFailed.
    	TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
    }

	@Override
	public void getUpdatePointsFailed(String error) {
		System.out.println("error");
	}

	@Override
	public void getSpendPointsResponse(String currencyName, int pointTotal) {
		// The coin count comes from addPoint, not from pointTotal, which is the balance left after
		// the spend.
		final int coins;
		// The pending coins are taken and reset at once, so a spend is credited once.
		synchronized (this) { coins = addPoint; addPoint = 0; }
    	if( coins > 0 ) {
    		// Coins are added to the game before the dialog is queued, so the credit does not wait
    		// on the UI.
    		PubShareService.getInstance().changeTotalMoney(coins);
	    	Runnable r = new Runnable(){

				@Override
				public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(HeadDoctor.this);
					builder.setTitle("Free Coins!")
					       .setMessage("Congratulations! You have earned " + coins + " coins!")
					       .setCancelable(true)
					       .setNegativeButton(LanguageUtil.getStringByKey("ok"), new DialogInterface.OnClickListener() {
					           @Override
					           public void onClick(DialogInterface dialog, int id) {
					           }
					       });
					AlertDialog alert = builder.create();
					alert.show();
				}
	    		
	    	};
	    	loadHandlerPostMethod(r);
    	}
	}

	@Override
	public void getSpendPointsResponseFailed(String error) {
		
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
    	// A zero balance ends the chain here, with no spend and no dialog.
    	if( pointTotal > 0 ) {
	    	Runnable r = new Runnable(){

				@Override
				public void run() {
					// The amount is stored before the spend so the spend callback can credit it;
					// with 15 points, 15 is stored, 15 are spent, and the game gets 15 coins.
					synchronized (HeadDoctor.this) { addPoint = pointTotal; }
					TapjoyConnect.getTapjoyConnectInstance().spendTapPoints(pointTotal, HeadDoctor.this);
				}
	    		
	    	};
	    	loadHandlerPostMethod(r);
    	}
	}

	@Override
    protected void onStart()
    {
            super.onStart();
            FlurryAgent.setCatalogIntentName("com.tp.android.legspa.Flurry");  
            FlurryAgent.enableAppCircle();
            FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
           
            Chartboost cb = Chartboost.sharedChartboost();
            cb.onStart(this);
    }

    @Override
    protected void onStop()
    {
            super.onStop();
            FlurryAgent.onEndSession(this);
            Chartboost cb = Chartboost.sharedChartboost();
            cb.onStop(this);
    }
    
    @Override
    public void onBackPressed() {
       Chartboost cb = Chartboost.sharedChartboost();

       // If an interstitial is on screen, close it.
       if (!cb.onBackPressed()) {
           super.onBackPressed();
     }
    }

    @Override
    public void purchaseItemWithPuchaseID(String purchaseID) {

    }

    @Override
    public void loadHandlerPostMethod (final Runnable r) {
        // Every posted Runnable runs on the UI thread through mHandler, which is why game-thread
        // callers use this.
        mHandler.post(r);
    }

    @Override
    public void showAD(final boolean enable) {
        // The game calls from its own thread, so the views change on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if( enable ) {
                    adView.setVisibility(View.VISIBLE);
                    adView.requestLayout();
                }
                else
                    adView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void rewardUnlockSuccess(String key, String extraMessage) {

    }
    
    /**
     * Passing this as the delegate sends the Chartboost callbacks below to this activity; the
     * first interstitial is cached at once.
     */
    private void initChartBoost() {
    	Chartboost cb = Chartboost.sharedChartboost();
        String appId = "YOUR_CHARTBOOST_APP_ID";
        String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
        
        CBPreferences.getInstance().setImpressionsUseActivities(true);
        CBPreferences.getInstance().setAnimationsOff(true);
        cb.onCreate(this, appId, appSignature, this);
        
        cb.cacheInterstitial();

    }
    
    /**
     * Each call builds a new InterstitialAd and loads it; closing a shown ad calls this again, so
     * a fresh one is always loading.
     */
    public void cacheAdmobInterstritial() {
    	interstitial = new InterstitialAd(this);
    	interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        interstitial.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
        		cacheAdmobInterstritial();
        	}
        });
        //load an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }
    
    public void cacheChartboost() {
    	//Begin loading the interstitial to memory
    	Chartboost cb = Chartboost.sharedChartboost();
        cb.cacheInterstitial();
    }
    
    public void showAdmobInterstritial() {
    	// An unloaded AdMob ad falls back to a cached Chartboost one, and a new AdMob load is
    	// started whether or not Chartboost could show.
    	if( interstitial.isLoaded() ) {
    		interstitial.show();
    	}
    	else{
    		Chartboost cb = Chartboost.sharedChartboost();
    		if (cb.hasCachedInterstitial()) {
			    // If one is cached, show the interstitial.
			    cb.showInterstitial();
			}
    		cacheADInterstritial();
    	}
    }
    
    /**
     * Chartboost goes first here with AdMob as fallback, and a Chartboost interstitial is cached
     * again after either path.
     */
    public void showChartboost() {
    	Chartboost cb = Chartboost.sharedChartboost();
		if (cb.hasCachedInterstitial()) {
		    // If one is cached, show the interstitial.
		    cb.showInterstitial();
		}
		else {
			showAdmobInterstritial();
		}
		cb.cacheInterstitial();
    }
    
    public void cacheADInterstritial() {
    	cacheAdmobInterstritial();
    }
    
    @Override
    public void loadADInterstritial() {
    	// An even coin toss picks which network is tried first for each request.
    	if( Math.random() < 0.5 )
    		showChartboost();
    	else
        	showAdmobInterstritial();
    }

	@Override
	public void didReceiveRewardResponse(GSpreadRewardDownloadDO obj) {
		// A null result is treated as a failed reward request and reported to the game as such.
		if( obj != null )
			PubShareService.getInstance().didReceiveRewardResponse(true,obj.getSmallIconUrl(),obj.getNormalDO().getAppName(),obj.getNormalDO().getAppAddress(),obj.getNormalDO().getAppID(),obj.getNormalDO().getAppLocalUrl());
		else
			PubShareService.getInstance().didFailToReceiveRewardResponse();
	}

	@Override
	public void didCacheInterstitial(String location) {
		
	}

	@Override
	public void didFailToLoadInterstitial(String location,
			CBError.CBImpressionError error) {
		
	}

	@Override
	public void didDismissInterstitial(String location) {
		// A dismissed interstitial is replaced so the next request has one cached.
		cacheChartboost();
	}

	@Override
	public void didCloseInterstitial(String location) {
		
	}

	@Override
	public void didClickInterstitial(String location) {
		
	}

	@Override
	public void didShowInterstitial(String location) {
		
	}

	@Override
	public boolean shouldDisplayInterstitial(String location) {
		// Every interstitial request and display is allowed, while the More Apps hooks below all
		// return false.
		return true;
	}

	@Override
	public void didFailToRecordClick(String uri, CBError.CBClickError error) {
		
	}

	@Override
	public boolean shouldRequestInterstitial(String location) {
		return true;
	}

	@Override
	public void didCacheMoreApps() {
		
	}

	@Override
	public void didFailToLoadMoreApps(CBError.CBImpressionError error) {
		
	}

	@Override
	public void didShowMoreApps() {
		
	}

	@Override
	public void didCloseMoreApps() {
		
	}

	@Override
	public void didClickMoreApps() {
		
	}

	@Override
	public void didDismissMoreApps() {
		
	}

	@Override
	public boolean shouldDisplayMoreApps() {
		return false;
	}

	@Override
	public boolean shouldRequestMoreApps() {
		return false;
	}

	@Override
	public boolean shouldDisplayLoadingViewForMoreApps() {
		return false;
	}

	@Override
	public boolean shouldRequestInterstitialsInFirstSession() {
		// Interstitials may also be requested during the app's first session.
		return true;
	}

	@Override
	public boolean shouldPauseClickForConfirmation(
			Chartboost.CBAgeGateConfirmation callback) {
		return false;
	}

}
