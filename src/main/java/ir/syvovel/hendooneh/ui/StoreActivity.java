/*
 * Runs the store screen. onCreate prepares the database helper and the billing helper before
 * initComponent builds the views, and onResume shows the current coin score. A product click goes
 * to buy. Its listener stores the purchase, marks the product unconsumed and calls consume. Only
 * when the store confirms the consume are the coins added, the flag set back and the stored record
 * deleted. The free-coins button opens a dialog whose positive answer opens the store app's
 * comment page and credits FREE_COINS.
 */
package ir.syvovel.hendooneh.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.adapter.ProductAdapter;
import ir.syvovel.hendooneh.dao.GameDAO;
import ir.syvovel.hendooneh.dao.PurchaseDAO;
import ir.syvovel.hendooneh.helper.DBHelper;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.Product;

import java.util.ArrayList;
import java.util.List;

import util.IabHelper;
import util.Purchase;

/**
 * Sells the four coin products through the app store's in-app billing and gives free coins once
 * for a comment in the store app. A paid purchase is kept with PurchaseDAO, and its product stays
 * blocked, until the store has consumed it; only then are its coins added.
 */
public class StoreActivity extends FragmentActivity {
	/**
	 * Credited when the player agrees to comment, whether or not the store app could be opened.
	 */
	private static final int FREE_COINS = 100;

	private TextView scoreTV;
	private TextView freeCoinsTV;
	private IabHelper billing;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_activity);
		// Done in onCreate, so it comes before the GameDAO score read in onResume.
		DBHelper.creatInstance(getApplicationContext());
		billing = new IabHelper();
		initComponent();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so coins gained on other screens show on return.
		setScore();
	}

	private void setScore() {
		scoreTV.setText(String.valueOf(GameDAO.getGame(this).getScore()));
	}

	private void initComponent() {
		scoreTV = (TextView) findViewById(R.id.store_game_score_tv);
		scoreTV.setTypeface(Utility.getNmberTextTypeface(this));

		freeCoinsTV = (TextView) findViewById(R.id.store_free_coins);
		freeCoinsTV.setTypeface(Utility.getNmberTextTypeface(this));
		// Once the comment flag is set the offer stays hidden, so the free coins are handed out
		// once.
		if (SharedPrefrenHelper.getCommentInserted(this))
			freeCoinsTV.setVisibility(View.GONE);
		freeCoinsTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showCommentDialog();
			}
		});

		ListView productList = (ListView) findViewById(R.id.store_procduct_list);
		// ProductAdapter leaves buyProduct to its user; here it starts the billing flow for the
		// clicked product.
		productList.setAdapter(new ProductAdapter(this, getProducts()) {

			@Override
			public void buyProduct(Product product) {
				buy(product);
			}
		});
	}

	// ids 1..4 are the ones SharedPrefrenHelper keeps consume flags for
	private List<Product> getProducts() {
		List<Product> products = new ArrayList<Product>();
		products.add(new Product(1, "coins_500", R.string.product_500_name, R.drawable.coins, 500));
		products.add(new Product(2, "coins_1000", R.string.product_1000_name, R.drawable.coins, 1000));
		products.add(new Product(3, "coins_2000", R.string.procut_2000_name, R.drawable.coins, 2000));
		products.add(new Product(4, "coins_5000", R.string.product_5000_name, R.drawable.coins, 5000));
		return products;
	}

	private void buy(final Product product) {
		try {
			billing.launchPurchaseFlow(product.getKey(), new IabHelper.OnIabPurchaseFinishedListener() {

				@Override
				public void onIabPurchaseFinished(boolean paid, Purchase purchase) {
					// Not paid: only a message is shown, and nothing is stored, blocked or
					// credited.
					if (!paid) {
						Utility.Toast(StoreActivity.this, R.string.payment_failed, false).show();
						return;
					}
					// Stored before consuming, so a paid purchase is kept if the consume fails.
					// The purchase passed on is the copy read back by its new id.
					long id = PurchaseDAO.insertPurchase(StoreActivity.this, purchase);
					// false blocks this product until consume reports success and sets the flag
					// back to true.
					SharedPrefrenHelper.putProductConsume(StoreActivity.this, (int) product.getId(), false);
					consume(product, PurchaseDAO.getPurchase(StoreActivity.this, id));
				}
			});
		} catch (IllegalStateException e) {
			// billing could not start (the store's service is not there)
			Utility.Toast(this, R.string.payment_start_error, false).show();
		}
	}

	private void consume(final Product product, Purchase purchase) {
		billing.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

			@Override
			public void onConsumeFinished(Purchase purchase, boolean consumed) {
				// not consumed: the record stays and the product stays blocked
				if (!consumed)
					return;
				// Credits the product's value only after the store confirms the consume; for
				// example, coins_1000 adds 1000 to the score.
				Utility.increaseGameScore(StoreActivity.this, product.getVlaue());
				SharedPrefrenHelper.putProductConsume(StoreActivity.this, (int) product.getId(), true);
				// Deleted last, after the coins and the flag, so the record outlives any step
				// before it.
				PurchaseDAO.deletePurchase(StoreActivity.this, purchase);
				setScore();
				Utility.Toast(StoreActivity.this, R.string.kharid_ok, false).show();
			}
		});
	}

	private void showCommentDialog() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(R.string.free_coins_title);
		dialog.setMessage(R.string.comment_dialog);
		dialog.setPositiveButton(R.string.why_not, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface d, int which) {
				// ACTION_EDIT on the store's details URI for this package asks the store app to
				// open its comment page.
				Intent comment = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=ir.syvovel.hendooneh"));
				// A missing store app is ignored, and the coins below are still credited.
				try {
					startActivity(comment);
				} catch (ActivityNotFoundException e) {
				}
				Utility.increaseGameScore(StoreActivity.this, FREE_COINS);
				SharedPrefrenHelper.putCommentInserted(StoreActivity.this, true);
				freeCoinsTV.setVisibility(View.GONE);
				setScore();
			}
		});
		// Closing with "not now" changes nothing, so the offer stays available.
		dialog.setNegativeButton(R.string.not_now, null);
		dialog.show();
	}
}
