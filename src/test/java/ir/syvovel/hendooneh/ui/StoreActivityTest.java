/*
 * Robolectric tests of the store screen: opening it from the game screen, listing its products,
 * buying one with IabHelper.paidForTests set either way, a purchase blocked by a product not yet
 * consumed, and free coins given once for a comment. Each test starts from the reset test database
 * with paidForTests false. The helpers open the store, click a product row, and read back the
 * score from GameDAO, the number of rows in the purchase table and the latest toast's text, which
 * the assertions compare before and after each action.
 */
package ir.syvovel.hendooneh.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.TestDatabase;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import util.IabHelper;

@RunWith(RobolectricTestRunner.class)
public class StoreActivityTest {

	@Before
	public void setUp() throws Exception {
		// paidForTests is a static flag, so it outlives a single test; it is cleared here and
		// again in tearDown so a test that sets it to true cannot change the outcome of the next
		// one.
		IabHelper.paidForTests = false;
		TestDatabase.reset();
	}

	@After
	public void tearDown() {
		IabHelper.paidForTests = false;
	}

	/**
	 * Builds the store from an explicit intent and runs it through setup(), so its views and list
	 * adapter exist when the method returns.
	 */
	private StoreActivity openStore() {
		return Robolectric.buildActivity(StoreActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), StoreActivity.class)).setup().get();
	}

	/**
	 * Positions are zero-based and the tests pair position p with product p + 1, so position 1 is
	 * checked against getProductConsumed(store, 2).
	 */
	private void tapProduct(StoreActivity store, int position) {
		ListView list = (ListView) store.findViewById(R.id.store_procduct_list);
		// The row comes from the adapter with no recycled view rather than from the ListView's
		// laid-out children, so it exists even though the list has never been drawn.
		View item = list.getAdapter().getView(position, null, list);
		item.findViewById(R.id.product_list_item_click_area).performClick();
	}

	private int score(StoreActivity store) {
		return GameDAO.getGame(store).getScore();
	}

	/**
	 * A count of 0 after a purchase means the purchase record was either never written or removed
	 * once the coins were added.
	 */
	private long purchaseRows(StoreActivity store) {
		return DatabaseUtils.queryNumEntries(DBHelper.getWritableDB(store), "purchase");
	}

	/**
	 * Returns null when no toast has been shown. Otherwise it reads the text from the toast's
	 * custom layout, found by R.id.toast_text.
	 */
	private String toastText() {
		Toast t = ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	@Test
	public void opensFromMainScreenListsProductsAndUnpaidPurchaseAddsNothing() {
		GameActivity main = Robolectric.buildActivity(GameActivity.class).setup().get();
		// A click on the coin image should start the store; the recorded intent is then used to
		// build the store itself.
		main.findViewById(R.id.game_coins_image_view).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(StoreActivity.class.getName(), opened.getComponent().getClassName());

		StoreActivity store = Robolectric.buildActivity(StoreActivity.class, opened).setup().get();
		ListView list = (ListView) store.findViewById(R.id.store_procduct_list);
		// The list must hold four products, and the last row's price view must show the
		// product_5000_name string.
		assertEquals(4, list.getAdapter().getCount());
		View item = list.getAdapter().getView(3, null, list);
		assertEquals(store.getString(R.string.product_5000_name),
				((TextView) item.findViewById(R.id.product_list_item_price_tv)).getText().toString());

		int before = score(store);
		// While paidForTests is false, the first product fails: a payment_failed toast, an
		// unchanged score, no purchase rows, and product 1 still marked consumed.
		tapProduct(store, 0);
		assertEquals(store.getString(R.string.payment_failed), toastText());
		assertEquals(before, score(store));
		assertEquals(0, purchaseRows(store));
		assertTrue(SharedPrefrenHelper.getProductConsumed(store, 1));
	}

	@Test
	public void paidPurchaseAddsCoinsOnceAndRemovesTheRecord() {
		IabHelper.paidForTests = true;
		StoreActivity store = openStore();
		int before = score(store);

		// The second product is worth 1000 coins, so a score of 200 should become 1200 both in the
		// database and in the score text view.
		tapProduct(store, 1);

		assertEquals(before + 1000, score(store));
		assertEquals(String.valueOf(before + 1000),
				((TextView) store.findViewById(R.id.store_game_score_tv)).getText().toString());
		assertEquals(0, purchaseRows(store));
		assertTrue(SharedPrefrenHelper.getProductConsumed(store, 2));
		assertEquals(store.getString(R.string.kharid_ok), toastText());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // measures the Persian text for real
	public void unconsumedProductShowsAlertInsteadOfBuying() {
		IabHelper.paidForTests = true;
		// Marking product 3 as not consumed before the store opens is what makes the next tap show
		// the alert instead of buying.
		SharedPrefrenHelper.putProductConsume(RuntimeEnvironment.getApplication(), 3, false);
		StoreActivity store = openStore();
		int before = score(store);

		tapProduct(store, 2);
		// The dialog fragment is added through a transaction, so pending transactions are run
		// before it is looked up.
		store.getSupportFragmentManager().executePendingTransactions();

		HendoonehDialog alert = (HendoonehDialog) store.getSupportFragmentManager().findFragmentByTag("");
		TextView text = (TextView) alert.getView().findViewById(R.id.hendooneh_dialog_text);
		assertEquals(store.getString(R.string.finish_kharid_text), text.getText().toString());
		// Idling the main looper lets the layout pass run; without it the text view has no layout
		// to measure.
		shadowOf(Looper.getMainLooper()).idle();
		// the whole message fits its view
		assertTrue(text.getLayout().getHeight() <= text.getHeight());
		// A blocked purchase changes no coins and shows no toast.
		assertEquals(before, score(store));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void freeCoinsForACommentAreGivenOnce() {
		StoreActivity store = openStore();
		int before = score(store);
		View free = store.findViewById(R.id.store_free_coins);
		assertEquals(View.VISIBLE, free.getVisibility());

		free.performClick();
		// The free-coins click opens an AlertDialog; its positive button starts the comment
		// intent, which is an ACTION_EDIT on the bazaar details page.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent comment = shadowOf(store).getNextStartedActivity();
		assertEquals(Intent.ACTION_EDIT, comment.getAction());
		assertEquals("bazaar://details?id=ir.syvovel.hendooneh", comment.getDataString());
		// The comment gives 100 coins and hides the free-coins view.
		assertEquals(before + 100, score(store));
		assertEquals(View.GONE, free.getVisibility());

		// A newly opened store also hides the view, so the reward is remembered beyond the first
		// activity.
		StoreActivity again = openStore();
		assertEquals(View.GONE, again.findViewById(R.id.store_free_coins).getVisibility());
	}
}
