/*
 * Shows a two-level list of six service categories and, when a child row is tapped, opens the
 * matching feature. Each tap logs a UBTracker event and then does one of four things: start an
 * activity inside this app, open a web page, launch an installed app, or send a download link to
 * the viewer when that app is not installed. onCreate builds the group and child objects in a
 * fixed order, and the click handler picks its action from the numeric group and child positions,
 * so the list order and the branch order must be kept in step. onResume and onPause bracket the
 * screen's visible time with a start and end event under one key. The helper hct checks for one
 * app by explicit component and shows a confirm dialog before downloading.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.TextView;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.adapter.OtherBusinessExpandableListView;
import norrira.tyjmt.bean.BusinessDo;
import norrira.tyjmt.bean.BusinessDoChild;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that lists services in an ExpandableListView. Its state is only the view and the group
 * list built in onCreate.
 */
public class OtherBusinessActivity extends Activity 
{
	/**
	 * Bound in onCreate after setContentView. It is given the adapter, the child click handler,
	 * the group expand listener, and the initial expansion of every group.
	 */
	private ExpandableListView businessdoListView;
	/**
	 * Groups in display order. The index of a group in this list is the groupPosition the click
	 * handler tests, and the list size sets how many groups are expanded at start.
	 */
	private List<BusinessDo> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws. For
		// that reason both calls come before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_PROGRESS);
		setContentView(R.layout.otherbusiness);
		// A new list is made on every onCreate, so a recreated activity rebuilds all groups from
		// scratch instead of adding to an old list.
		lists = new ArrayList<BusinessDo>();
		// Children of group 0. Each add decides the child's childPosition: the first added is 0
		// and the seventh is 6, which matches the seven branches under groupPosition==0 below.
		List<BusinessDoChild> businessDochilds = new ArrayList<BusinessDoChild>();
		
		// Each child holds a label and an icon taken from resources. The adapter uses these to
		// draw the row; clicks are handled only by position, never by label.
		BusinessDoChild dxyh_list = new BusinessDoChild("电信优惠",getResources().getDrawable(R.drawable.dxyh));
		businessDochilds.add(dxyh_list);
		BusinessDoChild mini_list = new BusinessDoChild("广州电信MINI网厅",getResources().getDrawable(R.drawable.mini));
		businessDochilds.add(mini_list);
		BusinessDoChild mailsm_list = new BusinessDoChild("市民邮箱",getResources().getDrawable(R.drawable.shimimail));
		businessDochilds.add(mailsm_list);
		BusinessDoChild houchetong_list = new BusinessDoChild("天翼火车通",getResources().getDrawable(R.drawable.houchetong));
		businessDochilds.add(houchetong_list);
		BusinessDoChild keyuntong_list = new BusinessDoChild("天翼客运通",getResources().getDrawable(R.drawable.keyuntong));
		businessDochilds.add(keyuntong_list);
		BusinessDoChild xingxuntong_list = new BusinessDoChild("天翼行讯通",getResources().getDrawable(R.drawable.xingxuntong1));
		businessDochilds.add(xingxuntong_list);
		BusinessDoChild shanglv114_list = new BusinessDoChild("114商旅",getResources().getDrawable(R.drawable.shanglv114));
		businessDochilds.add(shanglv114_list);
		
		// Group 0 combines a title, its child list and a header icon. All six groups pass the same
		// header drawable resource.
		BusinessDo businessDo = new BusinessDo("便捷生活",businessDochilds,getResources().getDrawable(R.drawable.otherbusiness_1));	 
		
