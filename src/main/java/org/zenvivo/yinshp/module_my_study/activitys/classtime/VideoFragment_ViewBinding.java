package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youku.cloud.player.YoukuPlayerView;

import org.zenvivo.yinshp.module_my_study.R;

public class VideoFragment_ViewBinding implements Unbinder {

    private VideoFragment target;

    @UiThread
    public VideoFragment_ViewBinding(VideoFragment target, View source) {
        this.target = target;

        target.ypvYoukuPlayer = Utils.findRequiredViewAsType(source, R.id.ypv_youku_player, "field 'ypvYoukuPlayer'", YoukuPlayerView.class);
        target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tvVideoName, "field 'tvVideoName'", TextView.class);
        target.rvVideo = Utils.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
        target.srlVideo = Utils.findRequiredViewAsType(source, R.id.srl_video, "field 'srlVideo'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ypvYoukuPlayer = null;
        target.tvVideoName = null;
        target.rvVideo = null;
        target.srlVideo = null;
    }

}
