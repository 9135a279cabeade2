/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package cn.mimenix.android.dcandroid;

public class RxNote {
}