		// Children of group 1. The four adds give positions 0 to 3, which match the four branches
		// under groupPosition==1.
		List<BusinessDoChild> businessDochilds1 = new ArrayList<BusinessDoChild>();
		BusinessDoChild jiankang_list = new BusinessDoChild("翼健康",getResources().getDrawable(R.drawable.jiankang));
		businessDochilds1.add(jiankang_list);
		BusinessDoChild haobaicanguan_list = new BusinessDoChild("号百餐馆",getResources().getDrawable(R.drawable.haobaicanguan));
		businessDochilds1.add(haobaicanguan_list);
		BusinessDoChild tianyiyouhyui_list = new BusinessDoChild("天翼优惠券",getResources().getDrawable(R.drawable.tianyiyouhyui));
		businessDochilds1.add(tianyiyouhyui_list);
		BusinessDoChild dianping_list = new BusinessDoChild("大众点评",getResources().getDrawable(R.drawable.dianping));
		businessDochilds1.add(dianping_list);
		
		BusinessDo businessDo1 = new BusinessDo("健康生活",businessDochilds1,getResources().getDrawable(R.drawable.otherbusiness_1));	
		
		// Children of group 2, positions 0 to 4. Example: a tap on the fourth row of this group
		// arrives as groupPosition 2, childPosition 3 and reaches the fourth branch under
		// groupPosition==2.
		List<BusinessDoChild> businessDochilds2 = new ArrayList<BusinessDoChild>();
		BusinessDoChild zhangting_list = new BusinessDoChild("掌上营业厅",getResources().getDrawable(R.drawable.zhangting));
		businessDochilds2.add(zhangting_list);
		BusinessDoChild mail189_list = new BusinessDoChild("189邮箱",getResources().getDrawable(R.drawable.mail189));
		businessDochilds2.add(mail189_list);
		BusinessDoChild tianyiyun_list = new BusinessDoChild("天翼云",getResources().getDrawable(R.drawable.tianyiyun));
		businessDochilds2.add(tianyiyun_list);
		BusinessDoChild yizhifu_list = new BusinessDoChild("翼支付",getResources().getDrawable(R.drawable.yizhifu));
		businessDochilds2.add(yizhifu_list);
		BusinessDoChild yizhilv_list = new BusinessDoChild("翼之旅",getResources().getDrawable(R.drawable.yizhilv));
		businessDochilds2.add(yizhilv_list);
		
		BusinessDo businessDo2 = new BusinessDo("便民工具",businessDochilds2,getResources().getDrawable(R.drawable.otherbusiness_1));	 
		
		// Children of group 3, positions 0 to 3.
		List<BusinessDoChild> businessDochilds3 = new ArrayList<BusinessDoChild>();
		BusinessDoChild tyyxt_list = new BusinessDoChild("天翼院线通",getResources().getDrawable(R.drawable.yuanxiantong));
		businessDochilds3.add(tyyxt_list);
		BusinessDoChild tysx_list = new BusinessDoChild("天翼视讯",getResources().getDrawable(R.drawable.shixun));
		businessDochilds3.add(tysx_list);
		BusinessDoChild ayy_list = new BusinessDoChild("爱音乐",getResources().getDrawable(R.drawable.aiyinyue));
		businessDochilds3.add(ayy_list);
		BusinessDoChild adm_list = new BusinessDoChild("爱动漫",getResources().getDrawable(R.drawable.aidongman));
		businessDochilds3.add(adm_list);
		
		BusinessDo businessDo3 = new BusinessDo("休闲娱乐",businessDochilds3,getResources().getDrawable(R.drawable.otherbusiness_1));
		
		// Children of group 4, positions 0 to 3.
		List<BusinessDoChild> businessDochilds4 = new ArrayList<BusinessDoChild>();
		BusinessDoChild tyyd_list = new BusinessDoChild("天翼阅读",getResources().getDrawable(R.drawable.tyyuedu));
		businessDochilds4.add(tyyd_list);
		BusinessDoChild xlwb_list = new BusinessDoChild("新浪微博",getResources().getDrawable(R.drawable.sinaweibo));
		businessDochilds4.add(xlwb_list);
		BusinessDoChild shxw_list = new BusinessDoChild("搜狐新闻",getResources().getDrawable(R.drawable.souhunews));
		businessDochilds4.add(shxw_list);
		BusinessDoChild yl_list = new BusinessDoChild("翼聊",getResources().getDrawable(R.drawable.yiliao));
		businessDochilds4.add(yl_list);
		
