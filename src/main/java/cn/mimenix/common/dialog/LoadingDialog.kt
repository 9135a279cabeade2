package cn.mimenix.common.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import cn.mimenix.android.lib_common.R

/**
 * Wraps a non-cancelable Dialog that holds a spinner and a message. show() starts the spinner
 * after the dialog appears, and close() stops it before dismissing.
 */
class LoadingDialog {
    private lateinit var loadText: TextView
    private lateinit var mLoadingView: LVCircularRing


    private var mLoadingDialog: Dialog? = null//自定义Dialog

    /**
     * Everything is built here, so the lateinit views and the dialog are set before any method
     * runs.
     */
    constructor(context: Context, msg: String) {
        val inflate = LayoutInflater.from(context)
        val dialogView = inflate.inflate(R.layout.loading_dialog_view, null)//得到加载view
        val layout = dialogView.findViewById<View>(R.id.dialog_view) as LinearLayout//加载布局
        mLoadingView = dialogView.findViewById(R.id.lvCircularring)
        loadText = dialogView.findViewById<View>(R.id.loading_text) as TextView
        loadText.text = msg
        mLoadingDialog = Dialog(context, R.style.loading_dialog)//创建自定义样式的dialog
        // Touches outside the dialog and the back key do not dismiss it; only close() removes it.
        mLoadingDialog!!.setCancelable(false)//不可点击外边取消
        //设置布局
        mLoadingDialog!!.setContentView(
            layout,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
        )
    }

    /**
     * The text can be changed while the dialog is showing, because the same TextView stays in the
     * dialog's layout.
     */
    fun setMessage(msg: String) {
        loadText.text = msg
    }

    fun show() {
        mLoadingDialog!!.show()
        // The animation starts on every show, and startAnim first stops any animator that is still
        // running.
        mLoadingView.startAnim()
    }

    fun close() {
        if (mLoadingDialog != null) {
            mLoadingView.stopAnim()
            mLoadingDialog!!.dismiss()
        }
    }
}
