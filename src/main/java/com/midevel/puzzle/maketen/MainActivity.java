/*
 * Runs a falling-number puzzle on a cocos2d GL surface inside an ad-hosting activity. Blocks
 * numbered 1 to 9, or special item blocks, drop into a grid, and any straight run of adjacent
 * blocks whose numbers add up to exactly ten is cleared. MainActivity sets up the director,
 * sounds, ads and the menu scene, and routes lifecycle and back-key events. The nested layers make
 * up the menu, help overlay, level picker, game board and score overlay, and they all share the
 * static state, preference and language-prefix fields. During play, makeBlock, moveDown,
 * completeBlock, checkTen or checkBomb, addScore and dropAndCheckTen form a loop that ends in
 * makeBlock, levelUP, speedUp or gameOver.
 */
package com.midevel.puzzle.maketen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.midevel.puzzle.maketen.Block.BlockType;
import com.midevel.puzzle.maketen.util.JncAdView;
import com.mocoplex.adlib.AdlibActivity;
import com.mocoplex.adlib.AdlibAdViewContainer;
import com.mocoplex.adlib.AdlibConfig;
import com.mocoplex.adlib.AdlibRewardLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;
import java.util.UUID;

import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.ease.CCEaseBounceIn;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.instant.CCCallFuncND;
import org.cocos2d.actions.instant.CCHide;
import org.cocos2d.actions.instant.CCShow;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCBlink;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCFadeIn;
import org.cocos2d.actions.interval.CCFadeOut;
import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCScaleTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.actions.interval.CCSpawn;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCParallaxNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.opengl.CCGLSurfaceView;
import org.cocos2d.sound.SoundEngine;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.utils.CCFormatter;

/**
 * main board
 * 
 */
public class MainActivity extends AdlibActivity {
	private static final String TAG = "MainActivity";

	/**
	 * Which screen is active. HelpLayer and MainLayer write it in onEnter and onExit, the pause
	 * button writes PAUSE, and onResume and onBackPressed read it to decide whether to resume the
	 * director and the music.
	 */
	private enum State {MENU, PLAY, PAUSE, HELP};
	/**
	 * Static so that the static nested layer classes and the activity's callbacks all read and
	 * write the same value.
	 */
	private static State state = State.MENU;

	private CCGLSurfaceView mGLSurfaceView;

	/**
	 * The menu scene, built once in onCreate and reused by replaceScene when quitting a game from
	 * the back dialog or from the score overlay. Its layer keeps its children between visits.
	 */
	private static CCScene mainLayer;
	/**
	 * The most recently created help scene. onBackPressed looks up its HelpLayer child by tag 1 so
	 * the back key can slide the help away.
	 */
	private static CCScene helpLayer;
	/**
	 * Filled from PREF_IS_FIRST in the MainLayer constructor; true means the help overlay runs
	 * before the first game.
	 */
	private static Boolean isFirst;
	private static Vibrator vibrator;
	/**
	 * Compared against the string "on" before every sound effect and vibration. Both are re-read
	 * in onStart, so a change made in ConfigActivity applies once the player returns.
	 */
	private static String prefSound;
	private static String prefVibrate;
	/**
	 * Either "ko_" or empty. It is prepended to localized image file names, so "btn_start.png"
	 * becomes "ko_btn_start.png" when the device language is Korean.
	 */
	private static String lang;

	private JncAdView adView;
    /**
     * Ad container placed above the GL view in onCreate and handed to the base activity through
     * bindAdsContainer.
     */
    protected AdlibAdViewContainer avc = null;

    /**
     * Builds the whole screen stack: window flags, the GL view with the director and the menu
     * scene, the ad container, and an intro overlay on top. It then preloads sounds and caches the
     * vibrator. The layers read lang and vibrator later, so both must be set here before any game
     * starts.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content view is set, so this
        // call has to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Makes the hardware volume keys adjust the music stream that SoundEngine plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

		mGLSurfaceView = new CCGLSurfaceView(this);
		setContentView(mGLSurfaceView);

		Log.d(TAG, "USER LANG : "+ getResources().getConfiguration().locale.getCountry());
		// The Korean check uses the locale's language; the log line above prints the country,
		// which the score upload also uses.
		lang = ("ko".equals(getResources().getConfiguration().locale.getLanguage()))?"ko_":"";

        CCDirector.sharedDirector().attachInView(mGLSurfaceView);
		CCDirector.sharedDirector().setLandscape(false);
		// Layer coordinates such as the pause-button rectangle, the 170-pixel top band and the
		// board cell positions are written for this 480 by 800 design size.
		CCDirector.sharedDirector().setScreenSize(480,800);
		CCDirector.sharedDirector().setDisplayFPS(false);
		CCDirector.sharedDirector().setAnimationInterval(1/60f);
	    
		mainLayer = MainMenuLayer.scene();
		// runWithScene needs the director already attached to the GL view, which is why
		// attachInView comes first.
		CCDirector.sharedDirector().runWithScene(mainLayer);

        // Maps each mediation network name to an adapter class in this app's ads package, then
        // sets the mediation key. Both must happen before the container below is created and
        // bound.
        AdlibConfig.getInstance().bindPlatform("ADAM","com.midevel.puzzle.maketen.ads.SubAdlibAdViewAdam");
        AdlibConfig.getInstance().bindPlatform("ADMOB","com.midevel.puzzle.maketen.ads.SubAdlibAdViewAdmob");
        AdlibConfig.getInstance().bindPlatform("CAULY","com.midevel.puzzle.maketen.ads.SubAdlibAdViewCauly");
        AdlibConfig.getInstance().bindPlatform("TAD","com.midevel.puzzle.maketen.ads.SubAdlibAdViewTAD");
        AdlibConfig.getInstance().setAdlibKey("YOUR_ADLIB_KEY"); // Mediation 매체 생성시 입력한 key값

        avc = new AdlibAdViewContainer(this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        avc.setLayoutParams(params);
        // Added after the GL content, so it draws over the game at the top, full width and only as
        // tall as the ad.
        addContentView(avc, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindAdsContainer(avc);
        
        // Intro overlay covering the whole window. Its logo runs the alpha animation, and the
        // Handler hides the view after 3000 ms while the menu scene is already running underneath.
        final View introView = getLayoutInflater().inflate(R.layout.intro, null);
        addContentView(introView, new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        ImageView intro = findViewById(R.id.logo);
        Animation alphaAnim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        intro.startAnimation(alphaAnim);
        
        new Handler().postDelayed(new Runnable() {
        	@Override
        	public void run() {
        		introView.setVisibility(View.GONE);
        	}
        }, 3000);
        
    	// Preloading lets the first playEffect call start without loading delay. The background
    	// track is loaded as a sound rather than an effect so gameInit can loop it with playSound.
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.sound_start);
		SoundEngine.sharedEngine().preloadEffect(this, R.raw.sound_explosion);
		SoundEngine.sharedEngine().preloadEffect(this, R.raw.sound_item_explosion);
		SoundEngine.sharedEngine().preloadEffect(this, R.raw.sound_bomb_explosion);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.sound_over);
    	SoundEngine.sharedEngine().preloadEffect(this, R.raw.sound_click);
    	SoundEngine.sharedEngine().preloadSound(this, R.raw.sound_bg);
    	
    	// Kept in a static field so the static MainLayer can vibrate on clears and on game over.
    	vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	}
	
	/**
	 * Reloads the sound and vibration preferences each time the activity becomes visible; both
	 * default to "on" when they have not been set yet.
	 */
	@Override
	public void onStart() {
        super.onStart();
        prefSound = PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_SOUND", "on");
        prefVibrate = PreferenceManager.getDefaultSharedPreferences(this).getString("PREF_VIBRATE", "on");
        if(adView != null) { adView.start(); }
	}
	
	/**
	 * Pauses the reward link before the base class pauses, then freezes the cocos2d director and
	 * the music so nothing advances while the activity is in the background.
	 */
	@Override
	public void onPause(){
    	AdlibRewardLink.getInstance().pauseRewardLink(this);
		super.onPause();
		CCDirector.sharedDirector().pause();
		SoundEngine.sharedEngine().pauseSound();
	}

    /**
     * Re-shows the reward link at half the screen width and 90 dp high. The director resumes
     * unless the player had paused the game, so the pause overlay stays frozen. Music resumes only
     * in PLAY, because the background track is started only by gameInit.
     */
    @Override
    public void onResume() {
    	Display mDisplay = getWindowManager().getDefaultDisplay();
    	int width = mDisplay.getWidth();
    	final int h = dpToPx(90);
    	AdlibRewardLink.getInstance().rewardLink(this, "YOUR_ADLIB_KEY", width/2, h, 3);    
		super.onResume();
		if(state != State.PAUSE) { CCDirector.sharedDirector().resume(); }
		if(state == State.PLAY) { SoundEngine.sharedEngine().resumeSound();	}
	}

    /**
     * Converts density-independent pixels to pixels, rounding to the nearest whole pixel by adding
     * 0.5 before truncating. At density 2.0, 90 dp gives 180.5, which becomes 180.
     */
    public int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
    
	/**
	 * Ends the director after the base class is torn down, stopping the GL scene loop.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		CCDirector.sharedDirector().end();
	}
	
	/**
	 * Stops adView only when it is set, before the base class stops.
	 */
	@Override
    protected void onStop() { 
		if(adView != null) adView.stop(); 
		super.onStop();
	}