		BusinessDo businessDo4 = new BusinessDo("资讯浏览",businessDochilds4,getResources().getDrawable(R.drawable.otherbusiness_1));	
		
		// Children of group 5, positions 0 to 4. Child 3 opens a web page directly; the others try
		// an installed app first.
		List<BusinessDoChild> businessDochilds5 = new ArrayList<BusinessDoChild>();
		BusinessDoChild czt_list = new BusinessDoChild("天翼车主通",getResources().getDrawable(R.drawable.chezhutong));
		businessDochilds5.add(czt_list);
		BusinessDoChild tydh_list = new BusinessDoChild("天翼导航",getResources().getDrawable(R.drawable.tianyidaohang));
		businessDochilds5.add(tydh_list);
		BusinessDoChild google_list = new BusinessDoChild("Google地图",getResources().getDrawable(R.drawable.googlemap));
		businessDochilds5.add(google_list);
		BusinessDoChild gzjj_list = new BusinessDoChild("广州交警微博",getResources().getDrawable(R.drawable.gzjxwb));
		businessDochilds5.add(gzjj_list);
		BusinessDoChild bddt_list = new BusinessDoChild("百度地图",getResources().getDrawable(R.drawable.baidumap));
		businessDochilds5.add(bddt_list);
		
		BusinessDo businessDo5 = new BusinessDo("车友服务",businessDochilds5,getResources().getDrawable(R.drawable.otherbusiness_1));	
		
		// These six adds fix groupPosition 0 to 5. Inserting or reordering a group here moves
		// every later group onto the wrong branch in onChildClick, unless that handler is
		// renumbered to match.
		lists.add(businessDo);
		lists.add(businessDo1);
		lists.add(businessDo2);
		lists.add(businessDo3);
		lists.add(businessDo4);
		lists.add(businessDo5);

