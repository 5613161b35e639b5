package com.beltavex.book;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Base reader for a book whose pages are numbered 1 to mNumPages and whose assets are resources
 * named page_N. Subclasses supply the layout and the page-turn animations. Those animations'
 * listeners change mPage and load the assets.
 */
public abstract class ReaderBaseActivity extends BaseActivity {
	
	private static String TAG = ReaderBaseActivity.class.getSimpleName();
	
	protected TextView mTextView;
	protected ImageView mIllustrationView;
	protected FrameLayout mIllustrationProgress;
	protected ImageView mLeftArrow;
	protected ImageView mRightArrow;
	protected VideoView mVideoView;
	protected FrameLayout mVideoProgress;
	protected ImageView mPauseIcon;

	/**
	 * Action taken when the current prepare finishes. READY marks the video playable.
	 * SET_VIDEO_URI reloads the page that is current at that moment, because the page changed
	 * while the player was still preparing.
	 */
	protected final static int VIDEO_ACTION_READY = 1;
	protected final static int VIDEO_ACTION_SET_VIDEO_URI = 2;
	
	/** Total number of pages in the book */
	protected int mNumPages;
	
	/** Current page number */
	protected int mPage;
	
	/** True while the app is playing a page flip animation */
	protected boolean mCurrentlyAnimating;
	
	protected boolean mVideoReady;
	protected boolean mPlayerIsPreparing = false;
	protected boolean mPaused = false;
	protected int mPostPrepareAction = VIDEO_ACTION_READY;
	private VideoPreparedListener mVideoPreparedListener = new VideoPreparedListener();
	private VideoErrorListener mVideoErrorListener = new VideoErrorListener();
	private VideoCompletionListener mVideoCompletionListener = new VideoCompletionListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	// Must run before any findViewById call below, or the lookups find no views.
    	setupContentView();
    	
    	mTextView = (TextView)findViewById(R.id.storybook_page_text);
    	mIllustrationView = (ImageView)findViewById(R.id.storybook_illustration);
    	mVideoView = (VideoView)findViewById(R.id.storybook_video);
    	mPauseIcon = (ImageView)findViewById(R.id.storybook_pause_icon);

    	mIllustrationProgress = (FrameLayout)findViewById(R.id.storybook_illustration_empty);
    	mVideoProgress = (FrameLayout)findViewById(R.id.storybook_video_empty);
    	mLeftArrow = (ImageView)findViewById(R.id.page_left_arrow);
    	mRightArrow = (ImageView)findViewById(R.id.page_right_arrow);
    	// The book opens on page 1, so only the forward arrow is shown.
    	mRightArrow.setVisibility(View.VISIBLE);
    	mLeftArrow.setVisibility(View.INVISIBLE);

    	// The page count comes from a string resource and must be a plain integer, or parseInt
    	// throws.
    	mNumPages = Integer.parseInt(getString(R.string.num_pages));
    	mPage = 1;
    	