    /**
     * On the help screen the back key closes the help; anywhere else it opens a quit dialog.
     */
    @Override
    public void onBackPressed() {
    	if(state == State.HELP){
    		// Tag 1 is the tag HelpLayer.scene assigns to the layer it builds.
    		HelpLayer help = (HelpLayer)helpLayer.getChildByTag(1);
    		help.removeAction();
    	} else {
			// The director stays paused while the dialog is open. Cancel, back or a tap outside
			// resumes it unless the player had paused the game.
			CCDirector.sharedDirector().pause();
			new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle("Quit")
			.setMessage(R.string.exit_confirm)
			.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() 
			{
				// From a game, whether running or paused, the player goes back to the menu. The
				// director is resumed first, because it was paused when the dialog opened and a
				// paused director would not run the new scene. From the menu the activity finishes
				// and the process is killed, which throws away all static fields.
				public void onClick(DialogInterface dialog, int which) {
					if(state == State.PLAY || state == State.PAUSE){
						state = State.MENU;
						SoundEngine.sharedEngine().pauseSound();
						CCDirector.sharedDirector().resume();
						CCDirector.sharedDirector().replaceScene(mainLayer);
					} else {
						MainActivity.this.finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}})
			.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() 
			{
				// Cancel and dismissal both resume the director only when the game was not paused
				// by the player, so a paused game stays paused under its dark overlay.
				public void onClick(DialogInterface dialog, int which) {
					if(state != State.PAUSE) { CCDirector.sharedDirector().resume(); }
				}})
			.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				public void onCancel(DialogInterface dialog) {
					if(state != State.PAUSE) { CCDirector.sharedDirector().resume(); }
				}})
			.show();
    	}
    }

	/**
	 * Title screen layer with two bobbing star layers behind four image buttons. Each button
	 * callback plays a click sound when sound is on, then either starts a game, opens another
	 * activity, or lays the help overlay on top of this layer.
	 */
	static class MainMenuLayer extends CCLayer {
		private CCMenu menu;
		/**
		 * The parallax nodes and the move actions are built in the constructor but only started in
		 * onEnter.
		 */
		CCParallaxNode upNode;
		CCParallaxNode downNode;
		CCIntervalAction goUp;
		CCIntervalAction goUpR;
		CCIntervalAction goDown;
		CCIntervalAction goDownR;
		CCIntervalAction seqUp;
		CCIntervalAction seqDown;
		
		public static CCScene scene() {
			CCScene scene = CCScene.node();
			MainMenuLayer layer = new MainMenuLayer();
			scene.addChild(layer);
			return scene;
		}
		
		/**
		 * Starts the endless star bobbing each time the menu becomes the running scene, including
		 * when the reused mainLayer comes back through replaceScene.
		 */
		@Override
		public void onEnter() {
			upNode.runAction(CCRepeatForever.action(seqUp));
			downNode.runAction(CCRepeatForever.action(seqDown));
			super.onEnter();
		}

		@Override
		public void onExit() {
			super.onExit();
		}
		
		/**
		 * Builds the menu. Children are drawn in the order they are added, so the color overlay
		 * sits above the stars and below the title and buttons.
		 */
		protected MainMenuLayer(){
			CGSize size = CCDirector.sharedDirector().winSize();
			
			CCSprite mainBgImage = CCSprite.sprite("main_bg.gif");
			mainBgImage.setScale(1.0f);
			mainBgImage.setPosition(CGPoint.ccp(0,0));
			mainBgImage.setAnchorPoint(0,0);

			CCSprite bgColorImage = CCSprite.sprite("main.png");
			bgColorImage.setScale(1.0f);
			bgColorImage.setPosition(CGPoint.ccp(0,0));
			bgColorImage.setAnchorPoint(0,0);
			
			CCSprite blueStar = CCSprite.sprite("bg_star_b.png");
			blueStar.setScale(1.2f);
			blueStar.setPosition(CGPoint.ccp(0,0));
			blueStar.setAnchorPoint(0.1f, 0.1f);

			CCSprite witeStar = CCSprite.sprite("bg_star_s.png");
			witeStar.setScale(1.2f);
			witeStar.setPosition(CGPoint.ccp(0,0));
			witeStar.setAnchorPoint(0.1f, 0.1f);

			upNode = CCParallaxNode.node();
			downNode = CCParallaxNode.node();

			// The parallax ratios 0.4 and 0.5 scale how far each star sprite moves when its node
			// moves. The z values 1 and 2 keep the blue stars above the white ones.
			upNode.addChild(witeStar, 1, 0.4f, 0.5f, 0f, 0f);
			downNode.addChild(blueStar, 2, 0.4f, 0.5f, 0f, 0f);

			CCSprite mainTitle = CCSprite.sprite("main_img.png");
			mainTitle.setScale(1);
			mainTitle.setPosition(CGPoint.ccp(size.width, size.height - 100));
			mainTitle.setAnchorPoint(1, 1);

		    // goUp moves a node 200 points down over 3 seconds and goUpR moves it back, so seqUp
		    // is a 6-second cycle. seqDown is the mirror image, so the two star layers drift in
		    // opposite directions.
		    goUp = CCMoveBy.action (3, CGPoint.make (0, -200));
		    goUpR = goUp.reverse();
		    goDown = CCMoveBy.action (3,CGPoint.make (0, 200));
		    goDownR = goDown.reverse();
		    seqUp = CCSequence.actions(goUp, goUpR);
		    seqDown = CCSequence.actions(goDown, goDownR);

	    	// cocos2d looks up the callbacks by method name, so these strings must match the
	    	// public methods below exactly. The lang prefix picks localized button images.
	    	CCMenuItemImage item1 = CCMenuItemImage.item(MainActivity.lang+"btn_start.png", MainActivity.lang+"btn_start_b.png", this, "startCallback");
			CCMenuItemImage item2 = CCMenuItemImage.item(MainActivity.lang+"btn_loadgame.png", MainActivity.lang+"btn_loadgame_b.png", this, "loadCallback");
			CCMenuItemImage item3 = CCMenuItemImage.item(MainActivity.lang+"btn_rank.png", MainActivity.lang+"btn_rank_b.png", this, "rankCallback");
	    	CCMenuItemImage item4 = CCMenuItemImage.item(MainActivity.lang+"btn_help.png", MainActivity.lang+"btn_help_b.png", this, "helpCallback");
	    	// With the anchor at 0,0 set below, these are the lower-left corners of each button in
	    	// the 480 by 800 layout.
	    	item1.setPosition(CGPoint.ccp(245, 215));
	    	item2.setPosition(CGPoint.ccp(60,265));
	    	item3.setPosition(CGPoint.ccp(100,145));
	    	item4.setPosition(CGPoint.ccp(250,91));
	    	
	    	item1.setAnchorPoint(0,0);
	    	item2.setAnchorPoint(0,0);
	    	item3.setAnchorPoint(0,0);
	    	item4.setAnchorPoint(0,0);
	    	
			menu = CCMenu.menu(item1, item2, item3, item4);
			menu.setPosition(0, 0);
			menu.setAnchorPoint(0,0);
			
			addChild(mainBgImage);
			addChild(upNode);
			addChild(downNode);
			addChild(bgColorImage);
			addChild(mainTitle);
			addChild(menu);
		}
		
		/**
		 * Builds a fresh game scene each time, with the background layer under a new MainLayer,
		 * and swaps it in for the menu.
		 */
		public void startCallback(Object sender) {
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_click);
	        CCScene scene = CCScene.node();
	        scene.addChild( new BackgroudLayer() );
	        scene.addChild( new MainLayer(0) );
	        CCDirector.sharedDirector().replaceScene(scene);
			Log.d(TAG, "MenuItemSprite clicked");
		}
		
		/**
		 * Opens ConfigActivity; onStart reloads the preferences once the player comes back.
		 */
		public void loadCallback(Object sender) {
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_click);
			Context context = CCDirector.sharedDirector().getActivity();
			Intent config = new Intent(context, ConfigActivity.class);
			context.startActivity(config);
			Log.d(TAG, "MenuItemSprite clicked");
		}

		/**
		 * Opens RankingActivity on top of the game activity.
		 */
		public void rankCallback(Object sender) {
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_click);
			Context context = CCDirector.sharedDirector().getActivity();
			Intent game = new Intent(context, RankingActivity.class);
			context.startActivity(game);
			Log.d(TAG, "MenuItemSprite clicked");
		}

		/**
		 * Lays a new help scene over this layer. HelpLayer.scene disables this menu's touches, and
		 * HelpLayer.removeThis enables them again when the help closes.
		 */
		public void helpCallback(Object sender) {
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_click);
			helpLayer = HelpLayer.scene(menu, false);
			MainMenuLayer.this.addChild(helpLayer);
			Log.d(TAG, "MenuItemSprite clicked");
		}
	}
	
	/**
	 * Static backdrop for the game scene: the background image, two star layers bobbing in
	 * opposite directions on a 6-second cycle like the menu's, and the stage frame drawn on top.
	 */
	static class BackgroudLayer extends CCLayer {
		public BackgroudLayer() {
			CCSprite bgColorImage = CCSprite.sprite("main_bg.gif");
			bgColorImage.setScale(1.0f);
			bgColorImage.setPosition(CGPoint.ccp(0,0));
			bgColorImage.setAnchorPoint(0,0);

			CCSprite gameStage = CCSprite.sprite("game_stage.png");
			gameStage.setScale(1.0f);
			gameStage.setPosition(CGPoint.ccp(0,0));
			gameStage.setAnchorPoint(0,0);
			
			CCSprite blueStar = CCSprite.sprite("bg_star_b.png");
			blueStar.setScale(1.2f);
			blueStar.setPosition(CGPoint.ccp(0,0));
			blueStar.setAnchorPoint(0.1f, 0.1f);

			CCSprite witeStar = CCSprite.sprite("bg_star_s.png");
			witeStar.setScale(1.2f);
			witeStar.setPosition(CGPoint.ccp(0,0));
			witeStar.setAnchorPoint(0.1f, 0.1f);

			CCParallaxNode upNode = CCParallaxNode.node();
			CCParallaxNode downNode = CCParallaxNode.node();

			upNode.addChild(witeStar, 1, 0.4f, 0.5f, 0f, 0f);
			downNode.addChild(blueStar, 2, 0.4f, 0.5f, 0f, 0f);

		    CCIntervalAction goUp = CCMoveBy.action (3, CGPoint.make (0, -200));
		    CCIntervalAction goUpR = goUp.reverse();
		    CCIntervalAction goDown = CCMoveBy.action (3,CGPoint.make (0, 200));
		    CCIntervalAction goDownR = goDown.reverse();
		    CCIntervalAction seqUp = CCSequence.actions(goUp, goUpR);
		    CCIntervalAction seqDown = CCSequence.actions(goDown, goDownR);

			upNode.runAction (CCRepeatForever.action (seqUp));
			downNode.runAction (CCRepeatForever.action (seqDown));
			
			addChild(bgColorImage);
			addChild(upNode);
			addChild(downNode);
			addChild(gameStage);
		}
	}
	
	/**
	 * Semi-transparent help overlay that slides in from above. It closes on a touch in the
	 * top-right corner or on the back key, and it can start a game once it is gone.
	 */
	static class HelpLayer extends CCLayer {
		private final CGSize size = CCDirector.sharedDirector().winSize();
		int selectedLevel;

		Context context;

		/**
		 * Static and set by scene() before the layer is built. removeThis uses them to re-enable
		 * the caller's menu and, for the first-run case, to start a game.
		 */
		static CCMenu menu;
		static boolean isStart;

    	CCMenuItemImage[] items;
		
		CCSprite helpLayerImage;
		
		/**
		 * Pass the caller's menu to freeze its touches while the help is up, or null when there is
		 * none. Pass start as true to begin a game once the help closes.
		 */
		public static CCScene scene(CCMenu m, boolean start) {
			menu = m;
			isStart = start;
			if(menu != null) menu.setIsTouchEnabled(false);
			
			CCScene scene = CCScene.node();
			HelpLayer layer = new HelpLayer();
			layer.setTag(1);
			scene.addChild(layer);
			return scene;
		}
		
		/**
		 * Marks HELP so onBackPressed closes the help instead of asking to quit.
		 */
		@Override
		public void onEnter() {
			state = State.HELP;
			super.onEnter();
		}

		/**
		 * Always resets to MENU. When the help ran before a first game, the game scene that
		 * follows sets PLAY again in its own onEnter.
		 */
		@Override
		public void onExit() {
			state = State.MENU;
			super.onExit();
		}
		
		/**
		 * Clears PREF_IS_FIRST as soon as the help is built, so MainLayer shows it automatically
		 * only once per install.
		 */
		protected HelpLayer(){
	    	context = CCDirector.sharedDirector().getActivity().getApplicationContext();
			Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
			editor.putBoolean("PREF_IS_FIRST", false);
	    	editor.commit();
    
			CCSprite helpImageBG = CCSprite.sprite("black_bg.png");
			helpImageBG.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
			helpImageBG.setScale(1.0F);
			helpImageBG.setOpacity(150);
			helpImageBG.runAction(CCSequence.actions(CCFadeIn.action(2.0F)));
			addChild(helpImageBG);

			helpLayerImage = CCSprite.sprite(MainActivity.lang+"help_txt.png");
			helpLayerImage.setScale(1.0F);
			helpLayerImage.setPosition(CGPoint.ccp(20.0F, 480.0F));
			helpLayerImage.setAnchorPoint(0.0F, 0.0F);
			addChild(helpLayerImage);

			// The text image starts with its lower edge at y 480. The reverse of a bouncing move
			// of 390 upward moves it 390 down, so it settles at y 90 after one second.
			CCIntervalAction move_ease_in = CCEaseBounceIn.action(CCMoveBy.action(1.0f, CGPoint.make(0.0F, 390.0F)));
			helpLayerImage.runAction(CCSequence.actions(move_ease_in.reverse()));
			
			setIsTouchEnabled(true);
		}
		
		/**
		 * Returning true claims the touch so the later end event reaches ccTouchesEnded.
		 */
		@Override
		public boolean ccTouchesBegan(MotionEvent event) {
			return true;
		}

		@Override
		public boolean ccTouchesMoved(MotionEvent event) {
			return false;
		}

		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
			// In a 480 by 800 window this condition holds only for x of at least 310 and y of at
			// least 630.
			CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			// only a touch in the top-right corner closes the help
			if(!(pt.x < (size.getWidth()-170)) && !(pt.y < (size.getHeight()-170))) removeAction();
			return false;
		}
		
		/**
		 * Slides the text 500 points up over half a second and then calls removeThis. The back key
		 * also comes through here.
		 */
		public void removeAction(){
			helpLayerImage.runAction(CCSequence.actions(
					CCMoveBy.action(0.5f, CGPoint.make(0, 500)), 
					CCCallFunc.action(this, "removeThis")));
		}
		
		/**
		 * The game has to start before this layer is detached. removeFromParentAndCleanup then
		 * removes the layer and stops its actions.
		 */
		public void removeThis(){
			if(isStart) startGame();
			if(menu != null) menu.setIsTouchEnabled(true);
			removeFromParentAndCleanup(true);
		}
			
		/**
		 * Same scene layout as the menu's start button: the background layer plus a new MainLayer.
		 */
		public void startGame(){
	        CCScene scene = CCScene.node();
			scene.addChild( new BackgroudLayer() );
			scene.addChild( new MainLayer(0) );
			CCDirector.sharedDirector().replaceScene(scene);
		}
	}
	
	/**
	 * Level picker overlay. Its 15 level buttons appear only after the panel has slid into place,
	 * and a chosen button starts a game with that level number.
	 */
	static class LevelSelectLayer extends CCLayer {
		private final CGSize size = CCDirector.sharedDirector().winSize();
		int selectedLevel;

		Context context;

    	CCMenuItemImage[] items;
		
		CCSprite selectLevelLayerImage;
		
		public static CCScene scene() {
			CCScene scene = CCScene.node();
			LevelSelectLayer layer = new LevelSelectLayer();
			scene.addChild(layer);
			return scene;
		}
		
		protected LevelSelectLayer(){
			// Touches stay off until showLevelAndSelect has placed the buttons.
			setIsTouchEnabled(false);

	    	context = CCDirector.sharedDirector().getActivity().getApplicationContext();
			CCSprite selectLevelImageBG = CCSprite.sprite("black_bg.png");
			selectLevelImageBG.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
			selectLevelImageBG.setScale(1.0F);
			selectLevelImageBG.setOpacity(150);
			selectLevelImageBG.runAction(CCSequence.actions(CCFadeIn.action(2.0F)));
			addChild(selectLevelImageBG);

			selectLevelLayerImage = CCSprite.sprite("levelsel.png");
			selectLevelLayerImage.setScale(1.0F);
			selectLevelLayerImage.setPosition(CGPoint.ccp(0.0F, 480.0F));
			selectLevelLayerImage.setAnchorPoint(0.0F, 0.0F);
			addChild(selectLevelLayerImage);

			// The panel starts at y 480 and the reverse move takes it 460 down to y 20. The
			// callback then builds the buttons.
			CCIntervalAction move_ease_in = CCEaseBounceIn.action(CCMoveBy.action(1.0f, CGPoint.make(0.0F, 460.0F)));
			selectLevelLayerImage.runAction(CCSequence.actions(move_ease_in.reverse(), CCCallFunc.action(this, "showLevelAndSelect")));
		}
		
		/**
		 * Builds a 3-column, 5-row grid of level buttons from le_1.png through le_15.png.
		 */
		public void showLevelAndSelect(){
			items = new CCMenuItemImage[15];
			for(int i=0; i < 15; i++){
				items[i] = CCMenuItemImage.item("le_"+(i+1)+".png", "le_"+(i+1)+".png", this, "selectLevelCallback");
				// Item i sits at column i%3 and row i/3. For example, i = 7 gives x = 1*100+90 =
				// 190 and y = 520-2*90 = 340.
				items[i].setPosition(CGPoint.ccp((i%3)*100+90, 520-(i/3)*90));
				items[i].setAnchorPoint(0, 0);
				// The tag is the level number from 1 to 15, which selectLevelCallback reads back
				// from the sender.
				items[i].setTag(i+1);
			}
			CCMenu menu = CCMenu.menu(items);
			menu.setPosition(0, 0);
			menu.setAnchorPoint(0,0);
			addChild(menu);
			setIsTouchEnabled(true);
		}
		
		/**
		 * Records the level, then pulses the button by scaling it to 1.2 and back before starting
		 * the game, about 0.4 seconds later.
		 */
		public void selectLevelCallback(Object sender) {
			CCMenuItemImage selItem = ((CCMenuItemImage)sender);
			selectedLevel = selItem.getTag();
			if("on".equals(MainActivity.prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_click);
			selItem.runAction(CCSequence.actions(
					CCScaleTo.action(0.1f, 1.2f), 
					CCScaleTo.action(0.1f, 1.0f), 
					CCDelayTime.action(0.2f), 
					CCCallFunc.action(this, "startGame")
					));
		}
		
		/**
		 * Passes the selected level to the new MainLayer.
		 */
		public void startGame(){
	        CCScene scene = CCScene.node();
			scene.addChild( new BackgroudLayer() );
			scene.addChild( new MainLayer(selectedLevel) );
			CCDirector.sharedDirector().replaceScene(scene);
		}
	}
	
	/**
	 * The game board. It owns the block grid, drops one block at a time on a schedule, moves it on
	 * touch, clears lines summing to ten, chains further clears after gravity, and keeps score,
	 * combo, mission count and level.
	 */
	static class MainLayer extends CCLayer {
		private final CGSize size = CCDirector.sharedDirector().winSize();
		
		/**
		 * Static, so they outlive a single MainLayer. makeBlock removes the previous ones before
		 * creating new ones, and the first falling number of a new game is taken from the preview
		 * left over from the last game.
		 */
		private static Block preBlock;
		private static Block shadowBlock;

		/**
		 * Set by the 22-second upSpeed timer. It is consumed only when a piece settles with no
		 * line to clear.
		 */
		private static boolean isSpeedUp = false;
		private CCSprite darkImageBG;
		/**
		 * Chooses the explosion sound in addScore: "bomb" from checkBomb, "item" from an item
		 * effect in checkTen, otherwise the plain explosion.
		 */
		private static String soundType = "";
		/**
		 * gameSpeed is the seconds between fall steps, so a smaller value means a faster fall.
		 * speedArr gives the starting interval for levels 1 to 20, and MIN_SPEED is both the floor
		 * and the value used above level 20.
		 */
		public static final float MIN_SPEED = 0.04f;
		static final float[] speedArr = {0.7F, 0.6F, 0.5F, 0.4F, 0.35F, 0.3F, 0.28F, 0.26F, 0.24F, 0.22F, 0.2F, 0.19F, 0.18F, 0.17F, 0.16F, 0.15F, 0.14F, 0.13F, 0.12F, 0.11F};

		/**
		 * Indexed as buffer[row][column], with row 0 at the bottom. The code addresses rows 0 to
		 * 10 and columns 0 to 6 directly; null means an empty cell.
		 */
		private Block[][] buffer; // game map buffer

		private CCSprite charactorImage;
		private CCAnimate character_anim;
		/**
		 * Counts taps in the upper board area while the score is under 200; see ccTouchesBegan.
		 */
		private static int upTouchCount;
		private CCSprite dragHelpImage;
		private CCAnimate drag_help_anim;
		private CCAnimation animationStar;
		
		private CCSprite pauseImage;
		private CCSprite resumeImage;
		
		/**
		 * x is the falling block's row and y its column, not screen coordinates.
		 */
		private int x, y; // cursor location
		/**
		 * True only while a block is falling. It gates the scheduled moveDown ticks and all board
		 * touches.
		 */
		private boolean isTouchMode = false;
		/**
		 * Set when a board touch begins and cleared for each new block, so only a touch that
		 * started during the current fall can drop it on release.
		 */
		private static boolean isTouchStart;

		private long score = 0; // game score
		private CCLabelAtlas levelBoard = null;
		private CCLabelAtlas scoreBoard = null;
		private CCLabelAtlas missionBoard = null;
		/**
		 * currMissionCount rises by one per cleared line; reaching totalMissionCount triggers
		 * levelUP.
		 */
		private int currMissionCount;
		private int totalMissionCount;
		/**
		 * combo counts consecutive clears. comboSuccess remembers whether the last checkTen pass
		 * found a clear, which keeps the combo alive for one more piece.
		 */
		private int combo;
		private boolean comboSuccess;
		/**
		 * Seconds between automatic moveDown steps. upSpeed and speedUp shrink it, and the
		 * speed-down item grows it.
		 */
		private float gameSpeed; // block drop speed
		private int level = 1;

		/**
		 * Builds the HUD, the character and the help animations, then either shows the first-run
		 * help or starts the game. Labels are created with empty text because their values are
		 * filled in by gameInit and addScore.
		 */
		public MainLayer(int selectedLevel){
			score = 0;

			charactorImage = CCSprite.sprite("character.png");
			charactorImage.setScale(1);
			charactorImage.setPosition(CGPoint.ccp(size.getWidth()/2 - charactorImage.getContentSize().getWidth()/2, 0));
			charactorImage.setAnchorPoint(0,0);
			CCAnimation animation = CCAnimation.animation("character_anim");
			animation.addFrame("character.png");
			animation.addFrame("character2.png");
			character_anim = CCAnimate.action(0.5f, animation, true);
			charactorImage.runAction(character_anim);
			
			dragHelpImage = CCSprite.sprite(MainActivity.lang+"drag_help1.png");
			dragHelpImage.setScale(1);
			dragHelpImage.setPosition(CGPoint.ccp(size.getWidth()/2 - dragHelpImage.getContentSize().getWidth()/2, 70));
			dragHelpImage.setAnchorPoint(0,0);
			dragHelpImage.runAction(CCHide.action());
			CCAnimation dragHelpAnimation = CCAnimation.animation("drag_help");
			dragHelpAnimation.addFrame(MainActivity.lang+"drag_help1.png");
			dragHelpAnimation.addFrame(MainActivity.lang+"drag_help2.png");
			drag_help_anim = CCAnimate.action(1.0f, dragHelpAnimation, true);
			
			animationStar = CCAnimation.animation("star");
	        for(int i=1; i<=5; i++){
	        	animationStar.addFrame(String.format("star_%02d.png", i));
	        }			
			
			pauseImage = CCSprite.sprite("btn_pause.png");
			pauseImage.setPosition(CGPoint.ccp(35, size.getHeight() - 135));
			pauseImage.setOpacity(200);
			resumeImage = CCSprite.sprite("btn_resume.png");
			resumeImage.setPosition(CGPoint.ccp(size.getWidth() / 2, size.getHeight() / 2));
			resumeImage.setOpacity(200);
			
			// The atlas maps glyphs starting from the '/' character, which lets the mission board
			// draw its "current/total" slash from the same image.
			levelBoard = CCLabelAtlas.label(CCFormatter.format("%02d",level), "number(37x44).png", 37, 44, '/');
			levelBoard.setPosition(CGPoint.ccp(200, size.getHeight() - 155));
			levelBoard.setOpacity(200);
			
			scoreBoard = CCLabelAtlas.label(CCFormatter.format("%s",""), "number(27x44).png", 27, 44, '/');
			scoreBoard.setAnchorPoint(0.5f, 0.5f);
			scoreBoard.setPosition(CGPoint.ccp(95, 27));
			scoreBoard.setOpacity(200);
			scoreBoard.setString(CCFormatter.format("%s",score));
			missionBoard = CCLabelAtlas.label(CCFormatter.format("%s",""), "number(27x44).png", 27, 44, '/');
			missionBoard.setAnchorPoint(0.5f, 0.5f);
			missionBoard.setPosition(CGPoint.ccp(size.getWidth()-100, 27));
			missionBoard.setOpacity(200);
			missionBoard.setString(CCFormatter.format("%s/%s", currMissionCount, totalMissionCount));

			addChild(levelBoard);
			addChild(scoreBoard);
			addChild(missionBoard);
			addChild(charactorImage);
			addChild(pauseImage);
			addChild(dragHelpImage);
			
	    	Context context = CCDirector.sharedDirector().getActivity().getApplicationContext();
			// On first run the help overlay is added as a child with start set to true. When it
			// closes, HelpLayer.startGame replaces this scene with a new game rather than calling
			// gameInit here.
			isFirst = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("PREF_IS_FIRST", true);
			if(isFirst) {
				helpLayer = HelpLayer.scene(null, true);
				addChild(helpLayer);
			} else {
				gameInit();
			}
		}
		
		/**
		 * Marks PLAY so onResume resumes the music and the back dialog returns to the menu.
		 */
		@Override
		public void onEnter() {
			state = State.PLAY;
			super.onEnter();
		}

		@Override
		public void onExit() {
			state = State.MENU;
			super.onExit();
		}
		
		/**
		 * Starts or restarts a level. It lays out the board, shows the ready image, and calls
		 * makeBlock after about 1.8 seconds. It also resets the mission counter, fall speed,
		 * speed-up timer and combo for the current level.
		 */
		public void gameInit(){
			initBall();
			CCSprite startImage = CCSprite.sprite("ready.png");
			startImage.setScale(0);
			startImage.setPosition(CGPoint.ccp(size.getWidth() / 2, size.getHeight() / 2));
			addChild(startImage);
			startImage.runAction(CCSequence.actions(
					CCDelayTime.action(0.6f),
					CCScaleTo.action(0.7f, 1.2f),
					CCDelayTime.action(0.5f),
					CCHide.action(),
					CCCallFunc.action(this, "makeBlock")
					));

			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_start);
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playSound(CCDirector.sharedDirector().getActivity(), R.raw.sound_bg, true);
			
			currMissionCount = 0;
			// Each level needs five more clears than the one before: level 1 needs 20 and level 4
			// needs 35.
			totalMissionCount = (level - 1) * 5 + 20;
			missionBoard.setString(CCFormatter.format("%s/%s", currMissionCount, totalMissionCount));
			// Levels 1 to 20 index speedArr, so level 3 starts at 0.5 seconds per step. Higher
			// levels go straight to MIN_SPEED.
			gameSpeed = (level > 20)?MIN_SPEED:speedArr[level-1];
			if(gameSpeed < MIN_SPEED) gameSpeed = MIN_SPEED;
			isSpeedUp = false;
			this.unschedule("upSpeed");
			// Unscheduling first keeps only one 22-second timer running when gameInit is called
			// again by levelUP.
			this.schedule("upSpeed", 22f);
			combo = 0;
			setIsTouchEnabled(true);
		}
		
    	/**
    	 * Only raises the flag. The speed change itself waits until checkTen finds no more lines.
    	 */
    	public void upSpeed(float dt) {
    		isSpeedUp = true;
    	}
		
		/**
		 * Chooses a map by level and fills buffer with Block nodes that rise from the bottom of
		 * the screen into their cells over 0.6 seconds.
		 */
		private void initBall(){
			int[][] gameMap;
			// Levels 1 to 10 pick one of nine maps at random: level 1 uses ids 1 to 9 and level 3
			// uses 21 to 29. Levels 11 to 20 use 101 to 110 in order, and later levels use 111.
			if(level > 20){
				gameMap = GameMap.getMap(111);
			} else {
		    	if(level > 10){
					gameMap = GameMap.getMap(level-10+100);
		    	} else {
					Random randomizer = new Random();
					gameMap = GameMap.getMap((level-1)*10+1+randomizer.nextInt(9));
		    	}
			}
			
			buffer = new Block[GameMap.BOARD_HEIGHT][GameMap.BOARD_WIDTH];
			for(int i=0; i<GameMap.BOARD_HEIGHT; i++){
				for(int j=0; j<GameMap.BOARD_WIDTH; j++){
					// The map's rows are stored top first, so map row H-1-i becomes buffer row i
					// and the map's last row lands on the bottom row 0.
					int mNum = gameMap[GameMap.BOARD_HEIGHT-(i+1)][j];
					if(mNum == 0){
						buffer[i][j] = null;
					} else if(mNum == GameMap.B) {
						buffer[i][j] = new Block(mNum);
						buffer[i][j].setPosition(getPoint(i, j).x, 0);
						addChild(buffer[i][j]);
						buffer[i][j].runAction(CCSequence.actions(CCMoveTo.action(0.6f, getPoint(i, j)), CCShow.action()));
					} else {
						Random randomizer = new Random();
						// An R cell becomes a random number from 1 to 9; any other non-zero value
						// keeps its own block type.
						buffer[i][j] = new Block((mNum==GameMap.R)?randomizer.nextInt(9)+1:mNum);
						buffer[i][j].setPosition(getPoint(i, j).x, 0);
						addChild(buffer[i][j]);
						buffer[i][j].runAction(CCSequence.actions(CCMoveTo.action(0.6f, getPoint(i, j)), CCShow.action()));
					}
				}
			}
		}
		
		/**
		 * Spawns the next falling block. It takes its number from the current preview, rolls a new
		 * preview and places a shadow at the landing row, then starts the fall timer at gameSpeed
		 * and enables touch control.
		 */
		public void makeBlock(){
			Random randomizer = new Random();
			int preNum, currNum;
			// Only the very first spawn has no preview; after that the falling number is always
			// the one shown in the preview.
			if(preBlock == null){
				currNum = randomizer.nextInt(9) + 1;
			} else {
				currNum = preBlock.number;
			}
			preNum = randomizer.nextInt(9)+1;
			
			// Rolls 1 to 100. 11, 12 and 13 give the three bombs at 1 percent each, and 21 to 25
			// give a white block at 5 percent. Speed-down, score, convert-white and remove-number
			// items get three values each, but speed-down needs gameSpeed at or below 0.4,
			// convert-white needs at least 7 white blocks and remove-number needs at least 21
			// plain balls. Every other roll keeps a plain number.
			int eventBall = randomizer.nextInt(100)+1;
			if(eventBall == 11){
				preNum = GameMap.E1; // bomb item
			} else if(eventBall == 12){
				preNum = GameMap.E2; // vertical bomb item
			} else if(eventBall == 13){
				preNum = GameMap.E3; // horizontal bomb item
			} else if((eventBall >= 21 && eventBall <= 25)){
				preNum = GameMap.B; // white block
			} else if(eventBall == 31 || eventBall == 35 || eventBall == 39){
				if(gameSpeed <= 0.4f) preNum = GameMap.X; // speed down item
			} else if(eventBall == 41 || eventBall == 45 || eventBall == 49){
				preNum = GameMap.Y; // score item
			} else if(eventBall == 51 || eventBall == 55 || eventBall == 59){
				if(getStarCount() >= 7) preNum = GameMap.Z; // convert white item
			} else if(eventBall == 61 || eventBall == 65 || eventBall == 69){
				if(getBallCount() >= 21) preNum = GameMap.V; // remove one number item
			}
			
			// Replaces the preview node rather than reusing it, because a Block's look is fixed by
			// the number it is built with.
			if(preBlock != null){
				preBlock.removeFromParentAndCleanup(true);
				preBlock = null;
			}
			preBlock = new Block(preNum);
			preBlock.setAnchorPoint(1, 1);
			preBlock.setPosition(size.getWidth() - 85, size.getHeight() - 70);
			
			// Every block spawns at the top row 10 in the middle column 3. checkTen ends the game
			// when row 9 of that column is already occupied.
			x=10; y=3;
			buffer[x][y] = new Block(currNum);
			buffer[x][y].setPosition(getPoint(x, y));
			
			if(shadowBlock != null){
				shadowBlock.removeFromParentAndCleanup(true);
				shadowBlock = null;
			}
			// Block 0 is used as the landing marker. getShadowPos gives its row in the current
			// column.
			shadowBlock = new Block(0);
			shadowBlock.setPosition(getPoint(getShadowPos(), y));
			
			// Bomb items flash between two frames every 0.3 seconds until they land.
			if(buffer[x][y].number >= GameMap.E1 && buffer[x][y].number <= GameMap.E3){
				CCAnimation animation_bomb = CCAnimation.animation("bomb_anim");
				animation_bomb.addFrame(CCFormatter.format("ball_%02d.png", buffer[x][y].number));
				animation_bomb.addFrame(CCFormatter.format("ball_%02d_b.png", buffer[x][y].number));
				CCAnimate bomb_anim = CCAnimate.action(0.3f, animation_bomb, false);
				buffer[x][y].runAction(CCRepeatForever.action(bomb_anim));
			}
			// The immediate moveDown(0) steps the block once, since the zero argument gets past
			// the touch-mode check. Unscheduling before scheduling keeps a single timer at the
			// current speed.
			moveDown(0);
			this.unschedule("moveDown");
			this.schedule("moveDown", gameSpeed);
			addChild(preBlock);
			addChild(buffer[x][y]);
			addChild(shadowBlock);
			isTouchMode = true;
			isTouchStart = false;
		}
		
		/**
		 * Scans the column from row 10 down to 0 and keeps the lowest empty row seen. A column
		 * filled in rows 0 to 2 gives 3. A column with no empty cell returns the starting value
		 * 10.
		 */
		public int getShadowPos(){
			int sh, r=10;
			for(sh=10; sh>=0; sh--){
				if(buffer[sh][y] == null) r=sh;
			}
			return r;
		}
		
		/**
		 * Called by the timer with the real elapsed time, and directly with 0. It moves the block
		 * down one row if the cell below is free. Otherwise the block lands: the shadow goes, the
		 * timer stops, and completeBlock looks for a clear.
		 */
		public void moveDown(float dt){
			// Timer ticks are ignored once the block has landed or been hard-dropped. A direct
			// call with 0 always runs.
			if(dt > 0 && !isTouchMode) return;
			if(x > 0 && buffer[x-1][y] == null){
				// Java evaluates the left index first, so x is decremented before the right side
				// reads buffer[x+1], which is the block's old row. The block is copied down one
				// cell and the old cell is then cleared.
				buffer[--x][y] = buffer[x+1][y];
				buffer[x+1][y] = null;
				buffer[x][y].setPosition(getPoint(x, y));
			} else {
				if(shadowBlock != null){
					shadowBlock.removeFromParentAndCleanup(true);
					shadowBlock = null;
				}
				isTouchMode = false;
				buffer[x][y].isActive = false;
				this.unschedule("moveDown");
				completeBlock();
				buffer[x][y].setPosition(getPoint(x, y));
			}
		}

		/**
		 * Moves the falling block one column left when that column is in range and the cell is
		 * empty, then moves the shadow to the new column's landing row. The pre-decrement works
		 * the same way as in moveDown.
		 */
		public void goLeft(){
			if(!(y > 0 && buffer[x][y-1] == null)) return;
			buffer[x][--y] = buffer[x][y+1];
			buffer[x][y+1] = null;
			buffer[x][y].setPosition(getPoint(x, y));
			shadowBlock.setPosition(getPoint(getShadowPos(), y));
		}

		/**
		 * Column 6 is the right edge, so a block there cannot move right.
		 */
		public void goRight(){
			if(!(y < 6 && buffer[x][y+1] == null)) return;
			buffer[x][++y] = buffer[x][y-1];
			buffer[x][y-1] = null;
			buffer[x][y].setPosition(getPoint(x, y));
			shadowBlock.setPosition(getPoint(getShadowPos(), y));
		}

		/**
		 * Hard drop: stops the timer and touch control, slides the block down until it rests, then
		 * checks for clears. Each row fallen counts toward addJustScore.
		 */
		public void goDown(){
			int dropCount = 0;
			isTouchMode = false;
			this.unschedule("moveDown");
			// The loop stops on row 0 or on an occupied cell below; the block jumps straight to
			// its final position.
			while(x > 0 && buffer[x-1][y] == null){
				buffer[--x][y] = buffer[x+1][y];
				buffer[x+1][y] = null;
				buffer[x][y].setPosition(getPoint(x, y));
				dropCount++;
			}
			if(shadowBlock != null){
				shadowBlock.removeFromParentAndCleanup(true);
				shadowBlock = null;
			}
			buffer[x][y].isActive = false;

			// completeBlock can spawn the next block before control returns, so the lines that
			// follow act on whatever x and y point to at that moment.
			completeBlock();
			buffer[x][y].setPosition(getPoint(x, y));
			addJustScore(dropCount);
		}
		
		/**
		 * A landed bomb explodes through checkBomb; every other block goes through the ten-sum
		 * check.
		 */
		public void completeBlock(){
			if(buffer[x][y].type == BlockType.BOMB){
				checkBomb();
			} else {
				checkTen();
			}
		}
		
		/**
		 * Collects the cells a landed bomb destroys: E1 takes the bomb and its occupied neighbours
		 * in all eight directions, E2 its whole column, and E3 its whole row. Each collected block
		 * blinks, plays the star animation and is removed. The score counts every collected block
		 * and is shown at the last block's position.
		 */
		public void checkBomb(){
			ArrayList<CGPoint> list = new ArrayList<CGPoint>();
			if(buffer[x][y].number==GameMap.E1){
				if(buffer[x][y] != null) list.add(CGPoint.make(x, y));
				if(x > 0 && buffer[x-1][y] != null) list.add(CGPoint.make(x-1, y));
				if(x < 10 && buffer[x+1][y] != null) list.add(CGPoint.make(x+1, y));
				if(y > 0 && buffer[x][y-1] != null) list.add(CGPoint.make(x, y-1));
				if(y < 6 && buffer[x][y+1] != null) list.add(CGPoint.make(x, y+1));
				if(x > 0 && y > 0 && buffer[x-1][y-1] != null) list.add(CGPoint.make(x-1, y-1)); 
				if(x < 10 && y < 6 && buffer[x+1][y+1] != null) list.add(CGPoint.make(x+1, y+1)); 
				if(x > 0 && y < 6 && buffer[x-1][y+1] != null) list.add(CGPoint.make(x-1, y+1)); 
				if(x < 10 && y > 0 && buffer[x+1][y-1] != null) list.add(CGPoint.make(x+1, y-1)); 
			} else if(buffer[x][y].number==GameMap.E2){
				// Rows 0 to BOARD_HEIGHT-1 of the bomb's column, which includes the bomb itself.
				for(int k=0; k<GameMap.BOARD_HEIGHT; k++) if(buffer[k][y] != null) list.add(CGPoint.make(k, y));
			} else if(buffer[x][y].number==GameMap.E3){
				for(int k=0; k<GameMap.BOARD_WIDTH; k++) if(buffer[x][k] != null) list.add(CGPoint.make(x, k));
			}

			CGPoint eventPoint = new CGPoint();
			for(CGPoint point:list){
				int xx = (int)point.x;
				int yy = (int)point.y;
				buffer[xx][yy].runAction(
						CCSequence.actions(
								CCBlink.action(0.4f, 2), 
								CCShow.action(),
								CCAnimate.action(0.2f, animationStar, false),
								CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(xx, yy))
								)
						);
				eventPoint.x = buffer[xx][yy].getPosition().x;
				eventPoint.y = buffer[xx][yy].getPosition().y;
			}
			soundType = "bomb";
			addScore(list.size(), eventPoint);
		}
		
		/**
		 * Looks for one straight run summing to exactly ten, horizontal runs first. It scans from
		 * the top row down and from left to right, and only the first run found is handled before
		 * returning. addScore then schedules dropAndCheckTen, so any further runs are found on the
		 * next pass after gravity. When no run is left, it updates the combo and decides between
		 * level up, game over, speed up and the next block.
		 */
		public void checkTen(){
			soundType = "";
			// Gathers the neighbours of the cleared run that are white or item blocks. Each match
			// returns right after, so the list only ever holds one run's neighbours; a neighbour
			// shared by two cleared cells appears twice.
			LinkedList<CGPoint> whiteBlocks = new LinkedList<CGPoint>();
			for(int i=10; i>=0; i--){
				for(int j=0; j<GameMap.BOARD_WIDTH; j++){
					if(buffer[i][j] == null) continue;
					int sumX = buffer[i][j].number;
					int cntX = 0;
					// Sums rightward from (i, j) while the total stays below ten. A run of 3, 4, 3
					// goes 3, 7, 10 and matches with cntX = 2, clearing three cells. A run of 6, 5
					// overshoots to 11 and matches nothing. An empty cell or column 7 ends the
					// run.
					while(sumX < 10){
						++cntX;
						if(cntX+j >= 7 || buffer[i][cntX+j] == null) break;
						sumX += buffer[i][cntX+j].number;
						if(sumX == 10){
							CGPoint eventPoint = new CGPoint();
							for(int k=0; k<=cntX; k++){
								buffer[i][j+k].runAction(
										CCSequence.actions(
												CCBlink.action(0.4f, 2), 
												CCShow.action(),
												CCAnimate.action(0.2f, animationStar, false),
												CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(i, j+k))
												)
										);
								// For each cleared cell, its four neighbours are tested against
								// the number ranges of white blocks and the speed-down, score,
								// convert-white and remove-number items. Matches are collected so
								// a clear next to them can wear them down or trigger them.
								if(i>0 && buffer[i-1][j+k] != null && 
										((buffer[i-1][j+k].number >= GameMap.B1 && buffer[i-1][j+k].number <= GameMap.B) ||	(buffer[i-1][j+k].number >= GameMap.X1 && buffer[i-1][j+k].number <= GameMap.X) ||
												(buffer[i-1][j+k].number >= GameMap.Y1 && buffer[i-1][j+k].number <= GameMap.Y) || (buffer[i-1][j+k].number >= GameMap.Z1 && buffer[i-1][j+k].number <= GameMap.Z) ||
												(buffer[i-1][j+k].number >= GameMap.V1 && buffer[i-1][j+k].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i-1, j+k)); // down
								if(i<10 && buffer[i+1][j+k] != null &&
										((buffer[i+1][j+k].number >= GameMap.B1 && buffer[i+1][j+k].number <= GameMap.B) ||	(buffer[i+1][j+k].number >= GameMap.X1 && buffer[i+1][j+k].number <= GameMap.X) ||
												(buffer[i+1][j+k].number >= GameMap.Y1 && buffer[i+1][j+k].number <= GameMap.Y) || (buffer[i+1][j+k].number >= GameMap.Z1 && buffer[i+1][j+k].number <= GameMap.Z) ||
												(buffer[i+1][j+k].number >= GameMap.V1 && buffer[i+1][j+k].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i+1, j+k)); // up
								if(j+k>0 && buffer[i][j+k-1] != null &&
										((buffer[i][j+k-1].number >= GameMap.B1 && buffer[i][j+k-1].number <= GameMap.B) ||	(buffer[i][j+k-1].number >= GameMap.X1 && buffer[i][j+k-1].number <= GameMap.X) ||
												(buffer[i][j+k-1].number >= GameMap.Y1 && buffer[i][j+k-1].number <= GameMap.Y) || (buffer[i][j+k-1].number >= GameMap.Z1 && buffer[i][j+k-1].number <= GameMap.Z) ||
												(buffer[i][j+k-1].number >= GameMap.V1 && buffer[i][j+k-1].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i, j+k-1)); // left
								if(j+k<6 && buffer[i][j+k+1] != null &&
										((buffer[i][j+k+1].number >= GameMap.B1 && buffer[i][j+k+1].number <= GameMap.B) ||	(buffer[i][j+k+1].number >= GameMap.X1 && buffer[i][j+k+1].number <= GameMap.X) ||
												(buffer[i][j+k+1].number >= GameMap.Y1 && buffer[i][j+k+1].number <= GameMap.Y) || (buffer[i][j+k+1].number >= GameMap.Z1 && buffer[i][j+k+1].number <= GameMap.Z) ||
												(buffer[i][j+k+1].number >= GameMap.V1 && buffer[i][j+k+1].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i, j+k+1)); // right
								if(k==0) {
									eventPoint.x = buffer[i][j+k].getPosition().x;
									eventPoint.y = buffer[i][j+k].getPosition().y;
								}
							}
							// A neighbour whose number equals the first value of its range (B1,
							// X1, Y1, Z1 or V1) is removed and its effect fires. Any other
							// neighbour is rebuilt as a block whose number is four lower, so it
							// needs further adjacent clears before it goes.
							for(CGPoint pt:whiteBlocks){
								int itemsNumber = buffer[(int)pt.x][(int)pt.y].number;
								// Only these values trigger an effect; the item effects below
								// change soundType to "item" for addScore.
								if(itemsNumber==GameMap.B1 || itemsNumber==GameMap.X1 || itemsNumber==GameMap.Y1 || itemsNumber==GameMap.Z1 || itemsNumber==GameMap.V1){
									buffer[(int)pt.x][(int)pt.y].runAction(
											CCSequence.actions(
													CCBlink.action(0.4f, 2), 
													CCShow.action(),
													CCAnimate.action(0.2f, animationStar, false),
													CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(pt.x, pt.y))
													)
											);
									if(itemsNumber==GameMap.X1){
										Log.d("TAG", "::: speed down ");
										soundType = "item";
										CCSprite speedDownLabel = CCSprite.sprite("speed_down.png");
										speedDownLabel.setPosition(CGPoint.ccp(size.width / 2, size.height - 300));
										speedDownLabel.setScale(1.0F);
										speedDownLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "levelupImageRemove", speedDownLabel)
														)
												);
										addChild(speedDownLabel);
										// Raising the interval by 80 percent slows the fall: 0.3
										// seconds becomes 0.54. There is no upper cap here.
										gameSpeed += gameSpeed*0.8f;
									} else if(itemsNumber==GameMap.Y1){
										Log.d("TAG", "::: bonus score ");
										soundType = "item";
										CCSprite bonusLabel = CCSprite.sprite("bonus.png");
										bonusLabel.setPosition(CGPoint.ccp(size.width / 2, size.height - 300));
										bonusLabel.setScale(1.0F);
										bonusLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "comboImageRemove", bonusLabel)
														)
												);
										addChild(bonusLabel);
										CCLabelAtlas bonusScoreLabel = CCLabelAtlas.label(String.valueOf(level*100*2), "number(37x44).png", 37, 44, '/');
										bonusScoreLabel.setPosition(CGPoint.ccp(size.width / 2 - 55, size.height - 380));
										bonusScoreLabel.setScale(1.0F);
										bonusScoreLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "scoreEffectRemove", bonusScoreLabel)
														)
												);
										addChild(bonusScoreLabel);
										// Bonus of 200 times the level; at level 3 that is 600. It
										// is shown on screen and added directly, without updating
										// the score board until the next addScore.
										score += level*100*2;
									} else if(itemsNumber==GameMap.Z1){
										Log.d("TAG", "::: remove white ");
										soundType = "item";
										// Sweeps the whole board: B5 and B blocks are rebuilt four
										// lower, and B1 blocks are removed with the star
										// animation.
										for(int i1=10; i1>=0; i1--){
											for(int j1=0; j1<GameMap.BOARD_WIDTH; j1++){
												if(buffer[i1][j1] != null){
													if((buffer[i1][j1].number==GameMap.B5 || buffer[i1][j1].number==GameMap.B)){
														buffer[i1][j1].removeFromParentAndCleanup(true);
														buffer[i1][j1] = new Block(buffer[i1][j1].number-4);
														buffer[i1][j1].setPosition(getPoint(i1,j1));
														buffer[i1][j1].runAction(CCSequence.actions(CCBlink.action(0.4f, 2), CCShow.action()));
														addChild(buffer[i1][j1]);
													} else if((buffer[i1][j1].number==GameMap.B1)){
														buffer[i1][j1].runAction(
																CCSequence.actions(
																		CCBlink.action(0.4f, 2), 
																		CCShow.action(),
																		CCAnimate.action(0.2f, animationStar, false),
																		CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(i1, j1))
																		)
																);
													}
												}
											}
										}
									} else if(itemsNumber==GameMap.V1){
										soundType = "item";
										// In the horizontal case the removed number is the most
										// common plain number on the board, as getManyBallNumber
										// reports; every block with that number is then cleared.
										int randomNumber = getManyBallNumber();
										Log.d("TAG", "::: remove random number ball "+randomNumber);
										CCSprite removeLabel = CCSprite.sprite("remove.png");
										removeLabel.setPosition(CGPoint.ccp(size.width / 2, size.height - 300));
										removeLabel.setScale(1.0F);
										removeLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "comboImageRemove", removeLabel)
														)
												);
										addChild(removeLabel);
										CCLabelAtlas removeCountLabel = CCLabelAtlas.label(String.valueOf(randomNumber), "number(37x44).png", 37, 44, '/');
										removeCountLabel.setPosition(CGPoint.ccp(size.width / 2 - 30, size.height - 370));
										removeCountLabel.setScale(1.0F);
										removeCountLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "scoreEffectRemove", removeCountLabel)
														)
												);
										addChild(removeCountLabel);
										for(int i1=10; i1>=0; i1--){
											for(int j1=0; j1<GameMap.BOARD_WIDTH; j1++){
												if(buffer[i1][j1] == null) continue;
												if(buffer[i1][j1].number == randomNumber){
													buffer[i1][j1].runAction(
															CCSequence.actions(
																	CCBlink.action(0.4f, 2), 
																	CCShow.action(),
																	CCAnimate.action(0.2f, animationStar, false),
																	CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(i1, j1))
																	)
															);
												}
											}
										}
									}
								} else {
									// The new block's number is read from the old entry before the
									// assignment replaces it, so the old node is detached and a
									// block four lower takes its cell.
									buffer[(int)pt.x][(int)pt.y].removeFromParentAndCleanup(true);
									buffer[(int)pt.x][(int)pt.y] = new Block(buffer[(int)pt.x][(int)pt.y].number-4);
									buffer[(int)pt.x][(int)pt.y].setPosition(getPoint((int)pt.x, (int)pt.y));
									buffer[(int)pt.x][(int)pt.y].runAction(CCSequence.actions(CCBlink.action(0.4f, 2), CCShow.action()));
									addChild(buffer[(int)pt.x][(int)pt.y]);
								}
							}
							// cntX is one less than the number of cleared blocks, so three cleared
							// blocks score as n = 2.
							addScore(cntX, eventPoint);
							return;
						}
					}
				}
			}
			// The vertical pass works like the horizontal one but sums downward from (i, j) toward
			// row 0, and it runs only if no horizontal run was found.
			for(int i=10; i>=0; i--){
				for(int j=0; j<GameMap.BOARD_WIDTH; j++){
					if(buffer[i][j] == null) continue;
					int sumY = buffer[i][j].number;
					int cntY = 0;
					while(sumY < 10){
						++cntY;
						// The run stops below row 0 or at the first empty cell beneath it.
						if(i-cntY < 0 || buffer[i-cntY][j] == null) break;
						sumY += buffer[i-cntY][j].number;
						if(sumY == 10){
							CGPoint eventPoint = new CGPoint();
							for(int k=0; k<=cntY; k++){
								buffer[i-k][j].runAction(
										CCSequence.actions(
												CCBlink.action(0.4f, 2), 
												CCShow.action(),
												CCAnimate.action(0.2f, animationStar, false),
												CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(i-k, j))
												)
										);
								if(i-k>0 && buffer[i-k-1][j] != null &&
										((buffer[i-k-1][j].number >= GameMap.B1 && buffer[i-k-1][j].number <= GameMap.B) ||	(buffer[i-k-1][j].number >= GameMap.X1 && buffer[i-k-1][j].number <= GameMap.X) ||
												(buffer[i-k-1][j].number >= GameMap.Y1 && buffer[i-k-1][j].number <= GameMap.Y) || (buffer[i-k-1][j].number >= GameMap.Z1 && buffer[i-k-1][j].number <= GameMap.Z) ||
												(buffer[i-k-1][j].number >= GameMap.V1 && buffer[i-k-1][j].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i-k-1, j)); // down
								if(i-k<10 && buffer[i-k+1][j] != null &&
										((buffer[i-k+1][j].number >= GameMap.B1 && buffer[i-k+1][j].number <= GameMap.B) ||	(buffer[i-k+1][j].number >= GameMap.X1 && buffer[i-k+1][j].number <= GameMap.X) ||
												(buffer[i-k+1][j].number >= GameMap.Y1 && buffer[i-k+1][j].number <= GameMap.Y) || (buffer[i-k+1][j].number >= GameMap.Z1 && buffer[i-k+1][j].number <= GameMap.Z) ||
												(buffer[i-k+1][j].number >= GameMap.V1 && buffer[i-k+1][j].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i-k+1, j)); // up
								if(j>0 && buffer[i-k][j-1] != null &&
										((buffer[i-k][j-1].number >= GameMap.B1 && buffer[i-k][j-1].number <= GameMap.B) ||	(buffer[i-k][j-1].number >= GameMap.X1 && buffer[i-k][j-1].number <= GameMap.X) ||
												(buffer[i-k][j-1].number >= GameMap.Y1 && buffer[i-k][j-1].number <= GameMap.Y) || (buffer[i-k][j-1].number >= GameMap.Z1 && buffer[i-k][j-1].number <= GameMap.Z) ||
												(buffer[i-k][j-1].number >= GameMap.V1 && buffer[i-k][j-1].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i-k, j-1)); // left
								if(j<6 && buffer[i-k][j+1] != null &&
										((buffer[i-k][j+1].number >= GameMap.B1 && buffer[i-k][j+1].number <= GameMap.B) ||	(buffer[i-k][j+1].number >= GameMap.X1 && buffer[i-k][j+1].number <= GameMap.X) ||
												(buffer[i-k][j+1].number >= GameMap.Y1 && buffer[i-k][j+1].number <= GameMap.Y) || (buffer[i-k][j+1].number >= GameMap.Z1 && buffer[i-k][j+1].number <= GameMap.Z) ||
												(buffer[i-k][j+1].number >= GameMap.V1 && buffer[i-k][j+1].number <= GameMap.V))) whiteBlocks.add(CGPoint.make(i-k, j+1)); // right
								if(k==0) {
									eventPoint.x = buffer[i-k][j].getPosition().x;
									eventPoint.y = buffer[i-k][j].getPosition().y;
								}
							}
							for(CGPoint pt:whiteBlocks){
								int itemsNumber = buffer[(int)pt.x][(int)pt.y].number;
								if(itemsNumber==GameMap.B1 || itemsNumber==GameMap.X1 || itemsNumber==GameMap.Y1 || itemsNumber==GameMap.Z1 || itemsNumber==GameMap.V1){
									buffer[(int)pt.x][(int)pt.y].runAction(
											CCSequence.actions(
													CCBlink.action(0.4f, 2), 
													CCShow.action(),
													CCAnimate.action(0.2f, animationStar, false),
													CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(pt.x, pt.y))
													)
											);
									if(itemsNumber==GameMap.X1){
										Log.d("TAG", "::: speed down ");
										soundType = "item";
										CCSprite speedDownLabel = CCSprite.sprite("speed_down.png");
										speedDownLabel.setPosition(CGPoint.ccp(size.width / 2, size.height - 300));
										speedDownLabel.setScale(1.0F);
										speedDownLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "levelupImageRemove", speedDownLabel)
														)
												);
										addChild(speedDownLabel);
										gameSpeed += gameSpeed*0.8f;
									} else if(itemsNumber==GameMap.Y1){
										Log.d("TAG", "::: bonus score ");
										soundType = "item";
										CCSprite bonusLabel = CCSprite.sprite("bonus.png");
										bonusLabel.setPosition(CGPoint.ccp(size.width / 2, size.height - 300));
										bonusLabel.setScale(1.0F);
										bonusLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "comboImageRemove", bonusLabel)
														)
												);
										addChild(bonusLabel);
										CCLabelAtlas bonusScoreLabel = CCLabelAtlas.label(String.valueOf(level*100*2), "number(37x44).png", 37, 44, '/');
										bonusScoreLabel.setPosition(CGPoint.ccp(size.width / 2 - 55, size.height - 380));
										bonusScoreLabel.setScale(1.0F);
										bonusScoreLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "scoreEffectRemove", bonusScoreLabel)
														)
												);
										addChild(bonusScoreLabel);
										score += level*100*2;
									} else if(itemsNumber==GameMap.Z1){
										Log.d("TAG", "::: remove white ");
										soundType = "item";
										for(int i1=10; i1>=0; i1--){
											for(int j1=0; j1<GameMap.BOARD_WIDTH; j1++){
												if(buffer[i1][j1] != null){
													if((buffer[i1][j1].number==GameMap.B5 || buffer[i1][j1].number==GameMap.B)){
														buffer[i1][j1].removeFromParentAndCleanup(true);
														buffer[i1][j1] = new Block(buffer[i1][j1].number-4);
														buffer[i1][j1].setPosition(getPoint(i1,j1));
														buffer[i1][j1].runAction(CCSequence.actions(CCBlink.action(0.4f, 2), CCShow.action()));
														addChild(buffer[i1][j1]);
													} else if((buffer[i1][j1].number==GameMap.B1)){
														buffer[i1][j1].runAction(
																CCSequence.actions(
																		CCBlink.action(0.4f, 2), 
																		CCShow.action(),
																		CCAnimate.action(0.2f, animationStar, false),
																		CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(i1, j1))
																		)
																);
													}
												}
											}
										}
									} else if(itemsNumber==GameMap.V1){
										soundType = "item";
										// In the vertical case the removed number is rolled at
										// random from 1 to 9 instead of taken from the board
										// count.
										Random randomizer = new Random();
										int randomNumber = randomizer.nextInt(9)+1;
										Log.d("TAG", "::: remove random number ball "+randomNumber);
										CCSprite removeLabel = CCSprite.sprite("remove.png");
										removeLabel.setPosition(CGPoint.ccp(size.width / 2, size.height - 300));
										removeLabel.setScale(1.0F);
										removeLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "comboImageRemove", removeLabel)
														)
												);
										addChild(removeLabel);
										CCLabelAtlas removeCountLabel = CCLabelAtlas.label(String.valueOf(randomNumber), "number(37x44).png", 37, 44, '/');
										removeCountLabel.setPosition(CGPoint.ccp(size.width / 2 - 30, size.height - 370));
										removeCountLabel.setScale(1.0F);
										removeCountLabel.runAction(
												CCSequence.actions(
														CCDelayTime.action(0.3f),
														CCSpawn.actions(
																CCFadeOut.action(0.3f),
																CCMoveBy.action(0.3F, CGPoint.make(0.0F, 150.0F))
																),
														CCHide.action(), 
														CCCallFuncND.action(this, "scoreEffectRemove", removeCountLabel)
														)
												);
										addChild(removeCountLabel);
										for(int i1=10; i1>=0; i1--){
											for(int j1=0; j1<GameMap.BOARD_WIDTH; j1++){
												if(buffer[i1][j1] == null) continue;
												if(buffer[i1][j1].number == randomNumber){
													buffer[i1][j1].runAction(
															CCSequence.actions(
																	CCBlink.action(0.4f, 2), 
																	CCShow.action(),
																	CCAnimate.action(0.2f, animationStar, false),
																	CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(i1, j1))
																	)
															);
												}
											}
										}
									}
								} else {
									buffer[(int)pt.x][(int)pt.y].removeFromParentAndCleanup(true);
									buffer[(int)pt.x][(int)pt.y] = new Block(buffer[(int)pt.x][(int)pt.y].number-4);
									buffer[(int)pt.x][(int)pt.y].setPosition(getPoint((int)pt.x, (int)pt.y));
									buffer[(int)pt.x][(int)pt.y].runAction(CCSequence.actions(CCBlink.action(0.4f, 2), CCShow.action()));
									addChild(buffer[(int)pt.x][(int)pt.y]);
								}
							}
							addScore(cntY, eventPoint);
							return;
						}
					}
				}
			}
			// Reached only when no run was found. If the pass before this one did clear,
			// comboSuccess keeps the combo for the next piece; a piece that lands without any
			// clear resets it to 0.
			if(!comboSuccess) combo = 0;
			comboSuccess = false;
			
			// Level completion is checked before game over, so a finished mission wins even on a
			// full board. The game ends when the cell under the spawn point is filled, and a
			// pending speed-up waits its turn before the next block.
			if(currMissionCount >= totalMissionCount){
				levelUP();
			} else if(buffer[9][3] != null){
				gameOver();
			} else if(isSpeedUp){
				isSpeedUp = false;
				speedUp();
				
			} else {
				makeBlock();
			}
		}
				
		/**
		 * Records one cleared line. It raises the combo, plays the matching sound and vibration,
		 * adds score and mission progress, and starts the next gravity and check pass 0.75 seconds
		 * later. A floating score label appears at pt, and a combo banner when the combo is above
		 * 1.
		 */
		public void addScore(int n, CGPoint pt){
			++combo;
			comboSuccess = true;
			if("on".equals(prefSound)) {
				if("bomb".equals(soundType)){
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_bomb_explosion);
				} else if("item".equals(soundType)){
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_item_explosion);
				} else {
					SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_explosion);
				}
			}
			if("on".equals(prefVibrate)) vibrator.vibrate(new long[]{50, 30, 50}, -1);
			
			charactorImage.runAction(character_anim);
			// Points grow with run length and combo: a three-block line (n = 2) on the second
			// consecutive clear scores 2 * 10 * 2 = 40.
			int addScore = n * 10 * combo;
			score += addScore;
			++currMissionCount;
			scoreBoard.setString(CCFormatter.format("%s",score));
			missionBoard.setString(CCFormatter.format("%s/%s", currMissionCount, totalMissionCount));
			// The 0.75-second delay outlasts the 0.6-second blink and star animation, so
			// removeLastBlock has already emptied the cleared cells before drop runs.
			runAction(CCSequence.actions(
					CCDelayTime.action(0.75f),
					CCCallFunc.action(this, "dropAndCheckTen")));
			
			CCLabelAtlas scoreLabel = CCLabelAtlas.label(String.valueOf(addScore), "number(37x44).png", 37, 44, '/');
			scoreLabel.setPosition(CGPoint.ccp(pt.x-20, pt.y));
			scoreLabel.setScale(0.5f);
			scoreLabel.runAction(CCSequence.actions(
					CCSpawn.actions(
							CCFadeOut.action(0.6F),
							CCMoveBy.action(0.6F, CGPoint.make(0.0F, 150.0F))
							),
					CCHide.action(),
					CCCallFuncND.action(this, "scoreEffectRemove", scoreLabel)
					)
				);
			addChild(scoreLabel);
			
			// The combo number and banner shrink and fade from the screen center and remove
			// themselves when done.
			if(combo > 1){
				CCSprite comboImage = CCSprite.sprite("combo.png");
				comboImage.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
				comboImage.setAnchorPoint(0.5F, 0.5F);
				comboImage.setScale(1.0F);
				comboImage.runAction(
						CCSequence.actions(
								CCDelayTime.action(0.2f),
								CCSpawn.actions(
										CCFadeOut.action(0.5f),
										CCScaleTo.action(0.5f, 0.2f)
										),
								CCHide.action(), 
								CCCallFuncND.action(this, "comboImageRemove", comboImage)
								)
						);
				addChild(comboImage);
				
				CCLabelAtlas comboLabel = CCLabelAtlas.label(String.valueOf(combo), "number(37x44).png", 37, 44, '/');
				comboLabel.setPosition(CGPoint.ccp(size.width / 2 - 90, size.height / 2));
				comboLabel.setContentSize(50.0f, 48.0f);
				comboLabel.setAnchorPoint(0.5F, 0.5F);
				comboLabel.setScale(1.0F);
				comboLabel.runAction(
						CCSequence.actions(
								CCDelayTime.action(0.2f),
								CCSpawn.actions(
										CCFadeOut.action(0.5f),
										CCScaleTo.action(0.5f, 0.2f)
										),
								CCHide.action(),
								CCCallFuncND.action(this, "comboLabelRemove", comboLabel)
								)
						);
				addChild(comboLabel);
			}
		}
		
		/**
		 * Hard-drop points: one per row fallen plus the level, so four rows at level 2 give 6.
		 */
		public void addJustScore(int n){
			int addScore = n*1 + level;
			score += addScore;
			scoreBoard.setString(CCFormatter.format("%s",score));
		}
		
		/**
		 * CCCallFuncND passes the node to remove as the data argument; each helper casts it to the
		 * type it was given and detaches it.
		 */
		public void levelupImageRemove(Object sender, Object buff) { ((CCSprite)buff).removeFromParentAndCleanup(true); }
		public void scoreEffectRemove(Object sender, Object buff) { ((CCLabelAtlas)buff).removeFromParentAndCleanup(true); }
		public void comboImageRemove(Object sender, Object buff) { ((CCSprite)buff).removeFromParentAndCleanup(true); }
		public void comboLabelRemove(Object sender, Object buff) { ((CCLabelAtlas)buff).removeFromParentAndCleanup(true); }

		/**
		 * Shortens the fall interval by 15 percent, so 0.7 becomes 0.595. It shows a banner and
		 * calls makeBlock once that banner is gone. Once gameSpeed is below MIN_SPEED it just
		 * spawns the next block.
		 */
		private void speedUp(){
			if(gameSpeed < MIN_SPEED) {
				makeBlock();
				return;
			}
			gameSpeed -=  gameSpeed*0.15f;

			CCSprite speedupImage = CCSprite.sprite("speed_up.png");
			speedupImage.setPosition(CGPoint.ccp(size.width / 2, size.height - 250));
			speedupImage.setScale(1.2F);
			speedupImage.runAction(
					CCSequence.actions(
							CCShow.action(),
							CCDelayTime.action(0.4f),
							CCScaleTo.action(0.2f, 0.2f),
							CCHide.action(), 
							CCCallFuncND.action(this, "levelupImageRemove", speedupImage),
							CCCallFunc.action(this, "makeBlock")
							)
					);
			addChild(speedupImage);
		}
		
		/**
		 * Advances the level and awards its bonus. Every block slides off the bottom, and a
		 * 3.5-second sequence of overlays plays. The level-up image's sequence ends by calling
		 * gameInit, which sets up the next board.
		 */
		private void levelUP(){
			++level;
			// Past level 100 the counter wraps back to 1.
			if(level > 100) level = 1;
			combo = 0;
			
			levelBoard.setString(CCFormatter.format("%02d",level));
			// The bonus uses the new level, so reaching level 2 adds 400.
			score += level*100*2;
			scoreBoard.setString(CCFormatter.format("%s",score));
			
			CCSprite levelupImageBG = CCSprite.sprite("black_bg.png");
			levelupImageBG.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
			levelupImageBG.setScale(1.0F);
			levelupImageBG.runAction(
					CCSequence.actions(
							CCShow.action(),
							CCDelayTime.action(3.5f),
							CCHide.action(), 
							CCCallFuncND.action(this, "levelupImageRemove", levelupImageBG)
							)
					);
			addChild(levelupImageBG);
			
			CCSprite levelBonusLabel = CCSprite.sprite("bonus.png");
			levelBonusLabel.setPosition(CGPoint.ccp(size.width / 2, size.height - 300));
			levelBonusLabel.setScale(1.0F);
			levelBonusLabel.runAction(
					CCSequence.actions(
							CCDelayTime.action(1.0f),
							CCSpawn.actions(
									CCFadeOut.action(0.5f),
									CCMoveBy.action(0.5F, CGPoint.make(0.0F, -250.0F))
									),
							CCHide.action(),
							CCCallFuncND.action(this, "comboImageRemove", levelBonusLabel)
							)
					);
			addChild(levelBonusLabel);
			
			CCLabelAtlas lebelBonusScoreLabel = CCLabelAtlas.label(String.valueOf(level*100*2), "number(37x44).png", 37, 44, '/');
			lebelBonusScoreLabel.setPosition(CGPoint.ccp(size.width / 2 - 55, size.height - 380));
			lebelBonusScoreLabel.setScale(1.0F);
			lebelBonusScoreLabel.runAction(
					CCSequence.actions(
							CCDelayTime.action(1.0f),
							CCSpawn.actions(
									CCFadeOut.action(0.5f),
									CCMoveBy.action(0.5F, CGPoint.make(0.0F, -250.0F))
									),
							CCHide.action(),
							CCCallFuncND.action(this, "scoreEffectRemove", lebelBonusScoreLabel)
							)
					);
			addChild(lebelBonusScoreLabel);
			
			CCSprite levelupImage = CCSprite.sprite("level_up.png");
			levelupImage.setPosition(CGPoint.ccp(size.width / 2, size.height - 150));
			levelupImage.setScale(1.0F);
			levelupImage.runAction(
					CCSequence.actions(
							CCHide.action(),
							CCDelayTime.action(1.5f),
							CCShow.action(),
							CCSpawn.actions(
									CCFadeIn.action(0.5f),
									CCMoveTo.action(0.5f, CGPoint.ccp(size.width / 2, size.height - size.height/2))
									),
							CCDelayTime.action(1.0f),
							CCSpawn.actions(
									CCFadeOut.action(0.5f),
									CCMoveTo.action(0.5f, CGPoint.ccp(size.width / 2, 150))
									),
							CCHide.action(), 
							CCCallFuncND.action(this, "levelupImageRemove", levelupImage),
							CCCallFunc.action(this, "gameInit")
							)
					);
			// Each block slides to y -10 over 0.3 seconds, and removeLastBlock then detaches it
			// and clears its cell, so the board is empty before gameInit runs.
			for(int i=0; i<GameMap.BOARD_HEIGHT; i++){
				for(int j=0; j<GameMap.BOARD_WIDTH; j++){
					if(buffer[i][j] == null) continue;
					buffer[i][j].runAction(
							CCSequence.actions(
								CCMoveTo.action(0.3f, CGPoint.make(getPoint(i, j).x, -10)), 
								CCCallFuncND.action(this, "removeLastBlock", CGPoint.make(i, j))
								)
							);
				}
			}
			addChild(levelupImage);
		}

		/**
		 * Stops touch control and the speed-up timer, plays the end sound and vibration, pauses
		 * the music, and lays the score overlay over the board. The fall timer was already stopped
		 * when the last block landed.
		 */
		public void gameOver(){
			state = State.MENU;
			isTouchMode = false;
			this.unschedule("upSpeed");
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_over);
			if("on".equals(prefVibrate)) vibrator.vibrate(new long[]{200, 100, 200}, -1); 
			SoundEngine.sharedEngine().pauseSound();
			// The score scene is added as a child of this layer rather than replacing the running
			// scene, so the board stays visible underneath.
			addChild(ScoreLayer.scene(String.valueOf(score)));
			Log.d(TAG, "### GAME OVER!!");
		}

		/**
		 * Called at the end of clear and slide animations with the cell's row and column as data.
		 * It detaches the block and empties its cell.
		 */
		public void removeLastBlock(Object sender, Object buff) {
			CGPoint point = (CGPoint)buff;
			buffer[(int)point.x][(int)point.y].removeFromParentAndCleanup(true);
			buffer[(int)point.x][(int)point.y]=null;
		}
		
		/**
		 * Runs from addScore's delayed action. Gravity comes first, so checkTen sees the board
		 * after blocks have fallen.
		 */
		public void dropAndCheckTen(){
			drop();
			checkTen();
		}
		
		/**
		 * Compacts each column downward so that empty cells below blocks fill up. For each row i
		 * from 0 to 9 it pulls the nearest block above it, among rows up to 9, into i when i is
		 * empty. Rows 0 = 5, 1 and 2 empty and 3 = 7 become rows 0 = 5 and 1 = 7. Blocks jump to
		 * their new cells without animation.
		 */
		public void drop(){
			// Blocks the calling thread for 50 ms before compacting.
			try { Thread.sleep(50); } catch (InterruptedException e) { }
			for(int k=0; k<GameMap.BOARD_WIDTH; k++) {
				int i;
				for(i=0; i<10; i++){
					for(int j=i+1; j<10; j++){
						if(buffer[i][k] == null && buffer[j][k] != null){
							buffer[i][k] = buffer[j][k];
							buffer[i][k].setPosition(getPoint(i, k));
							buffer[j][k] = null;
							break;
						}
					}
				}
			}
		}
		
		/**
		 * Accepts a board touch only while a block is falling, the director is running and the
		 * touch is below the top 170-pixel band that holds the HUD and pause button.
		 */
		@Override
		public boolean ccTouchesBegan(MotionEvent event) {
			if(!isTouchMode) return false;
			if(CCDirector.sharedDirector().getIsPaused()) return false;
			CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			if(pt.y > (size.getHeight()-170) ) return false;
			if(event.getAction()==MotionEvent.ACTION_DOWN) {
				convertedLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
				// While the score is under 200, every second tap above y 200 plays the drag hint
				// animation twice.
				if(score < 200 && convertedLocation.y > 200){
					++upTouchCount;
					if(upTouchCount >= 2) {
						upTouchCount = 0;
						dragHelpImage.runAction(CCSequence.actions(CCShow.action(), drag_help_anim, drag_help_anim, CCHide.action()));
					}
				}
			}
			isTouchStart = true;
			return true;
		}

		/**
		 * Where the current drag started. ccTouchesMoved advances it by 30 points with each column
		 * step.
		 */
		private CGPoint convertedLocation = null;
		/**
		 * Each move event steps at most one column once the finger is more than 30 points from the
		 * reference, and then shifts the reference by 30. A steady 95-point drag left therefore
		 * moves three columns over successive events. A 60-point move downward calls showMem,
		 * whose body is empty.
		 */
		@Override
		public boolean ccTouchesMoved(MotionEvent event) {
			if(!isTouchMode) return false;
			if(CCDirector.sharedDirector().getIsPaused()) return false;
			CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
			if(pt.y > (size.getHeight()-170) ) return false;
			if(convertedLocation != null){
				CGPoint currentLocation = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
				if(convertedLocation.x - currentLocation.x > 30f){
					goLeft();
					convertedLocation.x -= 30f;
				} else if(currentLocation.x - convertedLocation.x> 30f){
					goRight();
					convertedLocation.x += 30f;
				} else if(convertedLocation.y - currentLocation.y> 60f){ 
					showMem();
				}
			}
			return true;
		}
		
		public void showMem(){
		}

		/**
		 * Ends a touch. While the director is paused, any release resumes the game and removes the
		 * dark overlay. Otherwise a release in the top band can only hit the pause button, and a
		 * release on the board hard-drops the falling block when its touch began during this fall.
		 */
		@Override
		public boolean ccTouchesEnded(MotionEvent event) {
			
			if(CCDirector.sharedDirector().getIsPaused()){
				state = State.PLAY;
				CCDirector.sharedDirector().resume();
				SoundEngine.sharedEngine().resumeSound();
				removeChild(resumeImage, false);
				addChild(pauseImage);
				if(darkImageBG!=null) darkImageBG.removeFromParentAndCleanup(true);
				return false;
			} else {
				CGPoint pt = CCDirector.sharedDirector().convertToGL(CGPoint.make(event.getX(), event.getY()));
				if(pt.y > (size.getHeight()-170) ) {
					// Fixed rectangle around the pause button, which sits at (35, 665) in an
					// 800-high window.
					if(pt.x > 0 && pt.x < 70 && pt.y > 630 && pt.y < 690){
						state = State.PAUSE;
						CCDirector.sharedDirector().pause();
						SoundEngine.sharedEngine().pauseSound();
						removeChild(pauseImage, false);
						addChild(resumeImage);
						
						darkImageBG = CCSprite.sprite("black_bg.png");
						darkImageBG.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
						darkImageBG.setScale(1.0F);
						darkImageBG.setOpacity(255);
						addChild(darkImageBG);
					}
					return false;
				}
				// After a hard drop or a landing, touch mode is off, so releases do nothing until
				// makeBlock sets it again.
				if(!isTouchMode) return false;
				if(isTouchStart){
					goDown();
				}
			}
			return true;
		}
		
		/**
		 * Maps a grid cell to screen coordinates, with the column giving screen x and the row
		 * giving screen y, hence the swapped order in the result. With a 480 by 800 window, column
		 * 3 is at x 240 and columns 0 and 6 at 90 and 390, while row 10 is at y 665 and row 0 at y
		 * 165.
		 */
		public CGPoint getPoint(int x, int y){
			int yy = (int)size.getWidth()/2 + (y-3)*50;
			int xx = (int)size.getHeight()-135 - (10-x)*50;
			return CGPoint.make(yy, xx);
		}
		
		/**
		 * Counts blocks whose numbers lie in the white-block range B1 to B; makeBlock needs at
		 * least 7 of them before it offers the convert-white item.
		 */
		public int getStarCount(){
			int n = 0;
			for(int i=10; i>=0; i--){
				for(int j=0; j<GameMap.BOARD_WIDTH; j++){
					if(buffer[i][j] == null) continue;
					if(buffer[i][j].number >= GameMap.B1 && buffer[i][j].number <= GameMap.B) ++n;
				}
			}
			return n;
		}
		
		/**
		 * Counts plain number blocks from 1 to 9; makeBlock needs at least 21 before it offers the
		 * remove-number item.
		 */
		public int getBallCount(){
			int n = 0;
			for(int i=10; i>=0; i--){
				for(int j=0; j<GameMap.BOARD_WIDTH; j++){
					if(buffer[i][j] == null) continue;
					if(buffer[i][j].number >= 1 && buffer[i][j].number <= 9) ++n;
				}
			}
			return n;
		}
		
		// most frequent plain number (1-9) on the board
		public int getManyBallNumber(){
			// Index 0 stays unused. Only a strictly greater count replaces the leader, so a tie
			// goes to the smaller number: three 2s and three 5s return 2. With no plain numbers on
			// the board the result stays 1.
			int[] counts = new int[10];
			int n = 1;
			int max = 0;
			
			for(int i=10; i>=0; i--){
				for(int j=0; j<GameMap.BOARD_WIDTH; j++){
					if(buffer[i][j] == null) continue;
					if(buffer[i][j].number >= 1 && buffer[i][j].number <= 9) ++counts[buffer[i][j].number]; 
				}
			}
			
			for(int i=0; i<counts.length; i++) {
				if(max < counts[i]) {
					max = counts[i];
					n = i;
				}
			}
			return n;
		}
	}

	/**
	 * Game-over overlay. It works out the player's display name and a persistent install id,
	 * slides in a panel, and stores and uploads the score when it beats the saved high score. It
	 * then offers replay and ranking buttons.
	 */
	static class ScoreLayer extends CCLayer {
		private final CGSize size = CCDirector.sharedDirector().winSize();
		Context context;
		
		/**
		 * Static and set by scene() before the layer is constructed, because the constructor
		 * compares userScore with the saved high score.
		 */
		static String userName;
		static String userScore;

		boolean newRecord = false;
		
		/**
		 * The score arrives as a decimal string from MainLayer.gameOver and is parsed with
		 * Long.parseLong in the constructor.
		 */
		public static CCScene scene(String score) {
			userScore = score;
			CCScene scene = CCScene.node();
			ScoreLayer layer = new ScoreLayer();
			scene.addChild(layer);
			return scene;
		}
		
		/**
		 * Builds the default name, makes sure an install id exists, starts the panel animation
		 * and, on a new high score, saves it and posts it in the background.
		 */
		protected ScoreLayer(){
			setIsTouchEnabled(false);

	    	context = CCDirector.sharedDirector().getActivity().getApplicationContext();

	    	// Takes the last four characters of the device's line number for a default name, and
	    	// swallows any exception from the lookup.
	    	String phoneNum = "";
	    	try { // READ_PHONE_STATE
		    	TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
				phoneNum = telManager.getLine1Number();
				phoneNum = phoneNum.substring(phoneNum.length() - 4);
			} catch (Exception e) {}
			// A null, literal "null" or empty value falls back to "noname", so the default name is
			// at least "User_noname".
			if (phoneNum == null || "null".equals(phoneNum) || "".equals(phoneNum)) {
				phoneNum = "noname";
			}

			// A name saved in PREF_USER_NAME takes priority over the generated default.
			userName = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_USER_NAME", "User_"+phoneNum);
			
			String highScore = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_HIGH_SCORE", "0");
			String userUUID = PreferenceManager.getDefaultSharedPreferences(context).getString("PREF_USER_UUID", "");
			
			String userLang = context.getResources().getConfiguration().locale.getCountry();
			String userPackage = context.getPackageName();
			
			// The install id is created once and stored, so later uploads from the same install
			// send the same id.
			if("".equals(userUUID)){
				userUUID = UUID.randomUUID().toString();
				Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putString("PREF_USER_UUID", userUUID);
		    	editor.commit();
			}

			final CCSprite levelupImageBG = CCSprite.sprite("black_bg.png");
			levelupImageBG.setPosition(CGPoint.ccp(size.width / 2, size.height / 2));
			levelupImageBG.setScale(1.0F);
			levelupImageBG.setOpacity(150);
			levelupImageBG.runAction(CCSequence.actions(CCFadeIn.action(2.0F)));
			addChild(levelupImageBG);

			final CCSprite gameOverImage = CCSprite.sprite("oncetime.png");
			gameOverImage.setScale(1.0F);
			gameOverImage.setPosition(CGPoint.ccp(20.0F, 480.0F));
			gameOverImage.setAnchorPoint(0.0F, 0.0F);
			addChild(gameOverImage);
			
			// The panel starts at y 480 and the reverse move brings it 290 down to y 190; then the
			// name, score and buttons appear.
			CCIntervalAction move_ease_in = CCEaseBounceIn.action(CCMoveBy.action(1.0f, CGPoint.make(0.0F, 290.0F)));
			gameOverImage.runAction(CCSequence.actions(move_ease_in.reverse(), CCCallFunc.action(this, "showUserAndScore")));
			
			// The stored high score is a decimal string that defaults to "0", so the first
			// finished game with a positive score always counts as a record.
			if(Long.parseLong(highScore) < Long.parseLong(userScore)){
				newRecord = true;
				Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
				editor.putString("PREF_HIGH_SCORE", userScore);
		    	editor.commit();
		    	
				final HashMap<String, String> param = new HashMap<String,String>();
				param.put("pkg", userPackage);
				param.put("uuid", userUUID);
				param.put("name", userName);
				param.put("score", userScore);
				param.put("lang", userLang);
				// The upload runs on its own thread because Android does not allow network calls
				// on the main thread and the GL thread would stall. Its result is not read here.
				Thread thread = new Thread(){
					public void run(){
						Network.getInstance().requestScore(param);
	                }
				};
				thread.start();
			}
		}

		
		/**
		 * Called when the panel has landed. It shows the name, a "new" badge on a record, the
		 * localized score line, and the replay and ranking buttons, then enables touches.
		 */
		public void showUserAndScore(){
			CCLabel lblUserName = CCLabel.makeLabel(userName, "DroidSans", 28);
			lblUserName.setColor(ccColor3B.ccBLACK);
			lblUserName.setPosition(CGPoint.ccp(140, 380));
			lblUserName.setAnchorPoint(0,0);
			addChild(lblUserName);
			
			if(newRecord){
				CCSprite newImage = CCSprite.sprite("icon_new.png");
				newImage.setScale(1.0F);
				newImage.setPosition(CGPoint.ccp(300.0F, 345.0F));
				newImage.setAnchorPoint(0.0F, 0.0F);
				addChild(newImage);
			}

			CCLabel lblScore = CCLabel.makeLabel(context.getResources().getString(R.string.score_label)+" "+userScore, "DroidSans", 28);
			lblScore.setColor(ccColor3B.ccBLACK);
			lblScore.setPosition(CGPoint.ccp(140, 340));
			lblScore.setAnchorPoint(0,0);
			addChild(lblScore);

	    	CCMenuItemImage item1 = CCMenuItemImage.item("btn_star_play.png", "btn_star_play.png", this, "playCallback");
			CCMenuItemImage item2 = CCMenuItemImage.item("btn_star_rank.png", "btn_star_rank.png", this, "rankCallback");
	    	item1.setPosition(CGPoint.ccp(140, 230));
	    	item2.setPosition(CGPoint.ccp(260, 230));
	    	item1.setAnchorPoint(0,0);
	    	item2.setAnchorPoint(0,0);
			CCMenu menu = CCMenu.menu(item1, item2);
			menu.setPosition(0, 0);
			menu.setAnchorPoint(0,0);
			addChild(menu);

			setIsTouchEnabled(true);
		}
		
		/**
		 * Replaces the running scene, including the old board under this overlay, with a new game.
		 */
		public void playCallback(Object sender) {
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_click);
	        CCScene scene = CCScene.node();
			scene.addChild( new BackgroudLayer() );
			scene.addChild( new MainLayer(0) );
			CCDirector.sharedDirector().replaceScene(scene);
		}
		
		/**
		 * Opens the ranking screen and sends the director back to the reused menu scene underneath
		 * it.
		 */
		public void rankCallback(Object sender) {
			if("on".equals(prefSound)) 
				SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), R.raw.sound_click);
			Intent game = new Intent(context, RankingActivity.class);
			// The context here is the application context, and Android requires
			// FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an activity.
			game.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(game);
			CCDirector.sharedDirector().replaceScene(mainLayer);
		}
	}
}
