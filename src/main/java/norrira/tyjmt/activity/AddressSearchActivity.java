/*
 * Lets the user pick a district from a spinner, loads the matching addresses from the server on a
 * background thread and lists them; tapping a row opens a detail dialog. Each spinner selection
 * calls getAddressList, and the spinner's first selection also starts a load. The worker thread
 * writes Result, msg, addressList and tempaddressList, then dismisses a progress dialog. The
 * dialog's dismiss listener runs on the UI thread, rebuilds the adapter and shows a toast for
 * error codes. The nearby button passes the last loaded list to PoiSearchActivity.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.mapbaidu.PoiSearchActivity;
import norrira.tyjmt.adapter.AddressListAdapter;
import norrira.tyjmt.bean.Address;
import norrira.tyjmt.business.CommonBus;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

public class AddressSearchActivity extends Activity {

	/**
	 * Status of the last request: -1 while it runs, 0 on success, -2 when the server reports
	 * failure with error code "0", -106 on any exception, and otherwise the parsed server error
	 * code. Only codes other than -1 and 0 produce a toast.
	 */
	int Result;
	/**
	 * Server message from the last request, used together with Result to build the toast text.
	 */
	String msg;
	Spinner areaSPN;
	ListView listview;
	Button nearbtn;

	/**
	 * Read from the intent extra "type"; if it is empty when a district is first picked, it is set
	 * to "jg" and keeps that value afterwards.
	 */
	String type;
	String reqid;

	ArrayList<Address> addressList = new ArrayList<Address>();
	/**
	 * After a successful load this refers to the same object as addressList. Each load fills a new
	 * addressList, so this keeps the last loaded results until the next one succeeds.
	 */
	ArrayList<Address> tempaddressList = new ArrayList<Address>();

	AddressListAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.address_search);

		type = getIntent().getStringExtra("type");
		areaSPN = (Spinner) findViewById(R.id.area);
		nearbtn = (Button) findViewById(R.id.nearbtn);
		listview = (ListView) findViewById(R.id.listview);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Row positions match addressList because the adapter built on dismissal uses that
				// same list.
				getBusinessInfo(addressList.get(position));
			}
		});


		nearbtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				UBTracker.onEvent(AddressSearchActivity.this,MaiDianConsts.fjbsc_jmt);
				Intent intent = new Intent(AddressSearchActivity.this, PoiSearchActivity.class);
				// An ArrayList is Serializable, so the whole list of results can travel as an
				// extra. It is the initial empty list until a load succeeds.
				intent.putExtra("address", tempaddressList);
				AddressSearchActivity.this.startActivity(intent);
			}
		});

		// This local adapter shadows the adapter field. The first entry, "全部", is sent as "all";
		// every other district name is sent as shown.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		adapter.add("全部");
		adapter.add("天河区");
		adapter.add("越秀区");
		adapter.add("荔湾区");
		adapter.add("海珠区");
		adapter.add("白云区");
		adapter.add("番禺区");
		adapter.add("花都区");
		adapter.add("黄埔区");
		adapter.add("萝岗区");
		adapter.add("南沙区");
		adapter.add("从化区");
		adapter.add("增城区");
		areaSPN.setAdapter(adapter);
		areaSPN.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Reads the selected item's text rather than its position, so the order of entries
				// does not affect the request.
				String area = areaSPN.getSelectedItem().toString();
				if (MyUtil.isNotNull(area) && area.equals("全部")) {
					area = "all";
				}
				if (!MyUtil.isNotNull(type)) {
					type = "jg";
				}
				getAddressList(type, area);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

	}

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

	private void getAddressList(final String type, final String area) {
		// Reset first. If the user cancels the dialog before the worker finishes, the listener
		// still sees -1, shows no toast and rebuilds the list from the previous results.
		Result = -1;
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage("正在处理,请稍候...");
		dialog.setIndeterminate(true);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// A new adapter is made on every dismissal, so the list shows whatever addressList
				// refers to at that moment.
				AddressListAdapter adapter = new AddressListAdapter(AddressSearchActivity.this, addressList, listview);
				listview.setAdapter(adapter);
				switch (Result) {
				case -1:
					break;
				case 0:
					break;
				default:
					// MyUtil.getMsgFromKey turns the code (for example "5") and the server message
					// into the toast text.
					Toast.makeText(AddressSearchActivity.this, MyUtil.getMsgFromKey(String.valueOf(Result), msg), Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		dialog.show();

		// The request runs on a separate thread so that the UI thread is not blocked; all results
		// travel back through fields and the dismiss listener.
		new Thread() {
			public void run() {
				try {
					// The area is URL-encoded as GBK, so "天河区" is sent as percent-encoded GBK
					// bytes, and "all" stays as it is; type is sent unencoded.
					String[][] param = new String[][] { { "type", type }, { "area", URLEncoder.encode(area, "GBK") } };
					// As used below, the returned array holds the state at index 0, the error code
					// at 1, the message at 2 and, at 3, the rows as maps keyed by the field names
					// requested here.
					Object[] obj = CommonBus.httpRequest(AddressSearchActivity.this, Consts.JMT_ADDR_SEARCH, param, false, new String[] { "namestr", "addr", "phone1", "phone2", "opentime", "jing", "wei" });
					String state = (String) obj[0]; // 上次请求的结果状态码
					String errorcode = (String) obj[1];
					msg = (String) obj[2];
					LogMgr.showLog("state_errorcode:" + state + "_" + errorcode + ",msg=" + msg);

					// State "N" is the failure branch. Error code "0" becomes -2 so that it cannot
					// be mistaken for success. A code such as "5" becomes 5, and a non-numeric
					// code makes parseInt throw, which the catch block turns into -106.
					if ("N".equals(state)) {
						if ("0".equalsIgnoreCase(errorcode)) {
							Result = -2;
						} else {
							Result = Integer.parseInt(errorcode);
						}
						// The return still runs the finally block, so dismiss is called a second
						// time.
						dialog.dismiss();
						return;
					}

					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) obj[3];
					// A new list, so the one the shown adapter holds is not changed off the UI thread.
					addressList = new ArrayList<Address>();

					// Each row map becomes an Address; "jing" fills the longitude and "wei" fills
					// the latitude.
					for (int i = 0; i < infos.size(); i++) {
						Address address = new Address();
						address.setName(infos.get(i).get("namestr"));
						address.setAddress(infos.get(i).get("addr"));
						address.setPhone1(infos.get(i).get("phone1"));
						address.setPhone2(infos.get(i).get("phone2"));
						address.setOpentime(infos.get(i).get("opentime"));
						address.setLongitude(infos.get(i).get("jing"));
						address.setLatitude(infos.get(i).get("wei"));
						addressList.add(address);
					}
					// Only reached on success, so after a failed load the nearby button still
					// passes the earlier results.
					tempaddressList = addressList;
					Result = 0;

				} catch (Exception e) {
					// Any failure, including a bad cast of the response or a failed number parse,
					// is reported as -106.
					Result = -106;
					LogMgr.showLog("reg is exception :" + e.toString());
				} finally {
					// Runs on every path, so the dismiss listener always refreshes the list and
					// reports Result.
					dialog.dismiss();
				}
			}
		}.start();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MyUtil.createMenu(menu, this);
		return true;
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		MyUtil.createDeal(item, this);
		return super.onMenuItemSelected(featureId, item);
	}
}
