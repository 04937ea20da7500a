/*
 * Binds ImmSqlb entries to rows with a name, a checkbox and a divider line, reusing recycled rows
 * through the HolderView tag. An entry whose isUse is false keeps its position but gets its row
 * set to GONE, so it takes no space. The checkbox mirrors isCheck on each bind. The divider is
 * hidden only under the last position.
 */
package norrira.tyjmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.ImmSqlb;

import java.util.List;

public class ImmSqlbTypeAdapter extends BaseAdapter {

	/**
	 * Public so outside code can change entries; it still needs notifyDataSetChanged for rows to
	 * rebind.
	 */
	public List<ImmSqlb> list = null;

	Context context = null;


	public ImmSqlbTypeAdapter(List<ImmSqlb> list, Context context) {
		this.list = list;
		this.context = context;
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
		return position;
	}



	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		HolderView holder;
		if(contentView == null){
			holder = new HolderView();
			contentView = LayoutInflater.from(context).inflate(R.layout.imm_sqlbitem, null);
			holder.contenttv = (TextView)contentView.findViewById(R.id.contenttv);
			holder.cb = (CheckBox)contentView.findViewById(R.id.cb);
			holder.lineiv = (ImageView)contentView.findViewById(R.id.lineiv);
			contentView.setTag(holder);
		}else{
			holder = (HolderView)contentView.getTag();
		}
		
		// Both branches are needed because a recycled view may have been hidden for a different
		// entry.
		if(list.get(position).isUse()){
			contentView.setVisibility(View.VISIBLE);
		}else{
			contentView.setVisibility(View.GONE);
		}
		
		holder.contenttv.setText(list.get(position).getName());
		// The adapter only reads isCheck and never writes it, so every rebind resets the box to
		// the entry's stored value.
		if(list.get(position).isCheck()){
			holder.cb.setChecked(true);
		}else{
			holder.cb.setChecked(false);
		}

		// With 5 entries, positions 0 to 3 show the divider and position 4 hides it, even if
		// position 4 is itself GONE.
		if(position == list.size() -1){
			holder.lineiv.setVisibility(View.GONE);
		}else {
			holder.lineiv.setVisibility(View.VISIBLE);
		}
		return contentView;
	}
	
	class HolderView{
		TextView contenttv;
		CheckBox cb;
		ImageView lineiv;
	}
}
