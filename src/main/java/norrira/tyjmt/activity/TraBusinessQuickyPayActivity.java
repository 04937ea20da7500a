/*
 * Collects a quick-claim report of two photos, a location fix and an address, uploads it, and
 * opens the result screen. Tapping either image view sets one of two slot flags before a chooser
 * opens, and onActivityResult uses that flag to pick which bitmap, preview and stored file path to
 * fill. A location helper created in InitData writes latitude and longitude into fields through
 * its listener; its client is started there and stopped in onDestroy. The next button checks
 * photos, coordinates and address in a fixed order, and only then posts everything and passes the
 * returned report number and passcode to the result screen.
 */
package norrira.tyjmt.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.UBTracker;
import norrira.tyjmt.R;
import norrira.tyjmt.activity.base.FrameActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.MaiDianConsts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 快速理赔
 */
public class TraBusinessQuickyPayActivity extends FrameActivity
{
    private ImageView ivimagename1;// 照片
    private ImageView ivimagename2;// 照片
    private ImageView ivposition;//定位
    private Button picturebtn1;//照片处理
    private Button picturebtn2;//照片处理
    private TextView etwdposition;//我的位置
    private Button next;//下一步

    private LocationClient mLocClient;
    
    /**
     * After either image is tapped, exactly one of these two flags is true. Before any tap both
     * are false, so onActivityResult ignores every result.
     */
    private boolean imagepiccheck1;
    private boolean imagepiccheck2;
    
    private Bitmap camera_mediabm1;
    private Bitmap camera_mediabm2;
    
    /**
     * Paths returned by MyUtil.picStore. Both must be non-empty before the next button will upload
     * anything.
     */
    private String fileName1;// 照片1
    private String fileName2;// 照片2
    
    /**
     * Decimal strings written by the location listener. They stay null until the first fix
     * arrives, and the submit check treats null as missing.
     */
    private String latitude;//维度
    private String longitude;//经度
    
