/*
 * Shows a list of Address objects handed in under the intent extra "address" and, when a row is
 * tapped, opens a dialog with that entry's name, address, first phone number and opening time.
 * onCreate reads the extra before it installs the click listener and the adapter, so both work on
 * the same list instance. Building the options menu and handling its items are passed to MyUtil.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.adapter.AddressListAdapter;
import norrira.tyjmt.bean.Address;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;

public class AddressListActivity extends Activity {

	ListView listview;
	ArrayList<Address> addressList = new ArrayList<Address>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.address_list);

		// Unchecked cast: the caller must put an ArrayList of Address under "address". This
		// replaces the empty list from the field initializer.
		addressList = (ArrayList<Address>) getIntent().getSerializableExtra("address");
		listview = (ListView) findViewById(R.id.listview);
		listview.setDividerHeight(1);

		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The position indexes addressList directly; it matches the rows because the
				// adapter was built on this same list.
				getBusinessInfo(addressList.get(position));
			}
		});

		init();
	}

	private void init() {
		AddressListAdapter adapter = new AddressListAdapter(this, addressList, listview);
		listview.setAdapter(adapter);
	}

	/**
	 * The dialog is shown before its views are filled, which still works because the views belong
	 * to the inflated layout that the dialog already holds. It cannot be closed by touching
	 * outside it.
	 */
	public void getBusinessInfo(Address address) {
		LayoutInflater factory = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = factory.inflate(R.layout.address_dailog, null);
		Dialog alertdialog = new Dialog(this, R.style.mydialog2);
		alertdialog.setContentView(view);
		alertdialog.setCanceledOnTouchOutside(false);
		alertdialog.show();

		TextView titleTV = (TextView) view.findViewById(R.id.title);
		titleTV.setText(address.getName());
		TextView addressTV = (TextView) view.findViewById(R.id.address);
		addressTV.setText(address.getAddress());
		TextView phoneTV = (TextView) view.findViewById(R.id.phone);
		phoneTV.setText(address.getPhone1());
		TextView opentimeTV = (TextView) view.findViewById(R.id.opentime);
		opentimeTV.setText(address.getOpentime());

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		// MyUtil handles the item first, then the default handling still runs through super.
		return super.onMenuItemSelected(featureId, item);
	}

}
