package cn.mimenix.android.lib_common.bean;

/**
 * One page of study reports or attendance records.
 */
public class StudyResultData extends BaseObjectData<StudyResult> {
}
