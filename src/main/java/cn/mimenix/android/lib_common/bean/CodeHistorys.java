/*
 * Record of one student code submission, filled from JSON whose snake_case keys are mapped to
 * camelCase fields by Gson's @SerializedName. Identifiers and counts are ints, run time and memory
 * are kept as strings, and the creation time is a long. The accessors only read and write fields
 * and do no conversion.
 */
package cn.mimenix.android.lib_common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 学生编码历史记录
 * <p>
 * "create_time": 1511758049000,
 * "code_parent_id": 0,
 * "code_result": "<p>int 型数字超范围， -2147483648 到 2147483647</p><pre><code><p>测试用例：</p>1. 5999</p>",
 * "fk_times_id": 16110724,
 * "code_id": 16110601,
 * "code_length": 51,
 * "fk_user_id": 16110702,
 * "code_need_memory": "9.5",
 * "code_str": "void PrintScores(int[] nums, int k) { };",
 * "code_type": 1,
 * "code_params": "nums[1,2,3,4], k=3",
 * "code_need_time": "19"
 */

public class CodeHistorys {
    /**
     * 学生编码主键
     */
    @SerializedName("code_id")
    private int codeId;
    /**
     * Maps fk_times_id, an int id in the sample alongside code_id and fk_user_id.
     */
    @SerializedName("fk_times_id")
    private int fkTimesId;
    /**
     * 学生id
     */
    @SerializedName("fk_user_id")
    private int fkUserId;
    /**
     * 程序参数
     */
    @SerializedName("code_params")
    private String codeParams;
    /**
     * 已编写的代码
     */
    @SerializedName("code_str")
    private String codeStr;
    /**
     * 已编写的代码长度
     */
    @SerializedName("code_length")
    private int codeLength;
    /**
     * 0无，1，已完备，2，已提交，
     */
    @SerializedName("code_type")
    private int codeType;
    /**
     * 编码用时
     */
    @SerializedName("code_need_time")
    private String codeNeedTime;
    /**
     * 编码内存
     */
    @SerializedName("code_need_memory")
    private String codeNeedMemory;
    /**
     * 运行结果
     */
    @SerializedName("code_result")
    private String codeResult;
    /**
     * 创建/编码时间
     */
    @SerializedName("create_time")
    private long createTime;

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public int getFkTimesId() {
        return fkTimesId;
    }

    public void setFkTimesId(int fkTimesId) {
        this.fkTimesId = fkTimesId;
    }

    public int getFkUserId() {
        return fkUserId;
    }

    public void setFkUserId(int fkUserId) {
        this.fkUserId = fkUserId;
    }

    public String getCodeParams() {
        return codeParams;
    }

    public void setCodeParams(String codeParams) {
        this.codeParams = codeParams;
    }

    public String getCodeStr() {
        return codeStr;
    }

    public void setCodeStr(String codeStr) {
        this.codeStr = codeStr;
    }

    /**
     * Stored as received; nothing here derives it from codeStr.
     */
    public int getCodeLength() {
        return codeLength;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    /**
     * A plain int, so a value outside the documented 0, 1 and 2 passes through unchecked.
     */
    public int getCodeType() {
        return codeType;
    }

    public void setCodeType(int codeType) {
        this.codeType = codeType;
    }

    /**
     * A string such as "19", so callers must parse it before any arithmetic.
     */
    public String getCodeNeedTime() {
        return codeNeedTime;
    }

    public void setCodeNeedTime(String codeNeedTime) {
        this.codeNeedTime = codeNeedTime;
    }

    /**
     * A string, since values like "9.5" carry a decimal part.
     */
    public String getCodeNeedMemory() {
        return codeNeedMemory;
    }

    public void setCodeNeedMemory(String codeNeedMemory) {
        this.codeNeedMemory = codeNeedMemory;
    }

    /**
     * The sample holds HTML markup, so showing it as plain text would display the tags.
     */
    public String getCodeResult() {
        return codeResult;
    }

    public void setCodeResult(String codeResult) {
        this.codeResult = codeResult;
    }

    /**
     * A long because the sample value has thirteen digits, beyond int's maximum of 2147483647.
     */
    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
