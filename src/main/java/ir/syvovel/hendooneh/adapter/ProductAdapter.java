/*
 * Abstract list adapter that shows each Product as a row with its coin value and a name resource,
 * plus a click area that calls the subclass's buyProduct. Rows are reused through a holder kept in
 * the view tag. Before buying, it checks a per-product consumed flag in shared preferences.
 * reloadList clears the adapter and fills it from a new list.
 */
package ir.syvovel.hendooneh.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.syvovel.hendooneh.R;
import ir.syvovel.hendooneh.helper.SharedPrefrenHelper;
import ir.syvovel.hendooneh.infra.AnimationUtility;
import ir.syvovel.hendooneh.infra.Utility;
import ir.syvovel.hendooneh.model.Product;

import java.util.List;

public abstract class ProductAdapter extends ArrayAdapter<Product> {
	private FragmentActivity activity;


	public ProductAdapter(FragmentActivity activity, List<Product> products) {
		super(activity, 0, products);
		this.activity = activity;
	}

	/**
	 * Called on click only after the consumed check passes; subclasses do the actual purchase.
	 */
	public abstract  void buyProduct(Product product);
	// Product item view
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Product product = getItem(position);
		Holder h;

		// A new row is inflated only when no reusable view is given; otherwise the holder stored
		// in the tag saves the findViewById lookups.
		if (convertView == null) {
			h = new Holder();
			LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.product_list_item, null);
			h.name = (TextView)convertView.findViewById(R.id.product_list_item_name_tv);
			h.price = (TextView)convertView.findViewById(R.id.product_list_item_price_tv);
			h.clickArea = (RelativeLayout)convertView.findViewById(R.id.product_list_item_click_area);
			convertView.setTag(h);
		}
		else {
			h = (Holder)convertView.getTag();
		}
		h.name.setText(product.getVlaue() +" "+ this.activity.getString(R.string.coin));
		h.name.setTypeface(Utility.getNmberTextTypeface(this.activity));
		h.price.setText(product.getNameResourceId());
		h.price.setTypeface(Utility.getNmberTextTypeface(this.activity));
		// A fresh listener is set on every bind, because a reused row must act on the product now
		// at this position.
		h.clickArea.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Buying is allowed only when the stored consumed flag for this product id is
				// true; otherwise an alert is shown. The long id is cast to int for the lookup.
				if(SharedPrefrenHelper.getProductConsumed(ProductAdapter.this.activity,  (int) product.getId())){
					buyProduct(product);
				} else {


					Utility.showAlert(	ProductAdapter.this.activity, 
							ProductAdapter.this.activity.getString(R.string.finish_kharid_title),
							ProductAdapter.this.activity.getString(R.string.finish_kharid_text));

				}

			}
		});	

		// animate
		AnimationUtility.setProductAnimation(parent);


		return convertView;
	}

	private class Holder {
		TextView name;
		TextView price;
		RelativeLayout clickArea;
	}

	/**
	 * Removes item 0 once per original item, so the index stays valid as the list shrinks; with 3
	 * items, item 0 is removed three times.
	 */
	public void deleteItmesInUI(){

		int total = this.getCount();

		for (int i = 1; i <= total; i++) {			
			this.remove(this.getItem(0));		

		}
	}


	/**
	 * Removes all current items, adds each new product, then calls notifyDataSetChanged so the
	 * list redraws.
	 */
	public void reloadList(List<Product> products){

		deleteItmesInUI();

		for (Product product : products) {			
			this.add(product);		
		}

		this.notifyDataSetChanged();

	}

}
