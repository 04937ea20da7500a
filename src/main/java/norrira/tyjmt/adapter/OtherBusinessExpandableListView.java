/*
 * Adapts a list of BusinessDo groups, each holding a list of BusinessDoChild items, to an
 * expandable list. Group rows show the group title and switch between two background drawables
 * when expanded or collapsed. Child rows show the child's drawable and title. Both row kinds
 * inflate their layout only when no view is recycled and cache their views in a private holder set
 * as the tag. Group and child ids are their positions, and every child is reported selectable.
 */
package norrira.tyjmt.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.bean.BusinessDo;
import norrira.tyjmt.bean.BusinessDoChild;

import java.util.List;

/**
 * 常用功能
 */
public class OtherBusinessExpandableListView extends BaseExpandableListAdapter {
	
	private Activity activity;
	/**
	 * Held by reference; counts and lookups read it live on every call.
	 */
	private List<BusinessDo> listNews;

	public OtherBusinessExpandableListView(Activity activity, List<BusinessDo> listNews){
		this.activity 	= activity;
		this.listNews = listNews;
	}

	
	
	/**
	 * Looks up the group first, then the child inside that group's own list.
	 */
	public Object getChild(int groupPosition, int childPosition) {
		System.out.println("getChild==>run");
		return listNews.get(groupPosition).getList().get(childPosition);
	}

	/**
	 * Child ids are positions within their group, so the first child of every group has id 0.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		System.out.println("getChildId==>run");
		return childPosition;
	}

	
	//加载孩子的界面
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Prints a trace line to standard output on every child bind.
		System.out.println("getChildView==>run");
		final ViewHolderChild holder;
		// The bfuchild layout is inflated once per new child row; later binds reuse the holder
		// from the tag.
		if(convertView==null){
			holder=new ViewHolderChild();
			convertView=LayoutInflater.from(activity).inflate(R.layout.bfuchild, null);
			holder.ivpic=(ImageView) convertView.findViewById(R.id.ivpic);
			holder.businesschildtitle=(TextView) convertView.findViewById(R.id.businesschildtitle);
			
			holder.llmaingroup=(LinearLayout) convertView.findViewById(R.id.llmaingroup);
			
			convertView.setTag(holder);
		}else{
			holder=(ViewHolderChild) convertView.getTag();
		}
		
		BusinessDo businessDo=listNews.get(groupPosition);
		businessDo.getList();
		// Each element of the group's list must be a BusinessDoChild, or the cast throws
		// ClassCastException.
		holder.ivpic.setImageDrawable(((BusinessDoChild)listNews.get(groupPosition).getList().get(childPosition)).getDrawable());
		holder.businesschildtitle.setText(((BusinessDoChild)listNews.get(groupPosition).getList().get(childPosition)).getTitle());
		
		return convertView;
	}

	/**
	 * Size of the group's child list, so a group with an empty list shows no children when
	 * expanded.
	 */
	public int getChildrenCount(int groupPosition) {
		System.out.println("getChildrenCount==>run");
		return listNews.get(groupPosition).getList().size();
	}

	public Object getGroup(int groupPosition) {
		return listNews.get(groupPosition);
	}

	public int getGroupCount() {
		return listNews.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	//加载外层的界面
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// The bmfugroup layout is inflated once per new group row and its holder kept as the tag.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.bmfugroup, null);
			holder.businessgrouptitle = (TextView) convertView.findViewById(R.id.businessgrouptitle);
			holder.groupll=(LinearLayout) convertView.findViewById(R.id.groupll);
			
			convertView.setTag(holder);
		} else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.businessgrouptitle.setText(listNews.get(groupPosition).getTitle());
		
		
		// Both branches set the background so that a recycled row never keeps the other state's
		// drawable.
		if(isExpanded){
			holder.groupll.setBackgroundResource(R.drawable.tranbusinesstitle1);
		}else{
			holder.groupll.setBackgroundResource(R.drawable.tranbusinesstitle);
		}
		
		return convertView;
	}

	/**
	 * Reports ids as stable to the expandable list, with group ids equal to group positions.
	 */
	public boolean hasStableIds() {
		return true;
	}

	private class ViewHolder {
		TextView businessgrouptitle;
		LinearLayout groupll;
	}

	/**
	 * Returning true lets child rows receive clicks.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	/**
	 * Caches the child row's views; llmaingroup is looked up but never set during binding.
	 */
	private class ViewHolderChild {
		ImageView ivpic;
		TextView businesschildtitle;
		LinearLayout llmaingroup;
		}
}
