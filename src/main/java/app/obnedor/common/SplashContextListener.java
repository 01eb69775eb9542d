/*
 * Runs once per activity when its context becomes available. It marks the activity as injected,
 * casts the generated component to SplashCallback and calls onSplashContinue. Because the flag is
 * set before the call, repeated context events do nothing.
 */
package app.obnedor.common;

import android.content.Context;

import com.app.tgtg.activities.SplashActivity;

public final class SplashContextListener implements androidx.activity.contextaware.OnContextAvailableListener
{
	public final HiltBaseActivity activity;
	@Override
	public final void onContextAvailable( Context context)
	{
	    if (!activity.injected)
	    {
	    	activity.injected=true;
	    	SplashCallback hiltEntryPoint=(SplashCallback)activity.generatedComponent();

	    	SplashActivity splashActivity =(SplashActivity)activity;
	    	hiltEntryPoint.onSplashContinue();    
	    	}
	}

	public SplashContextListener(HiltBaseActivity argument)
	{
		activity=argument;
	}

}
