/*
 * Builds MoneyVo beans from dlog URIs through the builder of Uri2BeanObject, with iMoney typed as
 * an integer and extStr1 as a string. It counts onFail calls to see which queries are refused.
 */
package com.calbedex.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.calbedex.v2.itf.DlogParaseDataCallBack;
import com.calbedex.v2.vo.MoneyVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The parameter rules of the provider's parser: integers must parse, and a missing field is checked with
 * ParamCheck under the method's name. ParamCheck's settings file has a hidden name, so it loads none: a named
 * method then refuses the bean; the hidden (empty) method name is not checked.
 */
@RunWith(RobolectricTestRunner.class)
public class Uri2BeanObjectTest {
    /**
     * JUnit makes a new instance for each test, so each test starts counting from zero.
     */
    private int failures;

    /**
     * Returns the bean, or null when parsing is refused, in which case the callback has counted
     * one failure.
     */
    private MoneyVo parse(String query, String method) {
        HashMap<String, Integer> paramType = new HashMap<>();
        paramType.put("iMoney", Uri2BeanObject.TYPE_INTEGER);
        paramType.put("extStr1", Uri2BeanObject.TYPE_STRING);
        return new Uri2BeanObject.Builder<MoneyVo>(Uri.parse("dlog://moneyFlow?" + query), MoneyVo.class, method)
                .context(RuntimeEnvironment.getApplication())
                .paraseDataCallBack(new DlogParaseDataCallBack() {
                    @Override
                    public void onFail(int errorCode, String message, Object attach) {
                        failures++;
                    }
                }).paramType(paramType).build().start();
    }

    @Test
    public void integerFieldMustParse() {
        assertEquals(12, parse("iMoney=12&extStr1=x", "moneyFlow").getiMoney());
        // "twelve" does not parse as an integer, so this call returns null and adds the one
        // failure.
        assertNull(parse("iMoney=twelve&extStr1=x", "moneyFlow"));
        assertEquals(1, failures);
    }

    @Test
    public void missingFieldIsRefusedByParamCheckUnderANamedMethod() {
        assertNull(parse("iMoney=12", "moneyFlow"));
        assertEquals(1, failures);
        // Same query but an empty method name: the missing extStr1 is not checked, and iMoney
        // reads 12.
        assertEquals(12, parse("iMoney=12", "").getiMoney());
    }
}
