/*
 * A RelativeLayout that loads an enter and an exit animation when it is built and switches its own
 * visibility between VISIBLE and GONE, playing the matching animation if asked. The no-argument
 * show() and hide() act only when the visibility would change: show() never animates and hide()
 * always does. The boolean overloads act every time they are called. isVisible() counts INVISIBLE
 * the same as GONE.
 */
package com.gardania.starnews.hin.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.gardania.starnews.hin.R;

public class AnimatingRelativeLayout extends RelativeLayout
{

	private Animation	mInAnimation;
	private Animation	mOutAnimation;

	public AnimatingRelativeLayout(Context context)
	{
		super(context);
		// Every constructor loads both animations, so show(true) and hide(true) always have one to
		// start.
		initAnimations(context);
	}

	public AnimatingRelativeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initAnimations(context);
	}

	public AnimatingRelativeLayout(Context context, AttributeSet attrs,
			int defStyle)
	{
		super(context, attrs, defStyle);
		initAnimations(context);
	}
	

	/** 
	 * Initialize Open and close Animations
	 * @param context
	 */
	private void initAnimations(Context context)
	{
		mInAnimation = AnimationUtils.loadAnimation(context,
				R.anim.in_animation);
		mOutAnimation = AnimationUtils.loadAnimation(context,
				R.anim.out_animation);
	}

	/**
	 * Show without animation
	 */
	public void show()
	{
		if (!isVisible())
		{
			show(false);
		}
	}

	/**
	 * Show
	 * @param shouldAnimate
	 */
	public void show(boolean shouldAnimate)
	{
		if (shouldAnimate)
		{
			// The animation starts before the visibility changes, so the view is made visible in
			// the same call that begins the enter animation.
			startAnimation(mInAnimation);
		}
		setVisibility(VISIBLE);
	}

	/**
	 * Hide with animation
	 */
	public void hide()
	{
		if (isVisible())
		{
			hide(true);
		}
	}

	/**
	 * Hide
	 * @param shouldAnimate
	 */
	public void hide(boolean shouldAnimate)
	{
		if (shouldAnimate)
		{
			startAnimation(mOutAnimation);
		}
		setVisibility(GONE);
	}

	/**
	 * Query visibility.
	 * 
	 * @return <b>true</b> if visible <b>false</b> otherwise
	 */
	public boolean isVisible()
	{
		return getVisibility() == VISIBLE;
	}

}
