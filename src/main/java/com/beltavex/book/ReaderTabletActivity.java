package com.beltavex.book;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Method;

/**
 * Two-page tablet reader. A forward turn folds the right page away, then unfolds the new
 * illustration on the left. A backward turn does the reverse. Each half takes 500 ms.
 */
public class ReaderTabletActivity extends ReaderBaseActivity {
	
    private static String TAG = ReaderTabletActivity.class.getSimpleName();
    
    protected FrameLayout mFlipLeft;
    protected FrameLayout mFlipRight;
    protected ImageView mFlipIllustration;
    protected ImageView mFlipVideoSnapshot;
    protected TextView mFlipTextView;
    
    public static void startActivity(Context context){
    	Intent intent = new Intent( ).setClass(context, ReaderTabletActivity.class);
    	// Outside an activity, the reader needs a task of its own.
    	if (!(context instanceof Activity)) {
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	}
    	context.startActivity( intent );
    }

    @Override
    protected void setupContentView() {
    	setContentView(R.layout.books_reader_tablet);
    }
    
	@Override 
	protected void setupInterface() {
		// Assets, used during initial load
        View videoView = findViewById(R.id.storybook_video_frame);
        
        mFlipLeft = (FrameLayout)findViewById(R.id.left_flip_frame);
        mFlipRight = (FrameLayout)findViewById(R.id.right_flip_frame);
        
        mFlipIllustration = (ImageView)mFlipLeft.findViewById(R.id.storybook_flip_illustration);
        mFlipTextView = (TextView)mFlipRight.findViewById(R.id.storybook_flip_page_text);
        mFlipVideoSnapshot = (ImageView)mFlipRight.findViewById(R.id.storybook_flip_video);
        
        // Video activation
        videoView.setClickable(true);
        videoView.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		toggleVideoPlayback();
        	}
        });
		
        mLeftArrow.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			decrementPage();
    		}
        });
        
        mRightArrow.setOnClickListener(new View.OnClickListener() {
        	@Override
        	public void onClick(View v) {
        		incrementPage();
        	}
        });
        
        mPauseIcon.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			toggleVideoPlayback();
    		}
        });
        
        // Force a software layer on the background where the platform supports it
        View background = findViewById(R.id.bookplay_background);
        // Reflection calls setLayerType only where the platform has it. Any failure is ignored,
        // and the background keeps its default layer.
        Method setLayerTypeMethod;
		try {
			setLayerTypeMethod = background.getClass().getMethod("setLayerType", int.class, Paint.class);
			setLayerTypeMethod.invoke(background, View.LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
		}
	}
    
	@Override
    protected void playPageForwardAnimation() {
		// Copies the text before mPage advances, so the folding page shows the page being left.
		mFlipTextView.setText(mTextView.getText());
		displayFlipRightVideoSnapshot();
		
		mFlipRight.setDrawingCacheEnabled(true);
		mFlipRight.setVisibility(View.VISIBLE);
		// Vertical midpoint for the rotation, e.g. 400 for an 800 px tall frame.
		float center = mFlipRight.getHeight()/2.0f;
		
    	Rotate3dAnimation flip = new Rotate3dAnimation(0, -90, 
    			0, center, 0, true);
    	flip.setDuration(500);
    	flip.setInterpolator(new AccelerateInterpolator());
    	flip.setAnimationListener(new MidpointPageForward());
    	mFlipRight.startAnimation(flip);
	}
    
    private void displayFlipRightVideoSnapshot() {
    	// Always the same drawable, not a frame of the actual video.
    	mFlipVideoSnapshot.setImageResource(R.drawable.snapshot);
    }
    
    @Override
    protected void playPageBackwardAnimation() {
		// Set the flip image and play the animation
		int resId = getCurrentIllustration();
		mFlipIllustration.setImageResource(resId);
		mFlipLeft.setDrawingCacheEnabled(true);
		mFlipLeft.setVisibility(View.VISIBLE);
		
		float center = mFlipLeft.getHeight()/2.0f;
    	Rotate3dAnimation flip = new Rotate3dAnimation(0, 90, 
    			mFlipLeft.getWidth()-1, center, 0, true);
    	flip.setDuration(500);
    	flip.setInterpolator(new AccelerateInterpolator());
    	flip.setAnimationListener(new MidpointPageBackward());
    	mFlipLeft.startAnimation(flip);  
    }
	
    /**
     * Disable page turns on the tablet
     */
    @Override
    protected void disablePageTurns() {
    	mLeftArrow.setClickable(false);
    	mRightArrow.setClickable(false);
    }
    
    /**
     * Enable page turn on the tablet
     */
    @Override
    protected void enablePageTurns() {
    	mLeftArrow.setClickable(true);
    	mRightArrow.setClickable(true);
    }
    
    private class MidpointPageForward implements Animation.AnimationListener {
    	/**
    	 * Advance the page and load its text and video at the start of
    	 * a forward page turn
    	 */
		@Override
		public void onAnimationStart(Animation animation) {
			// The new page's text and video load during the first half, so the video can prepare
			// while the flip runs. The animating flag holds playback back until the turn ends.
			nextPage();
			disablePageTurns();
			setCurrentlyAnimating(true);
			startLoadingAssets();
			loadText();
			loadCurrentVideo();
		}

		/**
		 * Hide the right page, then animate the left side illustration
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// Hide the right flip
			mFlipRight.setVisibility(View.INVISIBLE);
			mFlipRight.setDrawingCacheEnabled(false);
			
			// Start the left side illustration animation
			// After nextPage this is the new page's illustration. The flip frame shows it
			// unfolding before the real view is updated at the end.
			int resId = getCurrentIllustration();
			mFlipIllustration.setImageResource(resId);
			mFlipLeft.setDrawingCacheEnabled(true);
			mFlipLeft.setVisibility(View.VISIBLE);
			
			float center = mFlipLeft.getHeight()/2.0f;
	    	Rotate3dAnimation flip = new Rotate3dAnimation(90, 0, 
	    			mFlipLeft.getWidth()-1, center, 0, true);
	    	flip.setDuration(500);
	    	flip.setInterpolator(new AccelerateInterpolator());
	    	flip.setAnimationListener(new ConcludingPageForward());
	    	mFlipLeft.startAnimation(flip);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
    	
    }
    
    private class MidpointPageBackward implements Animation.AnimationListener {
    	/**
    	 * Move to the previous page and load its illustration at the start
    	 * of a backward page turn
    	 */
		@Override
		public void onAnimationStart(Animation animation) {
			// The real illustration view gets the previous page's image now, hidden behind the
			// left flip frame.
			prevPage();
			disablePageTurns();
			startLoadingAssets();
			loadCurrentIllustration();
		}

		/**
		 * Load the new text and video snapshot, then animate the right side of the page 
		 */
		@Override
		public void onAnimationEnd(Animation animation) {
			// Hide the left flip
			mFlipLeft.setVisibility(View.INVISIBLE);
			mFlipLeft.setDrawingCacheEnabled(false);
			
			// Load the text and video content
		   	mFlipTextView.setText(Html.fromHtml(getCurrentContent()));
		   	// Set the flip image and play the animation
		   	displayFlipRightVideoSnapshot();
			mFlipRight.setDrawingCacheEnabled(true);
			mFlipRight.setVisibility(View.VISIBLE);
			float center = mFlipRight.getHeight()/2.0f;
			
	    	Rotate3dAnimation flip = new Rotate3dAnimation(-90, 0, 
	    			0, center, 0, true);
	    	flip.setDuration(500);
	    	flip.setInterpolator(new AccelerateInterpolator());
	    	flip.setAnimationListener(new ConcludingPageBackward());
	    	mFlipRight.startAnimation(flip);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
    	
    }
    
    private class ConcludingPageForward implements Animation.AnimationListener {
    	@Override
		public void onAnimationStart(Animation animation) {}
    	
		@Override
		public void onAnimationEnd(Animation animation) {
			setCurrentlyAnimating(false);
			enablePageTurns();
			loadCurrentIllustration();
			mFlipLeft.setVisibility(View.INVISIBLE);
			mFlipLeft.setDrawingCacheEnabled(false);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
    }
    
    private class ConcludingPageBackward implements Animation.AnimationListener {
    	@Override
		public void onAnimationStart(Animation animation) {}
    	
		@Override
		public void onAnimationEnd(Animation animation) {
			mFlipRight.setVisibility(View.INVISIBLE);
			mFlipRight.setDrawingCacheEnabled(false);
			// The real text and video update only after the right page has unfolded.
			loadText();
			loadCurrentVideo();
			enablePageTurns();
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
    }
    
}