    	// Runs after the shared views are bound, since subclasses attach listeners to the arrows
    	// and the pause icon.
    	setupInterface();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	
    	// Runs on every start, so returning to the activity reloads the assets of the page it was
    	// left on.
    	initializeReading();
    }
    
    @Override 
    protected void onResume() {
    	super.onResume();
    	
    	// Reset the animation flag
    	setCurrentlyAnimating(false);
    	enablePageTurns();
    }
    
    @Override
    public void onPause() {
    	// Only pauses playback. mPaused stays unchanged, so the pause icon is not shown for this
    	// pause.
    	if (mVideoView!=null && mVideoView.isPlaying() && mVideoView.canPause()) {
    		mVideoView.pause();
    	}
    	super.onPause();    	
    }
    
    /**
     * Set the content view for this activity. Called before any interface
     * elements are initialized.
     */
    protected abstract void setupContentView();
    
    /**
     * Prepare the system interface after the activity is started
     */
    protected abstract void setupInterface();
    
    /**
     * Run the forward page animation
     */
    protected abstract void playPageForwardAnimation();
    
    /**
     * Run the backward page animation
     */
    protected abstract void playPageBackwardAnimation();
    
    /**
     * Disable page turns, usually during an animation or asset preparation
     */
    protected abstract void disablePageTurns();
    
    /**
     * Enable page turns, usually after an animation is complete
     */
    protected abstract void enablePageTurns();
    
    /**
     * Load the previous page when the back button is hit. On the first page
     * the back button is handled as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean handled = false;
    	
        // Back only starts the backward animation; the page number changes when that animation
        // starts. On page 1, back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && hasPreviousPage()) {
        	decrementPage();
        	handled = true;
        } else {
        	handled = super.onKeyDown(keyCode, event);
        }
        
        return handled;
    }
    
    protected void initializeReading() {
    	// Prepare initial assets
    	startLoadingAssets();
    	loadText();
    	loadCurrentIllustration();
    	loadCurrentVideo();
    }
    
    /**
     * Detaching the prepared listener stops a prepare for the old page from marking the new page
     * ready before loadCurrentVideo attaches it again.
     */
    protected void startLoadingAssets() {
    	// Clear and hide the video
    	if (mVideoView != null) {
    		mVideoView.setOnPreparedListener(null);
    	}
    	setVideoReady(false);
    } 
    
    /**
     * Get the current HTML content
     * @return HTML string
     */
    protected String getCurrentContent() {
    	// getIdentifier returns 0 when no page_N string exists, and getString then throws.
    	int resId = getResources().getIdentifier("page_"+mPage,"string",getPackageName());
    	return getString(resId);
    }
    
    /**
     * Get the current page video
     * @return video resource name
     */
    protected String getCurrentVideo() {
    	return "android.resource://"+getPackageName()+"/raw/page_"+mPage;
    }
    
    /**
     * Get the current page's illustration ID
     * @return resource ID for illustration
     */
    protected int getCurrentIllustration() {
    	return getResources().getIdentifier("page_"+mPage,"drawable",getPackageName());
    }
    
    /**
     * Get the previous page's illustration ID
     * @return resource ID for illustration
     */
    protected int getPreviousIllustration() {
    	// On page 1 this looks up page_0.
    	int prevPage = mPage-1;
    	return getResources().getIdentifier("page_"+prevPage,"drawable",getPackageName());
    }
    
    /**
     * Gather the next page assets, then load the animation
     */
    protected void incrementPage() {
    	Log.d(TAG,"incrementPage");
    	
    	// Clear the pause icon if visible
    	hidePauseIcon();
    	
    	// Check for next page, then prepare animation and assets
    	if ( hasNextPage() ) {
    		playPageForwardAnimation();
    	}
    }
    
    protected void decrementPage() {
    	Log.d(TAG,"decrementPage");
    	
    	// Clear the pause icon if visible
    	hidePauseIcon();
    	
    	if ( hasPreviousPage()) { 
	    	playPageBackwardAnimation();
    	}
    }
    
    /**
     * Update the current page and buttons
     */
    protected void nextPage() {
    	// Clamped so mPage never passes mNumPages. With 10 pages, going from 9 to 10 hides the
    	// right arrow.
    	mPage++;
    	if (mPage > mNumPages) {
    		mPage = mNumPages;
    	}
    	mLeftArrow.setVisibility(View.VISIBLE);
    	if (mPage >= mNumPages) {
    		mRightArrow.setVisibility(View.INVISIBLE);
    	} else {
    		mRightArrow.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Update the current page and buttons
     */
    protected void prevPage() {
    	// Clamped at 1. Reaching page 1 hides the left arrow.
    	mPage--;
    	if (mPage < 1) {
    		mPage = 1;
    	}
    	mRightArrow.setVisibility(View.VISIBLE);
    	if (mPage == 1) {
    		mLeftArrow.setVisibility(View.INVISIBLE);
    	} else {
    		mLeftArrow.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Is there another page available
     * @return True if the next page is enabled
     */
    protected boolean hasNextPage() {
    	return (mPage < mNumPages) ? true : false;
    }
    
    /**
     * Is there a previous page available
     * @return True if the previous page is enabled
     */
    protected boolean hasPreviousPage() {
    	return (mPage > 1) ? true : false;
    }
    
    protected void loadText() {
	   	String content = getCurrentContent();
	   	mTextView.setText(Html.fromHtml(content));
	   	
	   	// Only the last page's text is centred.
	   	if (hasNextPage()) {
	   	   	mTextView.setGravity(Gravity.LEFT|Gravity.TOP);
	   	} else {
	   	   	mTextView.setGravity(Gravity.CENTER);
	   	}
    }
    
    protected void loadCurrentIllustration() {
    	mIllustrationView.setImageResource(getCurrentIllustration());
    }
    
    protected void setCurrentlyAnimating(boolean animating) {
    	// Only a change of state counts. Ending an animation is the moment a prepared video may
    	// start.
    	if (mCurrentlyAnimating != animating) {
    		mCurrentlyAnimating = animating;
    		
    		if (!mCurrentlyAnimating) {
    			startVideoIfReady();
    		}
    	}
    }
    
    protected void loadCurrentVideo() {
    	Log.d(TAG,"Loading new video");
    	
	    // While a prepare is in flight, the listeners are attached again and startVideoURI
	    // defers the load until that prepare ends.
	    if (mVideoView != null) {
		   	// Configure and load the new video page
			mVideoView.setOnPreparedListener(mVideoPreparedListener);
			mVideoView.setOnErrorListener(mVideoErrorListener);
			mVideoView.setOnCompletionListener(mVideoCompletionListener);
			startVideoURI();
	    }
    }
    
    public void setVideoReady(boolean ready) {
    	mVideoReady = ready;
    	
    	// Hides the loading placeholder and starts playback if nothing else blocks it.
    	if (mVideoReady) {
    		mVideoProgress.setVisibility(View.GONE);
    		startVideoIfReady();
    	} else {
    		mVideoProgress.setVisibility(View.VISIBLE);
    	}
    }
    
    protected void startVideoURI() {
    	if (mVideoView != null) {
    		// Only one prepare runs at a time. Later requests collapse into one deferred reload,
    		// which uses whatever page is current when the prepare ends. Pages turned past in
    		// between are never loaded.
    		if (mPlayerIsPreparing) {
    			// Already loading a video
    			Log.d(TAG,"Deferring set Video URI request request");
    			mPostPrepareAction = VIDEO_ACTION_SET_VIDEO_URI;
    		} else {
    			Log.d(TAG,"Loading video URI");
    		   	final String uri = getCurrentVideo();
    		 	mVideoView.setVideoURI(Uri.parse(uri));
    		 	
    			mPostPrepareAction = VIDEO_ACTION_READY;
        		mPlayerIsPreparing = true;
    		}
    	}
    }

    /**
     * Handle video player prepare event
     */
    private class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    	private static final String TAG = "VideoPreparedListener";
    	
		public void onPrepared(MediaPlayer mp) {
			// Cleared first so the deferred reload below can mark a new prepare in flight.
			mPlayerIsPreparing = false;
			switch (mPostPrepareAction) {
				case VIDEO_ACTION_READY :
					Log.d(TAG,"Video ready to play");
					setVideoReady(true);
					break;
					
				case VIDEO_ACTION_SET_VIDEO_URI :
					Log.d(TAG,"Deferred set video URI request: "+getCurrentVideo());
					// Posted so the reload runs after this callback has returned.
					mVideoView.post(new Runnable() {
				    	public void run() {
				    		mVideoView.stopPlayback();
				    		mVideoView.setVideoURI(Uri.parse(getCurrentVideo()));
				    		// The reload's own onPrepared then takes the READY branch.
				    		mPostPrepareAction = VIDEO_ACTION_READY;
				    		mPlayerIsPreparing = true;
				    	}
				    });
					break;
			}
		}
    }
    
    /**
     * Tap the video area or pause icon to toggle pause state
     */
    protected void toggleVideoPlayback() {
    	// Taps do nothing when the video cannot be paused.
    	if (mVideoView!=null && mVideoView.canPause()) {
    		if (mVideoView.isPlaying()) { 
    			Log.d(TAG,"pausing video");
    			mVideoView.pause();
    			showPauseIcon();
    			// mPaused survives page turns. A new page's video then stays stopped and shows the
    			// pause icon until the user taps.
    			mPaused = true; 
    		} else {
    			Log.d(TAG,"resuming video");
    			mVideoView.start();
    			hidePauseIcon();
    			mPaused = false;
    		}
    	}
    }
    
    protected void showPauseIcon() {
    	mPauseIcon.setVisibility(View.VISIBLE);
    }
    
    protected void hidePauseIcon() {
    	mPauseIcon.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Start video playback if available
     */
    protected void startVideoIfReady() {
    	// Playback needs a prepared video, no running animation and no user pause.
    	if (mVideoReady && !mCurrentlyAnimating && !mPaused) {
    		Log.d(TAG,"Starting Video playback");
			mVideoView.start();
    	} else if (mPaused) {
    		showPauseIcon();
    	}
    }
    
    /**
     * Advance to the next page once each video plays through
     */
    private class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer mp) {
			Log.d(TAG,"Video for current page complete");
			// Each finished video turns the page automatically, except on the last page.
			if (ReaderBaseActivity.this.hasNextPage()) {
				incrementPage();
			}
		}
    }
    
    private class VideoErrorListener implements MediaPlayer.OnErrorListener {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			Log.d(TAG,"Foreground video error: "+what+" extra: "+extra);
			// The failed prepare has ended, so the next page's video may load.
			mPlayerIsPreparing = false;
			// Returning true marks the error as handled. VideoView then shows no error dialog and
			// does not call the completion listener, so the book does not auto-advance.
			return true;
		}
    }
}
