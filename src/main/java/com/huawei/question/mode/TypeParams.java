package com.huawei.question.mode;

/**
 * 
 * 搜索类型与问题类型
 * 
 */
public class TypeParams {
    /**
     * 搜索类型：通过搜索码搜索
     */
    public static final String SEARCH_CODE = "C";

    /**
     * 搜索类型：通过关键字搜索
     */
    public static final String SEARCH_KEYWORDS = "K";

    /**
     * 问题类型， 单选
     */
    public static final String QUESTION_CHOOSE_SINGEL = "option";

    /**
     * 问题类型， 多选
     */
    public static final String QUESTION_CHOOSE_MULTI = "M";

    /**
     * 问题类型， 填空
     */
    public static final String QUESTION_FIELD = "essay";
}
