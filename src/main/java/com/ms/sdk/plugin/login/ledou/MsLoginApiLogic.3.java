package com.ms.sdk.plugin.login.ledou;

import android.text.TextUtils;
import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.plugin.login.bean.MsLoginResultBean;
import com.ms.sdk.plugin.login.ledou.callback.IResultHandler;
import com.ms.sdk.plugin.login.ledou.custom.report.DlogReport;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReport;
import com.ms.sdk.plugin.login.ledou.custom.report.oslogin.OsLoginReportAspectJ;

import obfuse.NPStringFog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

public class MsLoginApiLogic {

	/**
	 * Around advice for onLoginFail: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object onLoginFail_aroundBody17$advice(MsLoginApiLogic logic, String showLogin, int errorCode, String message,
			Object data, IResultHandler handler, JoinPoint point, OsLoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			if (NPStringFog.decode("").equals(eventValue)) {
				onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
			return null;
		}
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		onLoginFail_aroundBody16(logic, showLogin, errorCode, message, data, handler, proceedingJoinPoint);
		return null;
	}

	/**
	 * Around advice for onLoginSuccess: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object onLoginSuccess_aroundBody19$advice(MsLoginApiLogic logic, String showLogin,
			MsLoginResultBean bean, IResultHandler handler, JoinPoint point, OsLoginReportAspectJ aspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			if (NPStringFog.decode("").equals(eventValue)) {
				onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
			return null;
		}
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		onLoginSuccess_aroundBody18(logic, showLogin, bean, handler, proceedingJoinPoint);
		return null;
	}

	/**
	 * Around advice for osGuestLogin: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object osGuestLogin_aroundBody13$advice(MsLoginApiLogic logic, IResultHandler handler,
			JoinPoint point, OsLoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			if (NPStringFog.decode("").equals(eventValue)) {
				osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
			return null;
		}
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		osGuestLogin_aroundBody12(logic, handler, proceedingJoinPoint);
		return null;
	}

	/**
	 * Around advice for osThirdLogin: reports the event described by the method's OsLoginReport
	 * annotation, then always proceeds with the original body.
	 */
	private static final Object osThirdLogin_aroundBody15$advice(MsLoginApiLogic logic, String showLogin, String loginMode,
			IResultHandler handler, JoinPoint point, OsLoginReportAspectJ aspect, ProceedingJoinPoint proceedingJoinPoint) {
		MSLog.i(NPStringFog.decode(""), "reportLoginRequest: ");
		OsLoginReport osLoginReport = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod()
				.getAnnotation(OsLoginReport.class);
		if (osLoginReport == null) {
			MSLog.w(NPStringFog.decode(""),
					"reportLoginRequest: loginReport\u4e3a\u7a7a???");
			osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
			return null;
		}

		//如果没有在登录注解中定义登录埋点参数,就用请求参数中携带的参数作为登录埋点参数
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())
				&& TextUtils.isEmpty(osLoginReport.eventParamValue())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginRequest: \u8bf7\u6c42\u767b\u5f55\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue.toLowerCase(), NPStringFog.decode(""));
			osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, osLoginReport.extraStr());
			osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
			return null;
		}
		if (NPStringFog.decode("").equals(osLoginReport.eventParam())) {
			Object[] args = proceedingJoinPoint.getArgs();
			if (args.length == 0) {
				MSLog.e(NPStringFog.decode(""),
						"\u767b\u5f55\u6570\u636e\u57cb\u70b9,\u89e3\u6790\u51fa\u6765\u7684\u53c2\u6570\u6570\u91cf\u4e3a0???");
				osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
				return null;
			}
			String eventValue = (String) args[0];
			if (NPStringFog.decode("").equals(eventValue)) {
				osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
				return null;
			}
			String extraValue = (String) args[3];
			MSLog.i(NPStringFog.decode(""),
					"reportLoginResult: \u767b\u5f55\u7ed3\u679c\u6570\u636e\u4e0a\u62a5");
			DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), eventValue, extraValue);
			osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
			return null;
		}
		MSLog.i(NPStringFog.decode(""),
				"report: \u901a\u7528\u7684\u6570\u636e\u4e0a\u62a5(\u56e0\u65e0\u7279\u6b8a\u5904\u7406,\u4e0d\u505a\u9884\u89e3\u6790,\u65e0\u533a\u5206\u5730\u8fdb\u884c\u4e0a\u62a5)");
		DlogReport.report(osLoginReport.eventId(), osLoginReport.eventParam(), osLoginReport.eventParamValue(),
				osLoginReport.extraStr());
		osThirdLogin_aroundBody14(logic, showLogin, loginMode, handler, proceedingJoinPoint);
		return null;
	}
}
