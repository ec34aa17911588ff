/*
 * Read-only holder of the parsed online configuration: a trial marker string plus one nested bean
 * per service. No field has a setter or constructor, so values arrive only through reflective
 * deserialization, and any section the response omits stays null.
 */
package com.ms.sdk.plugin.onlineconfig.bean;

/**
 * 在线配置：体验服标记和各服务的配置
 */
public class ConfigBean {
    private String trial;
    /**
     * Null when the response has no service section, so check it before calling any nested getter.
     */
    private ServiceConfig serviceConfig;

    public String getTrial() {
        return trial;
    }

    public ServiceConfig getServiceConfig() {
        return serviceConfig;
    }

    /**
     * 各服务（登录、支付、合规、社区、问卷）的在线参数
     */
    public static class ServiceConfig {
        private IdsLoginBean idsLogin;
        private IdsPaymentBean idsPayment;
        private MsComplianceBean idsCompliance;
        private MsSocietyBean societyBean;
        private QuestionnaireBean questionnaire;

        public IdsLoginBean getIdsLogin() {
            return idsLogin;
        }

        public IdsPaymentBean getIdsPayment() {
            return idsPayment;
        }

        public MsComplianceBean getIdsCompliance() {
            return idsCompliance;
        }

        public MsSocietyBean getSocietyBean() {
            return societyBean;
        }

        public QuestionnaireBean getQuestionnaire() {
            return questionnaire;
        }
    }
}