    private Handler handler;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.trabusinessinquickypay);
        // initView must run first, because InitData hands etwdposition to the location helper and
        // initListener attaches handlers to the views it looks up.
        initView();
        InitData();
        initListener();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // mLocClient is assigned in InitData, so this relies on onCreate having run to the end.
        mLocClient.stop();//退出时，停止定位 
    }
    
    /**
     * 我的位置数据初始化
     */
    private void InitData()
    {
        TraBusinessQuickyPayLocation traBusinessQuickyPayLocation=new TraBusinessQuickyPayLocation();
        traBusinessQuickyPayLocation.init(this);
        // The helper's client is read only after init(this) has run on it.
        mLocClient=traBusinessQuickyPayLocation.mLocationClient;
        // The address submitted later is read back from this same view's text.
        traBusinessQuickyPayLocation.mTv=etwdposition;
        TraBusinessQuickyPayLocation.LocationListener locationListener=new TraBusinessQuickyPayLocation.LocationListener(){

            @Override
            public void onReceivePoi(BDLocation poiLocation) {
                // String concatenation turns the double into its decimal text, so 31.23 becomes
                // "31.23". Both callbacks overwrite the same two fields, so the latest fix wins.
                latitude=poiLocation.getLatitude() + "";
                longitude=poiLocation.getLongitude() + "";
            }
            @Override
            public void onReceiveLocation(BDLocation location) {
                latitude=location.getLatitude() + "";
                longitude=location.getLongitude() + "";
            }
        };
        traBusinessQuickyPayLocation.locationListener=locationListener;
        setLocationOption();

    }
    
    /**
     *设置位置
     */
    private void setLocationOption()
    {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps 
        option.setCoorType("bd09ll");//设置坐标类型 
        option.setServiceName("com.baidu.location.service_v2.9");//设置服务，这里是定位服务
        option.setPoiExtraInfo(true);//请求详细地址信息
        option.setAddrType("all");//返回的定位结果包含地址信息
        // With a 3000 ms span the client keeps asking for fixes, so latitude and longitude can
        // change while the screen is open.
        option.setScanSpan(3000);//设置发起定位请求的间隔时间为3000ms 
        option.setPriority(2);//定位优先级
        option.setPoiNumber(10);//最多返回poi结果数量为10个
        option.disableCache(true);//禁用缓存定位结果
        // Options are registered before start(). Calling this again from the position button
        // re-applies them to the running client.
        mLocClient.setLocOption(option);//将设置注册
        mLocClient.start();//开始定位 

    }
    
    protected void onResume()
    {
        super.onResume();
		// Paired with onEventEnd in onPause under the same key, so the tracked span covers the
		// time this screen is in the foreground.
		UBTracker.onEventStart(this, MaiDianConsts.kclp_jmt);
    };
    
    protected void onPause()
    {
        super.onPause();
		UBTracker.onEventEnd(this, MaiDianConsts.kclp_jmt);
    };
    
    /**
     *初始化监听器 
     */
    private void initListener()
    {
        ivimagename1.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {  
                // Marks slot 1 as the target of the next onActivityResult.
                imagepiccheck1=true;
                imagepiccheck2=false;
                openDialog("请选择", Consts.pictypeValues);
            }
            
        });
        ivimagename2.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {               
                imagepiccheck1=false;
                imagepiccheck2=true;
                openDialog("请选择", Consts.pictypeValues);
            }
            
        });
        
        // Both picture buttons open the same screen and pass no extras.
        picturebtn2.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                 Intent intent=new Intent(TraBusinessQuickyPayActivity.this,TraBusinessQuickyPayPictureDealActivity.class);
                 startActivity(intent);
            }
        });
        
        picturebtn1.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                Intent intent=new Intent(TraBusinessQuickyPayActivity.this,TraBusinessQuickyPayPictureDealActivity.class);
                startActivity(intent);
            }
        });
        
        ivposition.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                 // The placeholder is written first. If the client is not started, nothing here
                 // replaces it, and the submit check rejects it as an address.
                 etwdposition.setText("正在搜索.......");
                 if (mLocClient != null && mLocClient.isStarted())  
                 {
                    setLocationOption();              
                    mLocClient.requestLocation();
                 }
            }
        });
        
        next.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View v)
            {
                // The address is whatever etwdposition currently shows; the searching placeholder
                // is rejected by the address check below.
                String address = etwdposition.getText().toString();
                LogMgr.showLog("longitude==>" + longitude);
                LogMgr.showLog("latitude==>" + latitude);
                LogMgr.showLog("fileName1==>" + fileName1);
                LogMgr.showLog("fileName2==>" + fileName2);
                LogMgr.showLog("address==>" + address);
                // The first failing check shows a toast and returns. For example, with both photos
                // chosen but no fix yet, the user sees the location prompt.
                if (TextUtils.isEmpty(fileName1))
                {
                    Toast.makeText(TraBusinessQuickyPayActivity.this, "请选择照片", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                else if (TextUtils.isEmpty(fileName2))
                {
                    Toast.makeText(TraBusinessQuickyPayActivity.this, "请选择照片", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                else if (TextUtils.isEmpty(TraBusinessQuickyPayActivity.this.longitude))
                {
                    Toast.makeText(TraBusinessQuickyPayActivity.this,"请重新获得我的位置信息",
                                Toast.LENGTH_SHORT).show();
                 return;
                }
                else if (TextUtils.isEmpty(TraBusinessQuickyPayActivity.this.latitude))
                {
                    Toast.makeText(TraBusinessQuickyPayActivity.this,"请重新获得我的位置信息",
                                Toast.LENGTH_SHORT).show();
                    return;
                }
                else if (TextUtils.isEmpty(address) || "正在搜索.......".equals(address))
                {
                    Toast.makeText(TraBusinessQuickyPayActivity.this,"请重新获得我的位置信息",
                                Toast.LENGTH_SHORT).show();
                    return;
                }
                UBTracker.onEvent(TraBusinessQuickyPayActivity.this, MaiDianConsts.lptj_jmt);
                try
                {
                    // The address is percent-encoded as GBK, so each Chinese character becomes two
                    // %XX escapes. The coordinates go as the listener's decimal strings, along
                    // with the two photo files. The last string array names the response keys
                    // reportno and passcode that successGoTo reads.
                    httpNetUpLoad(TraBusinessQuickyPayActivity.this, Consts.JXT_QUICK_PAY_NEW3, new String[][]
                    {
                             {"latitude",latitude},{"longitude",longitude},{"address",URLEncoder.encode(address,"GBK")},{"type", "1"}
                    }, new File[]{new File(fileName1),new File(fileName2)}, new String[]{
                            "reportno", "passcode"}, new NetCallBack()
                    {
                        
                        @Override
                        public void successGoTo(ArrayList<HashMap<String, String>> list)
                        {
                            Intent i=new Intent(TraBusinessQuickyPayActivity.this, TraBusinessQuickyPayResultActivity.class);
                            
                            // With an empty list, the result screen is started without any extras.
                            if (list.size()>0)
                            {
                                i.putExtra("reportno", list.get(0).get("reportno"));
                                i.putExtra("passcode",  list.get(0).get("passcode"));
                                i.putExtra("latitude",TraBusinessQuickyPayActivity.this.latitude);
                                i.putExtra("longitude",TraBusinessQuickyPayActivity.this.longitude);
                            }
                            startActivity(i);
                            // finish() removes this screen, so going back from the result does not
                            // return to the filled form.
                            finish();
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }
    
    private void initView()
    {
        ivimagename1=(ImageView)findViewById(R.id.ivimagename1);
        ivimagename2=(ImageView)findViewById(R.id.ivimagename2);
        ivposition=(ImageView)findViewById(R.id.ivposition);
        etwdposition=(TextView)findViewById(R.id.etwdposition);
        next=(Button)findViewById(R.id.next);
        picturebtn1=(Button)findViewById(R.id.picturebtn1);
        picturebtn2=(Button)findViewById(R.id.picturebtn2);
    }
    
    /**
     * 选择操作完以后，对图片进行处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // The two slot blocks are separate checks; the click listeners make sure only one flag is
        // true.
        if (imagepiccheck1)
        {
            // Under this request code the result carries a Bitmap in the "data" extra. Under 8887
            // it carries a content Uri that is decoded through the content resolver. Any other
            // request code is ignored.
            if (requestCode==8888)
            {
                if(data==null)
                {
                    // Returning here leaves the slot unchanged when no result data came back.
                    return;
                }
                camera_mediabm1=(Bitmap) data.getExtras().get("data"); 
                if(camera_mediabm1!=null)
                {
                   // The bitmap is scaled, shown as the preview, then saved. fileName1 is set only
                   // when a bitmap exists.
                   camera_mediabm1=MyUtil.imageZoom(camera_mediabm1, 400);
                   ivimagename1.setImageBitmap(camera_mediabm1);
                   fileName1=MyUtil.picStore(camera_mediabm1);
                }
            }
            else if (requestCode==8887)
            {
                if(data==null)
                {
                    return;
                }
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null)
                {
                    try
                    {
                        camera_mediabm1 = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                if(camera_mediabm1!=null)
                {
                   camera_mediabm1=MyUtil.imageZoom(camera_mediabm1, 400);
                   ivimagename1.setImageBitmap(camera_mediabm1);
                   fileName1=MyUtil.picStore(camera_mediabm1);
                }
            }
            
            
        }
              
        if (imagepiccheck2)
        {
            if (requestCode==8888)
            {
                if(data==null)
                {
                    return;
                }
                camera_mediabm2=(Bitmap) data.getExtras().get("data"); 
                if(camera_mediabm2!=null)
                {
                   camera_mediabm2=MyUtil.imageZoom(camera_mediabm2, 400);
                   ivimagename2.setImageBitmap(camera_mediabm2);
                   // Slot 2 uses the two-argument picStore with "bdsc1", while slot 1 uses the
                   // one-argument form.
                   fileName2=MyUtil.picStore(camera_mediabm2,"bdsc1");
                }
            }
            else if (requestCode==8887)
            {
                if(data==null)
                {
                    return;
                }
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null)
                {
                    try
                    {
                        camera_mediabm2 = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImageUri));
                    } catch (FileNotFoundException e)
                    {
                        e.printStackTrace();
                    }
                }
                if(camera_mediabm2!=null)
                {
                   camera_mediabm2=MyUtil.imageZoom(camera_mediabm2, 400);
                   ivimagename2.setImageBitmap(camera_mediabm2);
                   fileName2=MyUtil.picStore(camera_mediabm2,"bdsc1");
                }
            }
            
        }
    }
}