		businessdoListView = (ExpandableListView) findViewById(R.id.businessdo);
		// The adapter gets this same list instance, so the rows shown and the positions reported
		// to the click handler both come from it.
		businessdoListView.setAdapter(new OtherBusinessExpandableListView(this,lists));
		businessdoListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() 
		{

			// Handles a child tap by position. Each branch logs its event first and then launches,
			// so an event is recorded even when the launch that follows fails. A position with no
			// branch does nothing.
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) 
			{			
				if(groupPosition==0)
				{
					// Group 0 child 0 starts an activity inside this app by class, with no install
					// check.
					if(childPosition==0)
					{
						//电信优惠 
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.smyx_jmt);
						Intent returnIt_wzcc = new Intent(OtherBusinessActivity.this,DxyhActivity.class); 
						startActivity(returnIt_wzcc);
					}
					else if(childPosition==1)
					{
						//广州电信MINI网
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.smyx_jmt);
			     		// Child 1 also starts an activity inside this app.
			     		Intent returnIt_wzcc = new Intent(OtherBusinessActivity.this,FlowBuyActivity.class); 
						startActivity(returnIt_wzcc);
					}
					else if(childPosition==2)
					{
						//市民邮箱
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.smyx_jmt);
						// Child 2 sends a fixed web address to whatever app handles ACTION_VIEW.
						// No installed-app check is made.
						Uri wzcc1 = Uri.parse("https://www.gzemail.cn");
						Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
						startActivity(returnIt_wzcc1);					
					}
					else if(childPosition==3)
					{
						//天翼火车通 
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.hct_jmt);
						// Child 3 hands off to hct, which checks for the app by component and asks
						// before downloading. The download is not started directly here.
						hct();
					}
					else if(childPosition==4)
					{
						//天翼客运通
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.kyt_jmt);
						// getLaunchIntentForPackage returns null when the package is not installed
						// or has no launcher entry. Null leads to the download link; otherwise the
						// app's own launch intent is started. The same pattern repeats in most
						// branches below, changing only the package, the event key and the link.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.trunk.ticket");
						if (intent == null) 
						{
							// Here the download link comes from a string resource, so it can be
							// changed without editing code. Some other branches write the address
							// into the code instead.
							Uri wzcc1 = Uri.parse(getResources().getString(R.string.tianyikeyuntongurl));
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							// Only the launch of the installed app is wrapped. An exception from
							// it is printed to the log and the tap ends with nothing opened.
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					else if(childPosition==5)
					{
						//天翼行讯通
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.xxt_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("esurfing.com.cn.ui");
						if (intent == null) 
						{
							// This branch writes its download address into the code rather than
							// reading a resource.
							Uri wzcc1 = Uri.parse("http://203.0.113.10/library/product/jar/22661/HY_tyxxtV1_0_1Build20121119.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}	
						}
					}
					else if(childPosition==6)
					{
						//114商旅
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.x114_jmt);
						// Same null-or-launch pattern as child 4, for a different package and
						// event key.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.besttone.travelsky");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://dl1.91rb.com/179835f798e3eca6abf778e7c87f9d84/android/soft/2012/10/25/84c600cb82954bc4a0c8b22e1966caf8/com.besttone.travelsky-2517.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
				}
				else if(groupPosition==1)
				{
					if(childPosition==0)
					{
						//翼健康
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.yjk_jmt);
						// Group 1 child 0: launch the app if installed, otherwise view a fixed
						// download address.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.gdhbgh.activity");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://file.liqucn.com/upload/2012/jiankang/com.gdhbgh.activity_2.0.1_liqucn.com.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
				
					else if(childPosition==1)
					{
						//号百餐馆
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.hbcg_jmt);
						// The fallback address carries query parameters. Uri.parse keeps them as
						// part of the URI passed to ACTION_VIEW.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.besttone.restaurant.view");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://appdl.hicloud.com/files/application/apk/25/25c0d7c2aff84d8d81520ecd9f94226e/com.besttone.restaurant.view.apk?sign=baidu@baidu&cno=402100");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					else if(childPosition==2)
					{
						//天翼优惠券
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.yhq_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.tyyouhui");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://anzhuo.webdown.paojiao.cn/soft/d9/b7/5f187b43f1e88b0c8eadad87dd3d/com.tyyouhui_91548300_0.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					else if(childPosition==3)
					{
						//大众点评
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.dz_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.dianping.v1");
						if (intent == null) 
						{
							// This fallback reads its link from a string resource.
							Uri wzcc1 = Uri.parse(getResources().getString(R.string.dazhongdianpingurl));
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}		
						}
					}
					
				}
				else if(groupPosition==2)
				{
					if(childPosition==0)
					{
						//掌上营业厅
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.yyt_jmt);
						// Group 2 child 0: install check, then a link from a string resource if
						// the app is missing.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.gdctl0000");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse(getResources().getString(R.string.zhangshangyingyetingurl));
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					else if(childPosition==1)
					{
						//189邮箱
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.x189_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.corp21cn.mail189");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://appdl.hicloud.com/files/application/apk/62/62c5f7a8b3474f1bb64b89f32adb0cb6/com.corp21cn.mail189.apk?sign=baidu@baidu&cno=4021001");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
				
					else if(childPosition==2)
					{
						//天翼云
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.tyy_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.cn21.ecloud");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://hiapk.91rb.com/data/upload/2012/11_14/17/com.cn21.ecloud_174614.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}	
						}
					}
					else if(childPosition==3)
					{
						//翼支付
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.yzf_jmt);
						// Same pattern. The event key is logged before the package lookup, so it
						// is counted whether or not the app is present.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.chinatelecom.bestpayclient");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://hiapk.91rb.com/data/upload//2012/03_10/com.chinatelecom.bestpayclient_174108.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					else if(childPosition==4)
					{
						//翼之旅
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.yzl_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.yzl.main");
						if (intent == null) 
						{
							// The resource read here is R.string.yizhilv, which is a different
							// naming style from the other resource URLs in this handler.
							Uri wzcc1 = Uri.parse(getResources().getString(R.string.yizhilv));
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}	
						}
					}
				 				
					
				}
				else if(groupPosition==3)
				{
					if(childPosition==0)
					{
						//天翼院线通
				     	UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.yxt_jmt);
						// Group 3 child 0: launch if installed, otherwise follow a link from a
						// string resource.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.eshore.efilm");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse(getResources().getString(R.string.tianyiyuanxiantongurl));
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}		
						}
					}
					else if(childPosition==1)
					{
						//天翼视讯
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.tysx_jmt);
						// The fallback for this child and the next two is a fixed download
						// address.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.telecom.video");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://a.apk.anzhi.com/apk/201211/20/com.telecom.video_35805200_0.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}	
						}
					}
					else if(childPosition==2)
					{
						//爱音乐
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.ayy_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.gwsoft.imusic.controller");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://static.nduoa.com/apk/486/486404/1203668/com.gwsoft.imusic.controller.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}		
						}
					}
					else if(childPosition==3)
					{
						//爱动漫
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.adm_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.erdo.android.FJDXCartoon");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://appdl.hicloud.com/files/application/apk/26/2648dfcc4ba64d17b00236ff2bd46090/com.erdo.android.FJDXCartoon.apk?sign=ba");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}	
						}
					}
				
				}
				else if(groupPosition==4)
				{
					if(childPosition==0)
					{
						//天翼阅读
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.tyyd_jmt);
						// Group 4 runs the same launch-or-download pattern for each of its four
						// children.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.lectek.android.sfreader");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://cdn.market.hiapk.com/data/upload/2012/11_19/10/com.lectek.android.sfreader_102032.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					else if(childPosition==1)
					{
						//新浪微博
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.xlwb_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.sina.weibo");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://gdown.baidu.com/data/wisegame/95b3b4b0ef96f66d/weibo.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
				
					else if(childPosition==2)
					{
						//搜狐新闻
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.shxw_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.sohu.newsclient");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://gdown.baidu.com/data/wisegame/00e154dfb74375c9/souhuxinwen.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					
					else if(childPosition==3)
					{
						//翼聊
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.yl_jmt);
						// The fallback address is an IP-based host written into the code.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.lectek.android.ecp");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://203.0.113.20/android/ECP_android.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}		
						}
					}
				}
				else if(groupPosition==5)
				{
					if(childPosition==0)
					{
						//天翼车主通
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.czt_jmt);
						// Group 5 child 0: launch if installed, otherwise follow a link from a
						// string resource.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.gx.czt");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse(getResources().getString(R.string.chezhutong));
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					else if(childPosition==1)
					{
						//天翼导航
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.tydh_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.pdager");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse(getResources().getString(R.string.tianyidaohangurl));
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}		
						}
					}
				
					else if(childPosition==2)
					{
						//Google地图
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.google_jmt);
						// Same pattern. The package lookup happens on each tap, so an app
						// installed while this screen is open is found on the next tap.
						Intent intent  = getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://static.nduoa.com/apk/475/475170/1192428/com.google.android.apps.maps.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					
					else if(childPosition==3)
					{
						//广州交警微博
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.gzjj_jmt);
						// Group 5 child 3 opens a web page directly, with no installed-app check.
						Uri wzcc1 = Uri.parse("http://weibo.com/gzjj2011");
						Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
						startActivity(returnIt_wzcc1);
					}
					else if(childPosition==4)
					{
						//百度地图
			     		UBTracker.onEvent(OtherBusinessActivity.this, MaiDianConsts.bddt_jmt);
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.baidu.BaiduMap");
						if (intent == null) 
						{
							Uri wzcc1 = Uri.parse("http://gdown.baidu.com/data/wisegame/04301060/baidumaps.apk");
							Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
							startActivity(returnIt_wzcc1);	
						}
						else
						{
							try{
								startActivity(intent);
							}catch (Exception e) 
							{
								e.printStackTrace();
							}
						}
					}
					
				}
				// Returns false for every position, including those handled above, which tells the
				// list view the click was not consumed.
				return false;
			}
		});
		
		
		// Runs after setAdapter so the list view has groups to expand. Each of the six indices 0
		// to 5 is expanded, so every category starts open.
		for (int i = 0; i < lists.size(); i++) 
		{
			businessdoListView.expandGroup(i);
		} 
		
		// Registered after the initial expansion loop, so that loop's expandGroup calls happen
		// before this listener is attached.
		businessdoListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
		{

			@Override
			public void onGroupExpand(int groupPosition) 
			{
				for (int i = 0; i < lists.size(); i++) 
				{
					if (i ==groupPosition) 
					{

					}else
					{
						
					}
				}
			}
		});
		
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Starts a timed event each time the screen comes to the front. onPause ends it under the
		// same key, so each visible period is one start/end pair.
		UBTracker.onEventStart(this, MaiDianConsts.bmfw_jmt);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Ends the timed event opened in onResume. It runs on every pause, including the one
		// before finish.
		UBTracker.onEventEnd(this, MaiDianConsts.bmfw_jmt);
	}


	
	/**
	 * Checks for one app by explicit package and class. If it is missing, a dialog offers a
	 * download; if it is present, the app is started. Nothing is returned, and the result is
	 * either a dialog on screen or a launched activity.
	 */
	public void hct(){
		PackageManager pManager = null;
		Intent intent = new Intent();
				
		// The intent names a component and nothing else, so resolveActivity below matches only
		// that exact class.
		intent.setClassName("railway.norrira.gd.telecom.formal.ui", "railway.norrira.gd.telecom.formal.ui.Railway");
		ComponentName componentName;
		Intent intent1;
		
		pManager = getPackageManager();
		// Flags 0 means no extra match rules. A null ResolveInfo means the component is not
		// installed, which sends the flow to the download dialog.
		ResolveInfo info = pManager.resolveActivity(intent, 0);
		if(info == null)
		{
			// The dialog body is a custom layout. The message text is set on its message TextView,
			// not through builder.setMessage.
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        	View view = inflater.inflate(R.layout.dialog_common_style, null);
        	TextView tip = (TextView) view.findViewById(R.id.message);
			AlertDialog.Builder builder=new AlertDialog.Builder(OtherBusinessActivity.this);
			builder.setTitle("提示");
			builder.setView(view);
			tip.setText("天翼火车通，火车订票好轻松。提供春运及节假日期间提前4-12天随时预订火车票、查询车次、余票、票点、行包、正晚点等信息的服务。是否确认下载客户端？");
			// The download runs only when the user confirms. It opens a fixed address through
			// ACTION_VIEW, and the user leaves this screen for whatever app handles it.
			builder.setPositiveButton("下载", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
		     		Uri wzcc1 = Uri.parse("http://downloads.example/Railway20120827.apk");
					Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
					startActivity(returnIt_wzcc1);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
				   // cancel closes the dialog without starting anything.
				   dialog.cancel();
				}
			});
			// The dialog is built and shown each time hct runs, so repeated taps while the app is
			// missing create a new dialog each time.
			builder.create().show();
		}
		else
		{
			try
			{
				// The first launch target is the same class that resolveActivity found, started
				// with ACTION_VIEW on the explicit component.
				componentName = new ComponentName("railway.norrira.gd.telecom.formal.ui", "railway.norrira.gd.telecom.formal.ui.Railway");
				intent1 = new Intent();
				intent1.setComponent(componentName);
				intent1.setAction(Intent.ACTION_VIEW);
				startActivity(intent1);
			}
			catch (Exception e) 
			{
				// If starting the first class throws, a second activity class in the same package
				// is tried. An exception here is not caught and leaves this method.
				componentName = new ComponentName("railway.norrira.gd.telecom.formal.ui", "railway.norrira.gd.telecom.formal.ui.WelcomeGlideActivity");
				intent1 = new Intent();
				intent1.setComponent(componentName);
				intent1.setAction(Intent.ACTION_VIEW);
				startActivity(intent1);
			}			
		}
	}
	
	/**
	 * Same check-then-dialog flow as hct for a different package and class. The launch branch has
	 * no try and no second class to fall back on.
	 */
	public void bus(){
		PackageManager pManager = null;
		Intent intent = new Intent();
				
		intent.setClassName("com.norrira.buscellcom.activity", "com.norrira.buscellcom.activity.IndexActivity");
		ComponentName componentName;
		Intent intent1;
		
		pManager = getPackageManager();
		// A null result means the IndexActivity component was not found, so the download dialog is
		// shown instead.
		ResolveInfo info = pManager.resolveActivity(intent, 0);
		if(info == null)
		{
			LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        	View view = inflater.inflate(R.layout.dialog_common_style, null);
        	TextView tip = (TextView) view.findViewById(R.id.message);
			AlertDialog.Builder builder=new AlertDialog.Builder(OtherBusinessActivity.this);
			builder.setTitle("提示");
			builder.setView(view);
			tip.setText("客运通支持广州市区含天河客运站、省站等17家客运站的班次查询、车票购买 、客运信息查询等功能。是否确认下载客户端？");
			builder.setPositiveButton("下载", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
		     		// Taken only after confirmation; the address is handed to ACTION_VIEW.
		     		Uri wzcc1 = Uri.parse("http://downloads.example/buscellcom.apk");
					Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
					startActivity(returnIt_wzcc1);
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton)
				{
				   dialog.cancel();
				}
			});
			builder.create().show();
		}
		else
		{
			// Starts the component that was just resolved. Any exception from startActivity leaves
			// this method.
			componentName = new ComponentName("com.norrira.buscellcom.activity", "com.norrira.buscellcom.activity.IndexActivity");
			intent1 = new Intent();
			intent1.setComponent(componentName);
			intent1.setAction(Intent.ACTION_VIEW);
			startActivity(intent1);
		}
	}
	
	/**
	 * Parses the given string and sends it to an ACTION_VIEW handler. Nothing here checks the
	 * string; a malformed value still becomes a Uri.
	 */
	private void browseUrl(String url) 
	{
		Uri wzcc1 = Uri.parse(url);
		Intent returnIt_wzcc1 = new Intent(Intent.ACTION_VIEW,wzcc1);
		startActivity(returnIt_wzcc1);
	}
	
	
	
	/**
	 * The value parameter is not read. The call only passes this activity and 0 to
	 * MyUtil.showDialogs.
	 */
	public void tranActivity(String value)
	{
       MyUtil.showDialogs(this, 0);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
 		// Only the first back event of a press is acted on; auto-repeats have a repeat count above
 		// 0 and are ignored. finish is called first, then overridePendingTransition sets the slide
 		// animation used as this screen closes.
 		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
 		{
			finish();
	     	overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
 		}
		// Returns false for every key, and super.onKeyDown is not called, so this method itself
		// does no other key handling.
		return false; 
	}
	
	/**
	 * Menu items come from MyUtil.createMenu. Returning true tells the framework to show the menu.
	 */
	public boolean onCreateOptionsMenu(Menu menu) 
	{   
	       MyUtil.createMenu(menu, this);
	       return true;
	}
	/**
	 * The selected item goes to MyUtil.createDeal first, and then super.onMenuItemSelected runs,
	 * whose result is returned.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item)
	{
		MyUtil.createDeal( item,this);
		return super.onMenuItemSelected(featureId, item);
	
	}
}
