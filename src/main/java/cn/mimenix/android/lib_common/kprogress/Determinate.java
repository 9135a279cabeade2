/*
 * Lets a progress view take a current value and its maximum.
 */
package cn.mimenix.android.lib_common.kprogress;

/**
 * Set Determinate progress 
 *
 */
public interface Determinate {

	void setProgress(int progress);

	void setMax(int maxProgress);
}
