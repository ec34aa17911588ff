/*
 * Abstract controller for a timed red-envelope widget. Subclasses supply view lookup, the loading
 * UI, URL opening and a request id, and this class drives the widget through a message-based state
 * machine. StateHandler runs the load, delay, countdown, show and hide phases, each posting the
 * next with a delay. The listener classes feed server responses and clicks back into the same
 * package-visible fields. AnimHandler runs the float-button rotation, the automatic toggles and
 * the barrage steps. Each step cancels the message whose code is in state before posting the next
 * one.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.client.ForumClient;
import com.uu.gsd.sdk.data.RedEnvelopeInfo;
import com.uu.gsd.sdk.view.NetworkGifView;
import com.uu.gsd.sdk.view.RedEnvelopeCountDownTextView;
import com.uu.gsd.sdk.view.red_envelope.BarrageAnimView;

import java.lang.ref.WeakReference;

import obfuse.NPStringFog;

import org.json.JSONObject;

public abstract class RedEnvelopeView 
{
	// ############################################################
	// # Fields
	// ############################################################
	
	private OnStateListener listener;
	
	/**
	 * The no-argument Handler constructor binds both handlers to the Looper of the thread that
	 * constructs the view.
	 */
	StateHandler handler = new StateHandler(this);
	
	NetworkGifView gifView;
	
	View contentView;
	
	View floatButton;
	
	View collapsedView;
	
	Context context;
	
	/**
	 * Set only by stop(), and no method clears it, so stopping is permanent for this instance.
	 */
	private boolean paused;
	
	/**
	 * Null until the first successful info response, while StateHandler cases 2 to 5 dereference
	 * it.
	 */
	RedEnvelopeInfo data;
	
	TextView rewardView;
	
	TextView amountView;
	
	TextView messageView;
	
	BarrageAnimView barrageView;
	
	// message id of the next scheduled step: 1 load, 2 delay, 3 count down, 4 show, 5 hide
	int state = 1;
	
	View doneView;
	
	private RedEnvelopeCountDownTextView countDownView;
	
	View linkView;
	
	/**
	 * Flipped by ToggleClickListener. Case 4 opens the panel automatically only while this is
	 * false.
	 */
	boolean expanded = false;
	
	AnimatorSet rotateAnimator;
	
	View openButton;
	
	/**
	 * Sent with each barrage request and replaced by each barrage response; it is 0 before the
	 * first response.
	 */
	long requestTime = 0;
	
	AnimHandler animHandler = new AnimHandler(this);
	
	// ############################################################
	// # Constructors
	// ############################################################

	public RedEnvelopeView(Context context)
	{
		this.context = context;
		paused = false;
		
		findView(NPStringFog.decode(""));
		
		contentView = findView(NPStringFog.decode(""));
		collapsedView = findView(NPStringFog.decode(""));
		// The collapsed, done, message, open and float views all start hidden, and the state
		// machine reveals them phase by phase.
		collapsedView.setVisibility(View.GONE);
		doneView = findView(NPStringFog.decode(""));
		doneView.setVisibility(View.GONE);
		
		linkView = findView(NPStringFog.decode(""));
		linkView.setOnClickListener(new LinkClickListener(this));
		
		messageView = (TextView) findView(NPStringFog.decode(""));
		messageView.setVisibility(View.GONE);
		
		countDownView = (RedEnvelopeCountDownTextView) findView(NPStringFog.decode(""));
		rewardView = (TextView) findView(NPStringFog.decode(""));
		
		amountView = (TextView) findView(NPStringFog.decode(""));
		amountView.getPaint().setFakeBoldText(true);
		
		openButton = findView(NPStringFog.decode(""));
		openButton.setVisibility(View.GONE);
		
		floatButton = findView(NPStringFog.decode(""));
		floatButton.setVisibility(View.GONE);
		
		gifView = (NetworkGifView) findView(NPStringFog.decode(""));
		floatButton.setOnClickListener(new ToggleClickListener(this));
		openButton.setOnClickListener(new OpenClickListener(this));
		
		barrageView = (BarrageAnimView) findView(NPStringFog.decode(""));
		
		// A single AnimatorSet is reused by every rotation in AnimHandler case 0 and ended by
		// ToggleClickListener on expand.
		rotateAnimator = new AnimatorSet();
	}
	
	// ############################################################
	// # Public Methods
	// ############################################################

	public final void setListener(OnStateListener listener)
	{
		this.listener = listener;
	}
	
	/**
	 * Cancels the pending step and hides the float button, then reads a delay in seconds. A
	 * missing value (default -1) returns false and schedules nothing. A positive value such as 5
	 * posts the load step after 5000 ms, and zero or a negative value other than -1 loads at once.
	 */
	public final boolean scheduleFromJson(JSONObject json)
	{
		handler.removeMessages(state);
		floatButton.setVisibility(View.GONE);
		long time = json.optLong(NPStringFog.decode(""), -1);
		if (time == -1) return false;
		if (time > 0)
		{
			state = 1;
			handler.sendEmptyMessageDelayed(state, time * 1000);
		}
		else
		{
			loadInfo();
		}
		return true;
	}
	
	// ############################################################
	// # Utility Methods
	// ############################################################
	
	final void loadInfo()
	{
		// The response goes to InfoLoadListener, which stores data and starts the timed sequence.
		ForumClient.getInstance(context).getDefiniteTimeRedPack(this, new InfoLoadListener(this, context, false));
	}
	
	final void showFloatButton()
	{
		// The GONE check means the two automatic clicks, 1 s and 2 s later, are posted only when
		// the button first appears. Each click toggles the content through ToggleClickListener, so
		// the panel is toggled twice.
		if (floatButton.getVisibility() == View.GONE)
		{
			floatButton.setVisibility(View.VISIBLE);
			animHandler.sendEmptyMessageDelayed(1, 1000);
			animHandler.sendEmptyMessageDelayed(1, 2000);			
		}
	}
	
	// ############################################################
	// # Public Methods
	// ############################################################

	public final void loadBarrage(JSONObject json) 
	{
		// Requests only when the flag equals 1, and passes the subclass's request id together with
		// the last requestTime.
		if (json.optInt(NPStringFog.decode("")) == 1)
		{
			ForumClient.getInstance(context).getRedPackBarrage(getRequestId(), requestTime, new BarrageLoadListener(this, context, false));
		}
	}

	public final void stop()
	{
		// Only StateHandler checks paused. AnimHandler messages keep running after stop.
		this.paused = true;
	}
	
	// ############################################################
	// # Nested Types
	// ############################################################
	
	static final class StateHandler extends Handler
	{
		/**
		 * The weak reference keeps a queued message from holding the view, and messages that
		 * arrive after it is collected are dropped.
		 */
		private WeakReference ref;

		StateHandler(RedEnvelopeView view)
		{
			ref = new WeakReference(view);
		}
		
		@Override
		public final void handleMessage(Message msg) 
		{
			int what = msg.what;
			RedEnvelopeView view = (RedEnvelopeView) ref.get();
			if (view == null) return;
			// A dropped message reposts nothing, so the whole timed sequence ends here.
			if (view.paused) return;
			switch (what) 
			{
				case 1:
					view.loadInfo();
					break;
				// Runs after the delay phase with the same logic as InfoLoadListener.onSuccess.
				// Because delay was zeroed there, this normally takes the else branch.
				case 2:
					if (SdkSession.getInstance().isLandscape())
					{
						view.gifView.setGifUrl(view.data.gifUrlTwo);
					}
					else
					{
						view.gifView.setGifUrl(view.data.gifUrl);
					}
					if (TextUtils.isEmpty(view.data.linkUrl))
					{
						view.linkView.setVisibility(View.GONE);
					}
					else
					{
						view.linkView.setVisibility(View.VISIBLE);
					}
					if (view.data.delay > 0)
					{
						view.handler.removeMessages(view.state);
						view.state = 2;
						view.handler.sendEmptyMessageDelayed(view.state, view.data.delay * 1000);
						view.data.delay = 0;
					}
					else
					{
						long delay = 1;
						if (view.data.countDown > view.data.threshold)
						{
							delay = view.data.countDown - view.data.threshold;
							view.data.countDown = view.data.threshold;
							view.showFloatButton();
							view.openButton.setVisibility(View.GONE);
							view.doneView.setVisibility(View.GONE);
							view.collapsedView.setVisibility(View.VISIBLE);
							view.messageView.setVisibility(View.GONE);
							view.amountView.setVisibility(View.VISIBLE);
							view.rewardView.setVisibility(View.VISIBLE);
							view.rewardView.setText(view.data.reward);
							view.amountView.setText(view.data.amount);
						}
						view.handler.removeMessages(view.state);
						view.state = 3;
						view.handler.sendEmptyMessageDelayed(view.state, delay * 1000);
					}
					
					break;
				case 3:
					view.handler.removeMessages(view.state);
					// Each tick shows the remaining seconds and reposts itself after 1 s. For
					// example, countDown 3 shows 3, 2 and 1, and the show phase follows one second
					// after the last tick.
					if (view.data.countDown > 0)
					{
						view.showFloatButton();
						view.openButton.setVisibility(View.GONE);
						view.doneView.setVisibility(View.VISIBLE);
						view.collapsedView.setVisibility(View.GONE);
						view.messageView.setVisibility(View.GONE);
						view.countDownView.setCountDownTime(view.data.countDown);
						view.data.countDown--;
						view.state = 3;
						view.handler.sendEmptyMessageDelayed(view.state, 1000);
					}
					else
					{
						view.state = 4;
						view.handler.sendEmptyMessageDelayed(view.state, 1000);
					}
					
					break;
				case 4:
					if (view.data.showTime > 0)
					{
						view.showFloatButton();
						
						if (!view.expanded && view.data.showTime > 0)
						{
							// Pending automatic clicks are removed first, then a single immediate
							// click expands the collapsed panel.
							view.animHandler.removeMessages(1);
							view.animHandler.sendEmptyMessage(1);
						}
						
						view.openButton.setVisibility(View.VISIBLE);
						// Two infinitely repeating 1-second animators on the open button, each
						// going 1 to 0.9 to 1, played together.
						ObjectAnimator anim1 = ObjectAnimator.ofFloat(view.openButton, NPStringFog.decode(""), 1, 0.9f, 1.0f);
						ObjectAnimator anim2 = ObjectAnimator.ofFloat(view.openButton, NPStringFog.decode(""), 1, 0.9f, 1.0f);
						anim1.setRepeatCount(-1);
						anim2.setRepeatCount(-1);
						AnimatorSet set = new AnimatorSet();
						set.setDuration(1000);
						set.setInterpolator(new LinearInterpolator());
						set.playTogether(anim1, anim2);
						set.start();
						
						
						view.doneView.setVisibility(View.GONE);
						view.collapsedView.setVisibility(View.GONE);
						view.messageView.setVisibility(View.GONE);
					}
					view.handler.removeMessages(view.state);
					view.state = 5;
					// Message 5 is posted even when showTime is 0 or less. Android treats a
					// negative delay as 0, so it then arrives right away.
					view.handler.sendEmptyMessageDelayed(view.state, view.data.showTime * 1000);
					break;
				case 5:
					view.handler.removeMessages(view.state);
					// A positive hideTime shows the message for that many seconds and then reloads
					// through state 1. Otherwise the float button is hidden and the next info is
					// loaded at once.
					if (view.data.hideTime > 0)
					{
						view.showFloatButton();
						view.openButton.setVisibility(View.GONE);
						view.doneView.setVisibility(View.GONE);
						view.collapsedView.setVisibility(View.GONE);
						view.amountView.setVisibility(View.GONE);
						view.linkView.setVisibility(View.GONE);
						view.messageView.setVisibility(View.VISIBLE);
						view.messageView.setText(view.data.message);
						view.state = 1;
						view.handler.sendEmptyMessageDelayed(view.state, view.data.hideTime * 1000);
					}
					else
					{
						view.floatButton.setVisibility(View.GONE);
						view.loadInfo();
					}
					
					break;
			}
		}
	}
	
	public interface OnStateListener 
	{
		
	}
	
	/**
	 * The constructor dereferences most lookups without a null check, so a subclass must resolve
	 * each of those ids to a view.
	 */
	abstract View findView(String id);

	abstract void showLoading();

	abstract void hideLoading();

	abstract void openUrl(String url);
	
	abstract String getRequestId();
	
	/**
	 * Message codes: 0 rotates the float button and repeats every 10 s, 1 clicks the float button,
	 * and 2 advances the barrage.
	 */
	static final class AnimHandler extends Handler
	{
		private WeakReference ref;
		
		AnimHandler(RedEnvelopeView view)
		{
			ref = new WeakReference(view);
		}
		
		@Override
		public final void handleMessage(Message msg) 
		{
			RedEnvelopeView view = (RedEnvelopeView) ref.get();
			if (view != null)
			{
				switch (msg.what)
				{
					case 0:
						// Reposting before animating makes the rotation recur every 10 s until
						// ToggleClickListener removes message 0 on expand.
						view.animHandler.sendEmptyMessageDelayed(0, 10000);
						ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(view.floatButton, NPStringFog.decode(""), 0f, 180f, 0f);
						rotateAnim.setRepeatCount(1);
						view.rotateAnimator.setDuration(1500);
						view.rotateAnimator.setInterpolator(new LinearInterpolator());
						// play() adds the new animator to the shared set on every rotation.
						view.rotateAnimator.play(rotateAnim);
						view.rotateAnimator.start();
						break;
					case 1:
						view.floatButton.performClick();
						break;
					case 2:
						view.barrageView.scheduleNext();
						break;
				}
			}
		}
		
	}
}
