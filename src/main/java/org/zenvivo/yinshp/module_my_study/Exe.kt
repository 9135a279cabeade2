/*
 * Extension lets any Context show a short toast message.
 */
package org.zenvivo.yinshp.module_my_study

import android.content.Context
import android.widget.Toast


//扩展顶层，类似于java的工具类

//扩展Context
fun Context.toast(msg: String){

    // Built from applicationContext, not the receiver Context itself.
    Toast.makeText(applicationContext,msg, Toast.LENGTH_SHORT).show()

}
