/*
 * Builds and shows a bottom-anchored dialog listing rows taken from a list of string maps, with
 * each row's text joined from two map values. Tapping a row forwards the click to the caller's
 * callback and then dismisses the dialog. The cancel button, a touch outside or the back key
 * cancel it and reach the caller's cancel listener. The dialog is returned already showing, so the
 * caller can close it later.
 */
package norrira.tyjmt.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import norrira.tyjmt.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 从屏幕底部弹出的选择列表（我的案件）：点一行回调 OnItemClick 并关闭，点取消或外面则回调 OnCancelListener
 */
public class ActionSheet {

	/**
	 * Static use only; no instances are created.
	 */
	private ActionSheet() {
	}

	public interface OnItemClick {
		/** parent.getItemAtPosition(position) 为所点行的 HashMap */
		void onItemClick(AdapterView<?> parent, View view, int position, long id);
	}

	/**
	 * 显示选择列表，每行显示 "pjrxm  pjhzh"
	 */
	public static Dialog showSheet(Context context, final OnItemClick itemClick,
			DialogInterface.OnCancelListener cancelListener,
			final ArrayList<HashMap<String, String>> list) {
		final Dialog dlg = new Dialog(context);
		dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Inflated with no parent, because setContentView below attaches it to the dialog.
		View layout = LayoutInflater.from(context).inflate(R.layout.actionsheet, null);

		ListView listView = (ListView) layout.findViewById(android.R.id.list);
		listView.setAdapter(new SheetAdapter(context, list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The callback runs before dismiss, so it can still read the row through parent
				// while the list is live.
				itemClick.onItemClick(parent, view, position, id);
				dlg.dismiss();
			}
		});
		layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// cancel, not dismiss, so the cancel listener set below fires. A row tap uses
				// dismiss and does not trigger that listener.
				dlg.cancel();
			}
		});

		dlg.setContentView(layout);
		// 贴底、占满宽度
		Window w = dlg.getWindow();
		// A transparent window background removes the default dialog frame and leaves only the
		// layout's own drawables.
		w.setBackgroundDrawable(new ColorDrawable(0));
		w.setGravity(Gravity.BOTTOM);
		// The window spans the full screen width with content height, instead of using the default
		// dialog width.
		w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setOnCancelListener(cancelListener);
		dlg.show();
		return dlg;
	}

	private static class SheetAdapter extends BaseAdapter {

		private Context context;
		private ArrayList<HashMap<String, String>> list;

		SheetAdapter(Context context, ArrayList<HashMap<String, String>> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, which is the id the row-click callback receives.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row view is reused when offered, and a new one is inflated only
			// otherwise. A missing map key shows as the text null, because string concatenation
			// renders null that way.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.actionsheet_item, parent, false);
			}
			((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(position).get("pjrxm")
					+ "  " + list.get(position).get("pjhzh"));
			return convertView;
		}
	}
}
