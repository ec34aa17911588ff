/*
 * Exercises the mall pages under Robolectric: each test builds a fragment or callback by hand,
 * fills the fields it reads, then feeds it JSON shaped like a server answer. Where a page needs a
 * resource it cannot find, the test asserts the point where the flow halts, by exception type,
 * stack frame or stoppedAt result, instead of what it would show. setUp runs before each test,
 * giving every page a fresh started Activity and initialising the platform singleton with that
 * Activity's application context.
 */
package com.uu.gsd.sdk.ui.mall;

import static com.uu.gsd.sdk.ui.bbs.ForumServer.stoppedAt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.Resources;
import android.widget.TextView;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkSession;
import com.uu.gsd.sdk.adapter.MallProductAdapter;
import com.uu.gsd.sdk.data.MallProduct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The mall: its product list, the address it asks for, and an exchange, which spends points through the
 * community's server. Layouts, texts and the loading dialog's layout have hidden names, so the pages are driven
 * through their fields and their callbacks get the answers the server would give.
 */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GsdSdkPlatform.getInstance().init(activity.getApplicationContext(), false);
    }

    @Test
    public void theProductListPutsDiscountedProductsInTheLimitedList() throws Exception {
        // The adapter shares the fragment's two lists, so whatever the listener sorts into them
        // reaches the adapter too.
        MallFragment mall = new MallFragment();
        mall.context = activity;
        mall.titleView = new TextView(activity);
        mall.adapter = new MallProductAdapter(mall.limitedProducts, mall.regularProducts, activity);
        // the list view itself can't be built (its header's layout name is hidden): the page stops there
        assertThrows(NullPointerException.class, () -> new ProductListRequestListener(mall, activity).onSuccess(
                new JSONObject("{\"\":{\"\":[{\"\":3},{\"\":0},{\"\":7}]}}")));
        // The three products are sorted before the throw: those carrying 3 and 7 land in the
        // limited list, the one carrying 0 in the regular list.
        assertEquals(3, mall.allProducts.size());
        assertEquals(2, mall.limitedProducts.size());
        assertEquals(7, ((MallProduct) mall.limitedProducts.get(1)).discount);
        assertEquals(1, mall.regularProducts.size());

        // The regular list's only product has sales of 0, so opening it takes the sold-out branch.
        MallProduct soldOut = (MallProduct) mall.regularProducts.get(0);
        assertEquals(0, soldOut.sales);
        assertEquals("sold out: refused with its message", "hidden",
                stoppedAt(() -> MallFragment.openProduct(mall, soldOut)));
    }

    @Test
    public void aProductWithoutANumericPriceIsListedAtNoPrice() throws Exception {
        // Neither entry holds a number the parser can read as a price, yet both are listed rather
        // than dropped.
        List products = MallProduct.parseList(new JSONArray("[{\"\":\"n/a\"},{}]"));
        assertEquals(2, products.size());
        assertEquals(0f, ((MallProduct) products.get(1)).price, 0f);
    }

    @Test
    public void theAddressFromTheServerIsKeptAndTheAddressPickerStopsAtItsLayout() throws Exception {
        MallFragment mall = new MallFragment();
        mall.context = activity;
        // The listener stores the parsed address in the SdkSession singleton, which is why the
        // assertion reads it there and not from the fragment.
        new AddressRequestListener(mall).onDataFinish(new JSONObject("{\"\":{\"\":\"Guangdong\"}}"));
        assertEquals("Guangdong", SdkSession.getInstance().getAddress().province);

        assertThrows(Resources.NotFoundException.class, () -> activity.getFragmentManager().beginTransaction()
                .add(new AddressSelectFragment(), null).commitNow());
    }

    @Test
    public void anExchangeGoesBehindTheLoadingDialogAndTheServersRefusalGrantsNothing() throws Exception {
        ExchangeFragment exchange = new ExchangeFragment();
        exchange.context = activity;
        // The fragment needs a product and a quantity before its click listener can run; the click
        // halts once the loading dialog shows.
        exchange.product = MallProduct.parse(new JSONObject("{\"\":12}"));
        exchange.quantity = 2;
        assertEquals("loading", stoppedAt(() -> new ExchangeRecordClickListener(exchange).onClick(null)));

        // Three server answers take three different paths: 0 returns normally, while 1 and 4005
        // each open a dialog that stops at its layout, told apart by the dialog class in the
        // exception's stack trace.
        new ExchangeSubmitCallback(exchange).onDataFinish(new JSONObject("{\"\":0}"));
        Resources.NotFoundException granted = assertThrows(Resources.NotFoundException.class,
                () -> new ExchangeSubmitCallback(exchange).onDataFinish(new JSONObject("{\"\":1}")));
        assertTrue("only an exchange the server grants opens its confirmation",
                Arrays.stream(granted.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("ExchangeConfirmDialog")));
        Resources.NotFoundException shortOfPoints = assertThrows(Resources.NotFoundException.class,
                () -> new ExchangeSubmitCallback(exchange).onDataFinish(new JSONObject("{\"\":4005}")));
        assertTrue("too few points: the prompt to earn more stops at its layout",
                Arrays.stream(shortOfPoints.getStackTrace()).anyMatch(f -> f.getClassName().endsWith("ConfirmDialog2")));
    }
}
