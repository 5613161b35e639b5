package com.beltavex.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Single-page phone reader. A page turn slides a copy of an illustration horizontally across the
 * page.
 */
public class ReaderPhoneActivity extends ReaderBaseActivity {

	protected ImageView mPageFlip;
    protected FrameLayout mTabContent;
    protected TextView mCurrentPage;

    /**
     * Launches the reader from any context.
     */
    public static void startActivity(Context context){
    	Intent intent = new Intent( ).setClass(context, ReaderPhoneActivity.class);
    	// Outside an activity, the reader needs a task of its own.
    	if (!(context instanceof Activity)) {
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	}
    	context.startActivity( intent );
    }
    
    /**
     * Set the phone content view to the phone layout
     */
    @Override
    protected void setupContentView() {
    	setContentView(R.layout.books_reader_phone);
    }
    
    /**
     * Initialize the phone layout's click handlers
     */
    @Override
    protected void setupInterface() {
    	// The base class has already bound the arrows and pause icon by the time this runs.
    	mPageFlip = (ImageView)findViewById(R.id.storybook_flip_illustration);
    	mCurrentPage = (TextView)findViewById(R.id.page_current);
        mLeftArrow.setOnClickListener(mDecrementPageListener);
        mRightArrow.setOnClickListener(mIncrementPageListener);
        
        View videoView = findViewById(R.id.storybook_video_frame);
        videoView.setClickable(true);
        videoView.setOnClickListener(mTogglePlaybackListener);
        mPauseIcon.setClickable(true);
        mPauseIcon.setOnClickListener(mTogglePlaybackListener);
    }
    
    /**
     * Run the forward page animation
     */
    protected void playPageForwardAnimation() {
		// Set the flip image and play the animation
		int resId = getCurrentIllustration();
		// The overlay still shows the current illustration, because mPage advances only when the
		// animation starts.
		mPageFlip.setImageResource(resId);
		mPageFlip.setDrawingCacheEnabled(true);
		mPageFlip.setVisibility(View.VISIBLE);
		
		// Stop the current video (resume after the animation is completed)
		mVideoView.stopPlayback();
		
    	// Slides the overlay left by its own width, e.g. 0 to -480 px on a 480 px wide view, over
    	// 600 ms.
    	TranslateAnimation transition = new TranslateAnimation(
    			Animation.ABSOLUTE, 0.0f,
    			Animation.ABSOLUTE, -mPageFlip.getWidth(),
    			Animation.ABSOLUTE, 0.0f,
    			Animation.ABSOLUTE, 0.0f);
    	transition.setDuration(600);
    	transition.setInterpolator(new AccelerateInterpolator());
    	transition.setAnimationListener(new PageForwardListener());
    	mPageFlip.startAnimation(transition); 
    }
    
    /**
     * Run the backward page animation
     */
    protected void playPageBackwardAnimation() {
		// Set the flip image and play the animation
		int resId = getPreviousIllustration();
		// A backward turn slides the previous page's illustration in from the left, -width to 0.
		mPageFlip.setImageResource(resId);
		mPageFlip.setDrawingCacheEnabled(true);
		mPageFlip.setVisibility(View.VISIBLE);
		
		// Stop the current video (resume after the animation is completed)
		mVideoView.stopPlayback();
		
    	TranslateAnimation transition = new TranslateAnimation(
        		 Animation.ABSOLUTE, -mPageFlip.getWidth(),
		         Animation.ABSOLUTE, 0.0f,
		         Animation.ABSOLUTE, 0.0f,
		         Animation.ABSOLUTE, 0.0f);
    	transition.setDuration(600);
    	transition.setInterpolator(new DecelerateInterpolator());
    	transition.setAnimationListener(new PageBackwardListener());
    	mPageFlip.startAnimation(transition); 
    }
    
    /**
     * Disable page turns on the phone
     */
    @Override
    protected void disablePageTurns() {
    	mLeftArrow.setClickable(false);
    	mRightArrow.setClickable(false);
    }
    
    /**
     * Enable page turn on the phone
     */
    @Override
    protected void enablePageTurns() {
    	mLeftArrow.setClickable(true);
    	mRightArrow.setClickable(true);
    }
    
    protected void displayCurrentPage() {
    	// Formats books_page_number with the current page and the total.
    	String pageText = getString(R.string.books_page_number, mPage, mNumPages);
    	mCurrentPage.setText(pageText);
    }

	private View.OnClickListener mDecrementPageListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		decrementPage();
    	}
    };
    
    private View.OnClickListener mIncrementPageListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		incrementPage();
    	}
    };
    
    private View.OnClickListener mTogglePlaybackListener = new View.OnClickListener() {
    	public void onClick(View v) {
    		toggleVideoPlayback();
    	}
    };
    
    /**
     * Adds the page indicator to the first load.
     */
    @Override
    protected void initializeReading() {
    	super.initializeReading();
    	displayCurrentPage();
    }
    
    private class PageForwardListener implements Animation.AnimationListener {
    	/**
    	 * Set the assets for the next page at the beginning of the page turn
    	 */
		@Override
		public void onAnimationStart(Animation animation) {
			// mPage changes first, so every getCurrent* call after this refers to the new page.
			// The illustration underneath is swapped while the overlay covers it.
			nextPage();
			disablePageTurns();
			// Keeps startVideoIfReady from playing anything until the slide ends.
			setCurrentlyAnimating(true);
			startLoadingAssets();
			loadCurrentIllustration();
		}

		/**
		 * Prepare the video once the animation is finished, hide the flip
		 * page and display the new page
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// Cleared before the video is loaded, so the new video starts as soon as its prepare
			// completes.
			setCurrentlyAnimating(false);
			enablePageTurns();
			// Hide the flip page animation after advancing the page
			mPageFlip.setVisibility(View.INVISIBLE);
			mPageFlip.setDrawingCacheEnabled(false);
			// Begin loading the video
			loadCurrentVideo();
			loadText();
			displayCurrentPage();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
    	
    }
    
    private class PageBackwardListener implements Animation.AnimationListener {
    	/**
    	 * Move to the previous page at the beginning of the page turn
    	 */
		@Override
		public void onAnimationStart(Animation animation) {
			prevPage();
			disablePageTurns();
			startLoadingAssets();
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// Clear the illustration animation
			mPageFlip.setVisibility(View.INVISIBLE);
			mPageFlip.setDrawingCacheEnabled(false);
			enablePageTurns();
			// Loaded at the end, so the new illustration appears as the overlay that was showing
			// it is hidden.
			loadCurrentIllustration();
			loadCurrentVideo();
			loadText();
			displayCurrentPage();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {}
    	
    }
}
