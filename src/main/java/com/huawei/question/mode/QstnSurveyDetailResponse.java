/*
 * Holds a detail request's result, its failure reason and a questionnaire that starts as an empty,
 * non-null instance.
 */
package com.huawei.question.mode;

/**
 * 
 * 详情请求返回结果
 * 
 */
public class QstnSurveyDetailResponse {
    /**
     * 响应执行结果
     */
    public String res;

    /**
     * 失败是返回。
     */
    public String reason;

    public QuestionnaireInfo questionnaireInfo = new QuestionnaireInfo();
}
