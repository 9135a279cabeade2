/*
 * Shows a short toast from any Context through its application context.
 */
package cn.mimenix.android.module_main

import android.content.Context
import android.widget.Toast

fun Context.toast(msg: String) {
    Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
}
