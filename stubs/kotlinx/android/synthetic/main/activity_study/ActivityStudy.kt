/*
 * Stand-in for the kotlin-android-extensions synthetic views of activity_study (the plugin does
 * not load into kotlin-maven-plugin): each view of the layout found by its id.
 */
package kotlinx.android.synthetic.main.activity_study

import android.app.Activity
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.ImageView
import android.widget.TextView
import cn.mimenix.android.module_main.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every read here calls findViewById again, whereas the plugin's synthetic properties cache the
 * views they find in the activity.
 */
val Activity.tvStudyTeacherName: TextView get() = findViewById<TextView>(R.id.tvStudyTeacherName)!!
val Activity.tvStudyName: TextView get() = findViewById<TextView>(R.id.tvStudyName)!!
val Activity.tvStudyYear: TextView get() = findViewById<TextView>(R.id.tvStudyYear)!!
val Activity.ivStudyBg: ImageView get() = findViewById<ImageView>(R.id.ivStudyBg)!!
val Activity.rvStudy: RecyclerView get() = findViewById<RecyclerView>(R.id.rvStudy)!!
val Activity.srlStudy: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.srlStudy)!!
val Activity.appbar: AppBarLayout get() = findViewById<AppBarLayout>(R.id.appbar)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.collapsingToolbar: CollapsingToolbarLayout get() = findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)!!
