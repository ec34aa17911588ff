package com.ms.sdk.plugin.login.ledou.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouterCallBack;
import com.ms.sdk.plugin.ThrowingJoinPoint;
import com.ms.sdk.plugin.login.ledou.base.NormalTask;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalInfo;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReport;
import com.ms.sdk.plugin.login.ledou.custom.report.normal.NormalReportAspectJ;
import com.ms.sdk.plugin.login.ledou.data.local.SQLiteData;
import com.ms.sdk.plugin.login.ledou.ui.assembler.AuthenticationAssembler;
import com.ms.sdk.plugin.login.ledou.ui.base.BaseAssembler;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.authentication.AuthenticationPresenter;
import com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone.BindConfirmPhoneDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.bindconfirmphone.BindConfirmPhonePresenter;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationDialog;
import com.ms.sdk.plugin.login.ledou.ui.function.verification.VerificationPresenter;
import com.velbeza.unityledoumssdk.UnityLeDouActivity;

import org.aspectj.lang.ProceedingJoinPoint;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The account screens' provider: the login and the user centre (where an account is bound), as far as their
 * hidden names let them go.
 */
@RunWith(RobolectricTestRunner.class)
public class MsLoginUIProviderTest {
    private final MsLoginUIProvider provider = new MsLoginUIProvider();
    private final Uri uri = Uri.parse("ms://account/");
    private final SDKRouterCallBack callBack = new SDKRouterCallBack() {
        @Override
        public void onSuccess(String msg, Object data) {
        }

        @Override
        public void onFail(int code, String msg, Object data) {
        }
    };
    private Activity game;

    @Before
    public void startTheGame() {
        game = Robolectric.buildActivity(UnityLeDouActivity.class).setup().get();
    }

    /**
     * Login first asks the local account list whether to offer the one-click login or the common panel; the
     * account store's database name is hidden, so it ends there.
     */
    @Test
    public void loginEndsAtTheLocalAccountList() {
        provider.login(game, uri, callBack);
        LinkageError stop = assertThrows(LinkageError.class, ShadowLooper::idleMainLooper);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(at -> at.getClassName().equals(SQLiteData.class.getName())));
    }

    /**
     * The user centre's dialog class loads (its join points carry the woven methods' modifiers) and its start
     * reaches the report advice, which can't find the reported method: its name is hidden.
     */
    /**
     * A reported method handed an event's info: the advice reports the event and runs the method once; when
     * the method throws, its own exception reaches the caller and the method is not run again.
     */
    @Test
    public void aReportedMethodThatThrowsRunsOnceAndItsExceptionReachesTheCaller() throws Exception {
        int[] runs = {0};
        ProceedingJoinPoint joinPoint = ThrowingJoinPoint.of(getClass().getDeclaredMethod("reported", NormalInfo.class),
                new Object[]{new NormalInfo("event", "", "", "")}, runs);
        IllegalStateException thrown = assertThrows(IllegalStateException.class,
                () -> NormalReportAspectJ.aspectOf().report(joinPoint));
        assertEquals("run 1", thrown.getMessage());
        assertEquals(1, runs[0]);
    }

    @NormalReport
    void reported(NormalInfo info) {
    }

    @Test
    public void userCentreReachesItsReportAdvice() {
        provider.showUserCenter(game, uri, callBack);
        NullPointerException stop = assertThrows(NullPointerException.class, ShadowLooper::idleMainLooper);
        assertEquals(NormalReportAspectJ.class.getName(), stop.getStackTrace()[0].getClassName());
    }

    /**
     * Real-name authentication: its dialog is the whole flow, so when the player backs out (4098) the dialog
     * hands the task to its assembler, which answers the game. The dialog's layout name is hidden, so the
     * player's step is taken on a dialog of the same flow.
     */
    @Test
    public void authenticationAnswersTheGameWhenThePlayerBacksOut() {
        List<Integer> codes = new ArrayList<>();
        provider.authentication(game, uri, new SDKRouterCallBack() {
            @Override
            public void onSuccess(String msg, Object data) {
                codes.add(0);
            }

            @Override
            public void onFail(int code, String msg, Object data) {
                codes.add(code);
            }
        });
        assertThrows(Resources.NotFoundException.class, ShadowLooper::idleMainLooper);
        AuthenticationDialog dialog = new AuthenticationDialog(game);
        dialog.setAssembler(new AuthenticationAssembler(game));
        new AuthenticationPresenter(dialog, new NormalTask()).tryToBack();
        assertEquals(Collections.singletonList(4098), codes);
    }

    /** Starting the real-name check with the log on writes no ID number to the log. */
    @Test
    public void authenticationLogsNoIdNumber() {
        AuthenticationDialog dialog = new AuthenticationDialog(game) {
            @Override
            public String getName() {
                return "Li Lei";
            }

            @Override
            public String getIDCard() {
                return "11010519491231002x";
            }
        };
        MSLog.setDebugEnable(true);
        try {
            // the request stops at its callback's hidden failure text
            assertThrows(LinkageError.class, new AuthenticationPresenter(dialog, new NormalTask())::startAuthentication);
        } finally {
            MSLog.setDebugEnable(false);
        }
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.toUpperCase().contains("11010519491231002X")));
    }

    /** A code entered for a task of no phone type is taken as a plain verification: the flow goes on (code 1). */
    @Test
    public void verificationCodeOfATaskWithoutPhoneTypeGoesOn() {
        List<Integer> codes = new ArrayList<>();
        VerificationDialog dialog = new VerificationDialog(game);
        dialog.setAssembler(new BaseAssembler<NormalTask>() {
            @Override
            public void init() {
            }

            @Override
            public void finish(NormalTask task) {
                codes.add(task.getCode());
            }
        });
        new VerificationPresenter(game, dialog, new NormalTask()).checkCode("123456");
        assertEquals(Collections.singletonList(1), codes);
    }

    /**
     * Changing the bound phone: when sending the code fails (here at the request callback, whose failure text is
     * hidden) the confirm dialog stays, so the player can try again or close it.
     */
    @Test
    public void bindConfirmPhoneStaysWhenTheCodeIsNotSent() {
        List<String> dismissed = new ArrayList<>();
        BindConfirmPhoneDialog dialog = new BindConfirmPhoneDialog(game) {
            @Override
            public void dismissSelf() {
                dismissed.add("dismissed");
            }
        };
        assertThrows(LinkageError.class, new BindConfirmPhonePresenter(game, dialog, new NormalTask())::getVerification);
        assertEquals(List.of(), dismissed);
    }
}
