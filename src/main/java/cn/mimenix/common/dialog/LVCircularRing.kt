/*
 * Draws a loading spinner: a faint full circle, with a white 100-degree arc that sweeps around it.
 * A looping ValueAnimator runs from 0 to 1 each second, converts that value into the arc's start
 * angle and redraws the view. startAnim and stopAnim control the loop from outside, as
 * LoadingDialog does.
 */
package cn.mimenix.common.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class LVCircularRing @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var mPaint: Paint? = null
    /**
     * Inset in pixels from the drawing square's edge. It is set in onMeasure and keeps the 8-pixel
     * stroke inside the view.
     */
    private var mPadding: Float = 0f
    /**
     * Side of the drawing square, taken as the smaller measured dimension. A 200×120 view gives
     * 120.
     */
    private var mWidth: Float = 0f

    /** 圆弧起始角度  */
    private var startAngle: Float = 0f

    /**
     * 获取ValueAnimator
     */
    var valueAnimator: ValueAnimator? = null

    init {
        initPaint()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        mWidth = if (measuredWidth > measuredHeight) {
            measuredHeight.toFloat()
        } else {
            measuredWidth.toFloat()
        }
        mPadding = 5f
    }

    /**
     * 依次画了底层的背景圆以及动画的进度
     */
    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制背景圆形
        mPaint!!.color = Color.argb(100, 255, 255, 255)
        // Both centre coordinates are mWidth / 2, so the ring sits in the top-left square of a
        // view that is not square.
        canvas.drawCircle(mWidth / 2, mWidth / 2, mWidth / 2 - mPadding, mPaint!!)
        mPaint!!.color = Color.WHITE
        //绘制圆环 RectF为圆构成的矩形
        canvas.drawArc(
            RectF(
                mPadding,
                mPadding,
                mWidth - mPadding,
                mWidth - mPadding
            ), startAngle, 100f, false, mPaint!!
        )
    }

    private fun initPaint() {
        mPaint = Paint()
        mPaint!!.isAntiAlias = true
        mPaint!!.style = Paint.Style.STROKE
        mPaint!!.color = Color.WHITE
        //设置画笔粗细
        mPaint!!.strokeWidth = 8f
    }

    /**
     * 开始动画
     */
    fun startAnim() {
        // The running animator is stopped before a new one is made, so two animators never drive
        // startAngle at once.
        stopAnim()
        startViewAnim(0f, 1f, 1000)
    }

    /**
     * 停止动画
     */
    fun stopAnim() {
        if (valueAnimator != null) {
            clearAnimation()
            valueAnimator!!.repeatCount = 1
            valueAnimator!!.cancel()
            valueAnimator!!.end()
        }
    }

    /**
     * 设置属性动画
     */
    private fun startViewAnim(startF: Float, endF: Float, time: Long): ValueAnimator {
        valueAnimator = ValueAnimator.ofFloat(startF, endF)
        valueAnimator!!.duration = time
        valueAnimator!!.interpolator = LinearInterpolator()
        valueAnimator!!.repeatCount = ValueAnimator.INFINITE
        valueAnimator!!.repeatMode = ValueAnimator.RESTART
        // animatedValue 0.25 gives startAngle 90. The linear interpolator keeps the rotation speed
        // constant across one full turn per second.
        valueAnimator!!.addUpdateListener { animator ->
            val currentPlayTime = animator.animatedValue as Float
            startAngle = 360 * currentPlayTime
            invalidate()
        }

        valueAnimator!!.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
            }
        })
        if (!valueAnimator!!.isRunning) {
            valueAnimator!!.start()
        }
        return valueAnimator!!
    }
}
