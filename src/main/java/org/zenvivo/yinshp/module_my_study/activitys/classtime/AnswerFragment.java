/*
 * Overrides only the path and name hooks of HomeWorkFragment, returning the answer fields of the
 * given bean. Everything else is inherited.
 */
package org.zenvivo.yinshp.module_my_study.activitys.classtime;

import cn.mimenix.android.lib_common.bean.Knowledge;

/**
 * @describe 答案文件：与作业一样列出并下载，取的是课次的答案文件
 */
public class AnswerFragment extends HomeWorkFragment {
    @Override
    protected String filePaths(Knowledge.KnowledgeBean kb) {
        return kb.getAnswerPaths();
    }

    @Override
    protected String fileNames(Knowledge.KnowledgeBean kb) {
        return kb.getAnswerNames();
    }
}
