package cn.mimenix.android.lib_common.kprogress;

/**
 * Set Infinite animation 
 *
 */
public interface Indeterminate {

	/**
	 * Sets the speed scale for the looping animation.
	 */
	void setAnimationSpeed(float scale);
}
