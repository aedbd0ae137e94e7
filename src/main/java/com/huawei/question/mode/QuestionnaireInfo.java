package com.huawei.question.mode;

/**
 * A questionnaire as the survey details answer gives it.
 */
public class QuestionnaireInfo {
    /**
     * 问卷ID
     */
    public String id;

    /**
     * 问卷标题
     */
    public String title;

    /**
     * 问卷描述
     */
    public String description;
}
