/*
 * Hook the activity's generated component is cast to and called once.
 */
package app.obnedor.common;

public interface SplashCallback {
	  public void onSplashContinue();
	}
