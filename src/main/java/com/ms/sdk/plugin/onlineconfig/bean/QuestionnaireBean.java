/*
 * Holds two strings, a questionnaire switch and a questionnaire URL, behind plain accessors.
 * toString prints both after decoded labels.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

import obfuse.NPStringFog;

public class QuestionnaireBean {
    private String isQuestionnaire;
    private String questionnaireUrl;

    public String getIsQuestionnaire() {
        return isQuestionnaire;
    }

    public void setIsQuestionnaire(String isQuestionnaire) {
        this.isQuestionnaire = isQuestionnaire;
    }

    public String getQuestionnaireUrl() {
        return questionnaireUrl;
    }

    /**
     * The URL is stored as given, with no format or null check.
     */
    public void setQuestionnaireUrl(String questionnaireUrl) {
        this.questionnaireUrl = questionnaireUrl;
    }

    @Override
    public String toString() {
        // The empty literal before isQuestionnaire adds nothing, so the output is a label, the
        // switch, a label and the URL, with null for unset values.
        return NPStringFog.decode("")+
                ""+ isQuestionnaire +""+
                NPStringFog.decode("")+ questionnaireUrl +"";
    }
}
