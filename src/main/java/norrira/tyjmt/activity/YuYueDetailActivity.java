/*
 * Shows one appointment record chosen from a list passed in the launching intent, and lets the
 * user cancel it. onCreate binds the views, then initData reads the "tag", "position" and "lists"
 * extras, sets the title and picks which views to show and which row keys fill them. For a jg row
 * that is not xcsp it also fetches more appointment fields over the network. The button opens a
 * cancel screen chosen by the same tag with request code 1234, and onActivityResult takes the
 * matching OK result, posts a message to that tag's list screen and closes this one.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.activity.xcsp.XcspQxYuYueActivity;
import norrira.tyjmt.consts.Consts;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class YuYueDetailActivity extends FrameActivity {
	
	private TextView title ;
	private TextView xh ;
	private TextView ywlx ;
	private TextView sj ;
	private TextView slh ;
	private TextView mm ;
	private TextView slzx ;
	private TextView yysj ;
	private TextView yyrq ;
	private TextView yyzt ;
	private TextView jczmc ;
	private TextView jczdz ;
	private Button next ;

	/**
	 * Rows handed over by the list screen; each row maps keys such as type and string2 to string6
	 * to text, and position picks the row shown here.
	 */
	private ArrayList<HashMap<String, String>> lists;
	/**
	 * Index into lists; when the extra is absent it falls back to 0, the first row.
	 */
	private int position;
	/**
	 * Selects the business branch: "imm", "jg", or anything else including null, which takes the
	 * last branch in every test below.
	 */
	private String tag;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, because Android throws if a window
		// feature is requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yuyuedetail);
		// initView must run first: initData writes into the views it looks up, and initListener
		// attaches to next.
		initView();
		initData();
		initListener();
	}

	/**
	 * The target screen and its extras are taken from tag and the selected row at click time, not
	 * when the listener is attached. All three branches use request code 1234, the only code
	 * onActivityResult acts on.
	 */
	private void initListener() {
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An imm cancel receives the whole row as "value" plus type "imm".
				if("imm".equals(tag)){
					Intent intnet = new Intent(YuYueDetailActivity.this,	QxImmYuYueActivity.class);
					Bundle bundle = new Bundle();
					HashMap<String, String> hash = lists.get(position);
					bundle.putSerializable("value", lists.get(position));
					intnet.putExtras(bundle);
					intnet.putExtra("type", "imm");
					startActivityForResult(intnet,1234);
				}else if("jg".equals(tag)){
					// A jg row whose type is xcsp, ignoring case, goes to a different cancel
					// screen that gets a fresh map holding only yylsh, copied from string2.
					if("xcsp".equalsIgnoreCase((String) lists.get(position).get("type"))){
						Intent intnet = new Intent(YuYueDetailActivity.this,XcspQxYuYueActivity.class);
						HashMap<String, String> value = new HashMap<String, String>();
						value.put("yylsh", lists.get(position).get("string2"));
						Bundle bundle = new Bundle();
						bundle.putSerializable("value", value);
						intnet.putExtras(bundle);
						// string6 is split on '#'. With three or more parts the first three become
						// fdjh, sfzmhm and zbbh, so "a#b#c#d" gives a, b and c. With fewer, as in
						// "a#b", all three are empty strings, and a null string6 adds none of
						// them.
						if(lists.get(position).get("string6") != null){
							String[] strs = lists.get(position).get("string6").split("#");
							intnet.putExtra("fdjh", strs.length>=3?strs[0]:"");
							intnet.putExtra("sfzmhm", strs.length>=3?strs[1]:"");
							intnet.putExtra("zbbh", strs.length>=3?strs[2]:"");
						}
						startActivityForResult(intnet,1234);
					}else{
						Intent intnet = new Intent(YuYueDetailActivity.this,QxJgYuYueActivity.class);
						Bundle bundle = new Bundle();
						HashMap<String, String> hash = lists.get(position);
						bundle.putSerializable("value", lists.get(position));
						intnet.putExtras(bundle);
						intnet.putExtra("type", "jg");
						startActivityForResult(intnet,1234);
					}
				}else{
					// Any other tag, null included, cancels through QxHouYuYueActivity with type
					// "hou" and the whole row.
					Intent intnet = new Intent(YuYueDetailActivity.this,QxHouYuYueActivity.class);
					Bundle bundle = new Bundle();
					HashMap<String, String> hash = lists.get(position);
					bundle.putSerializable("value", lists.get(position));
					intnet.putExtras(bundle);
					intnet.putExtra("type", "hou");
					startActivityForResult(intnet,1234);
				}
			}
		});
	}
	
	private void initData() {
		intent = getIntent();
		tag = intent.getStringExtra("tag");
		position = intent.getIntExtra("position", 0);

		lists = (ArrayList<HashMap<String, String>>) intent.getExtras()
				.getSerializable("lists");
		
		if("imm".equalsIgnoreCase(tag)){
			title.setText("出入境预约");
		}else if("jg".equalsIgnoreCase(tag)){
			title.setText("交管预约");
		}else{
			title.setText("户政预约");
		}
		
		// Shown one-based: position 2 displays "序号:3".
		xh.setText("序号:" + ( position+1 ));
		if("imm".equals(tag)){//不一样的业务要隐藏不同的界面
			mm.setVisibility(View.VISIBLE);
			yysj.setVisibility(View.GONE);
			yyrq.setVisibility(View.GONE);
			yyzt.setVisibility(View.GONE);
			jczmc.setVisibility(View.GONE);
			jczdz.setVisibility(View.GONE);
			// imm shows string2 to string5 under the slh, sj, mm and slzx labels, and the five
			// appointment views stay hidden.
			slh.setText("受理号:" + lists.get(position).get("string2"));
			sj.setText("申请办理时间:" + lists.get(position).get("string3"));
			mm.setText("密码:" + lists.get(position).get("string5"));
			slzx.setText("受理中心:"+ lists.get(position).get("string4"));
		}else if("jg".equalsIgnoreCase(tag )){
			mm.setVisibility(View.VISIBLE);
			// For xcsp rows, mm and slzx carry string4 and string5 under other labels and the
			// button is made visible. Other jg rows show the five appointment views that
			// getAppointment fills.
			if("xcsp".equalsIgnoreCase(lists.get(position).get("type"))){
				yysj.setVisibility(View.GONE);
				yyrq.setVisibility(View.GONE);
				yyzt.setVisibility(View.GONE);
				jczmc.setVisibility(View.GONE);
				jczdz.setVisibility(View.GONE);
				sj.setText("申请办理时间:" + lists.get(position).get("string3"));
				slh.setText("受理号:" + lists.get(position).get("string2"));
				mm.setText("办事地址:" + lists.get(position).get("string4"));
				slzx.setText("电话:"+ lists.get(position).get("string5"));
				next.setVisibility(View.VISIBLE);
			}else{
				// The views are shown before the request is sent. Until the callback runs they
				// keep whatever text they already had.
				yysj.setVisibility(View.VISIBLE);
				yyrq.setVisibility(View.VISIBLE);
				yyzt.setVisibility(View.VISIBLE);
				jczmc.setVisibility(View.VISIBLE);
				jczdz.setVisibility(View.VISIBLE);
				sj.setText("申请办理时间:" + lists.get(position).get("string3"));
				slh.setText("受理号:" + lists.get(position).get("string2"));
				mm.setText("密码:" + lists.get(position).get("string5"));
				slzx.setText("号牌号码:"+ lists.get(position).get("string4"));
				getAppointment(lists.get(position).get("string2"));//http请求
			}
		} else {
			mm.setVisibility(View.GONE);
			yysj.setVisibility(View.GONE);
			yyrq.setVisibility(View.GONE);
			yyzt.setVisibility(View.GONE);
			jczmc.setVisibility(View.GONE);
			jczdz.setVisibility(View.GONE);
			// In this branch slh shows string2 under a business-name label instead of a receipt
			// number.
			slh.setText("业务名称:" + lists.get(position).get("string2"));
			sj.setText("申请办理时间:" + lists.get(position).get("string3"));
			mm.setText("密码:" + lists.get(position).get("string5"));
			slzx.setText("受理中心:"+ lists.get(position).get("string4"));
		}
	}

	/**
	 * Sends yylsh, which is string2 of the row, and yymm, which is string5 of the row, to
	 * JXT_GETAPPOINTMENT_NEW3. It names sixteen fields to read back, but only five of them are
	 * displayed.
	 */
	private void getAppointment(String yylsh){
		 httpNet(this, Consts.JXT_GETAPPOINTMENT_NEW3,
				 new String[][]{{"yylsh",yylsh},{"yymm",lists.get(position).get("string5")}},
				 new String[] { "jczmc", "yyzt", "yylsh", "hphm", "qdlx", "rlzl", "cpys", "cllx", "clxz", "yyrq", "jczdz", "yymm","hpzl","ydlsh","yysj","zddh"},
				 new NetCallBack() {
			@Override
			public void successGoTo(ArrayList<HashMap<String, String>> list) {
				// Only the first returned row is used; an empty result leaves the five views
				// unchanged.
				if(list.size()>0){
					jczdz.setText("检测站地址:"+ (String)list.get(0).get("jczdz"));
					jczmc.setText("检测站名称:"+ (String)list.get(0).get("jczmc"));
					yyrq.setText("预约日期:"+ (String)list.get(0).get("yyrq"));
					yysj.setText("预约时间:"+ (String)list.get(0).get("yysj"));
					yyzt.setText("预约状态:"+ (String)list.get(0).get("yyzt"));
				}
			}
		});
	}

	private void initView() {
		title=(TextView)findViewById(R.id.title);
		xh=(TextView)findViewById(R.id.xh);
		ywlx=(TextView)findViewById(R.id.ywlx);
		sj=(TextView)findViewById(R.id.sj);
		slh=(TextView)findViewById(R.id.slh);
		mm=(TextView)findViewById(R.id.mm);
		slzx=(TextView)findViewById(R.id.slzx);
		yysj=(TextView)findViewById(R.id.yysj);
		yyrq=(TextView)findViewById(R.id.yyrq);
		yyzt=(TextView)findViewById(R.id.yyzt);
		jczmc=(TextView)findViewById(R.id.jczmc);
		jczdz=(TextView)findViewById(R.id.jczdz);
		next=(Button)findViewById(R.id.next);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 1234 && resultCode == RESULT_OK){
			if(data != null){
				@SuppressWarnings("unchecked")
				HashMap<String, String> hash = (HashMap<String, String>) data.getExtras().getSerializable("hashmap");
				if("imm".equalsIgnoreCase(tag)){//不同业务使用不同的handler消息机制
					// imm forwards the "ywbh" extra as text, jg the row shown (a 新车上牌 cancel hands
					// back only its yylsh), hou the "hashmap" extra. Each goes to the static handler
					// of its own list screen.
					String ywbh = data.getExtras().getSerializable("ywbh").toString();
					Message message = new Message();
					message.obj = ywbh;
					ImmYuYueActivity.handler.sendMessage(message);
				}else if("jg".equalsIgnoreCase(tag)){
					Message message = new Message();
					message.obj = lists.get(position);
					JgYuYueActivity.handler.sendMessage(message);
				}else{
					Message message = new Message();
					message.obj = hash;
					HouseYuYueActivity.handler.sendMessage(message);
				}
				// Finishes only after the message is posted, so the user goes back to the list
				// screen that received it.
				finish();
			}
		}
	}

	
}
