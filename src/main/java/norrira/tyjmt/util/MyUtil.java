/*
 * Static helpers for an Android app. The groups are bitmap scaling, sampling and release for list
 * rows; two-way code/label lookups over Consts tables and local arrays; form checks that show the
 * first problem as a Toast; and dialog, menu and navigation helpers. SharedPreferences, network,
 * storage and version queries complete the set. Some methods feed others: isNotNull backs the
 * checks and lookups, getDate backs isRealUser and hasBindPhone, getAppVersionName backs
 * needUpdate, and getSdCardPath backs both picStore variants. createMenu inflates the menu whose
 * item IDs createDeal dispatches on, and exit and exitAll relaunch MainActivity with different
 * extras.
 */
package norrira.tyjmt.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.DialogActivity;
import norrira.tyjmt.activity.LoginActivity;
import norrira.tyjmt.activity.MainActivity;
import norrira.tyjmt.activity.MoreFeaturesActivity;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.consts.TraDictionConsts;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member is static except isRealUser and hasBindPhone, which need an instance even though
 * they use no instance state.
 */
public class MyUtil {
	public static final String NOSD="SDISNOTOK";
	public static final int EXIT_APPLICATION = 0x0001;
	/**
	 * Sent by exitAll as the "exitall" extra next to flag 1, so the relaunched MainActivity can
	 * tell a full exit from a plain return home.
	 */
	public static final String EXIT_APPLICATION2 =  "ALLEXIT";
	/**
	 * 车的状态
	 */
	public static final String carstates[][]={
		{"A","正常"},{"B","转出"},{"C","被盗抢"},{"D","停驶"},{"E","注销"},{"G","违法未处理"},{"H","海关监管"},{"I","事故未处理"},{"J","嫌疑车"},
		{"K","查封"},{"L","暂扣"},{"M","强制注销"},{"N","事故逃逸"},{"O","锁定"}
	};
	/**
	 * 驾驶证的状态
	 */
	public static final String licensestates[][]={
		{"A","正常"},{"B","超分"},{"C","转出"},{"D","暂扣"},{"E","撤销"},{"F","吊销"},{"G","注销"},{"H","违法未处理"},{"I","事故未处理"},
		{"J","停止使用"},{"K","扣押"},{"L","锁定"},{"M","逾期未换证"},{"N","延期换证"},{"P","延期体检"},{"R","注销可恢复"}
	};
	
	/**
	 * Converts full-width characters to their half-width ASCII forms, character by character, and
	 * leaves all others unchanged. The ideographic space (12288) becomes an ordinary space. Every
	 * code in 65281–65374 is shifted down by 65248 onto ASCII 33–126, so 'Ａ' (65313) becomes 'A'
	 * (65). A null input throws at toCharArray.
	 */
	public static String ToDBC(String input) {  
        char[] c = input.toCharArray();  
        for (int i = 0; i < c.length; i++) {  
            // The full-width space lies outside the shifted range, so it needs its own mapping
            // before the range test.
            if (c[i] == 12288) {  
                c[i] = (char) 32;  
                continue;  
            }
            // Both bounds are exclusive, so only 65281–65374 are shifted; 65280 and 65375 stay as
            // they are.
            if (c[i] > 65280&& c[i] < 65375)  
               c[i] = (char) (c[i] - 65248);  
            }  
        return new String(c);  
    }
	 /**
	  * 释放列表的bitmap
	  * @param objary
	  */
	 public static void releaseBitmap(ArrayList<HashMap<String,Object>> objary){
		 // A null list is ignored. Each row whose "bitmap" value is a Bitmap is removed from the
		 // list and its pixels are recycled; rows without one stay.
		 if(objary!=null){
			 for(int del=0;del<objary.size();del++){
				 Object obj=objary.get(del).get("bitmap");
				 if(obj instanceof Bitmap){
					 Bitmap delBitmap=(Bitmap)obj;
					 if(delBitmap!=null){
						 // Removing shifts the next row into this index, and del-- makes the loop
						 // look at it again. For rows [bmp, none, bmp], row 0 is removed, "none"
						 // moves to 0 and is kept, and the last bmp is removed, leaving [none].
						 objary.remove(del);
						 del--;
						 delBitmap.recycle();
					 }
				 }
			 }
			 
		 }
	 }
	 /**
	  * 释放列表的bitmap
	  * @param objary
	  */
	 public static void releaseBitmap1(ArrayList<HashMap<String,Object>> objary,boolean isfont,int index){
		 // Uses the "fullbitmap" key with a cut-off index. When isfont is true, rows before index
		 // keep their entry but have the bitmap nulled and recycled. When isfont is false, rows
		 // after index are removed from the list outright. The row at index itself is never
		 // touched.
		 if(objary!=null){
			 for(int del=0;del<objary.size();del++){
				 if(isfont){
					 if(del<index){
						 Object obj=objary.get(del).get("fullbitmap");
						 if(obj instanceof Bitmap){
							 Bitmap delBitmap=(Bitmap)obj;
							 if(delBitmap!=null){
								 // The row's slot is cleared before recycling, so later reads find
								 // null rather than a recycled Bitmap.
								 objary.get(del).put("fullbitmap", null);
								 delBitmap.recycle();
							 }
						 }
					 }
				 }else{
					 // Because removals shift later rows down, del-- keeps the scan on the row
					 // that moved in. All removed rows had indexes greater than index, so index
					 // itself stays valid.
					 if(del>index){
						 Object obj=objary.get(del).get("fullbitmap");
						 if(obj instanceof Bitmap){
							 Bitmap delBitmap=(Bitmap)obj;
							 if(delBitmap!=null){
								 objary.remove(del);
								 del--;
								 delBitmap.recycle();
							 }
						 }
					 }
				 }
			 }
			 
		 }
	 }
	 /**
	  * 释放列表的bitmap
	  * @param objary
	  */
	 public static void releaseBitmap(ArrayList<HashMap<String,Object>> objary,boolean isfont,int index){
		 // Frees the "bitmap" of the entries before index (isfont) or after it; the entries stay.
		 if(objary!=null){
			 // Unlike releaseBitmap1, both branches keep the row and only null its "bitmap" slot,
			 // so list size and positions stay the same.
			 for(int del=0;del<objary.size();del++){
				 if(isfont){
					 if(del<index){
						 Object obj=objary.get(del).get("bitmap");
						 if(obj instanceof Bitmap){
							 Bitmap delBitmap=(Bitmap)obj;
							 if(delBitmap!=null){
								 objary.get(del).put("bitmap", null);
								 delBitmap.recycle();
							 }
						 }
					 }
				 }else{
					 if(del>index){
						 Object obj=objary.get(del).get("bitmap");
						 if(obj instanceof Bitmap){
							 Bitmap delBitmap=(Bitmap)obj;
							 if(delBitmap!=null){
								 objary.get(del).put("bitmap", null);
								 delBitmap.recycle();
							 }
						 }
					 }
				 }
			 }
			 
		 }
	 }
	 /**
	  * 得到主机的系统时间
	  * @return
	  */
	 public static String getSystemTime() {
	    	// Returns 14 digits with no separators (year to second), in the default locale and
	    	// time zone. A new formatter is built on every call.
	    	SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
			String currentDay = df.format(new Date());
		return currentDay;
	    }
	 public static String getCurrentDaySysTime() {
	    	// The hour and minute are joined with a hyphen instead of a colon, for example
	    	// "yyyy-MM-dd HH-mm".
	    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH-mm");
			String currentDay = df.format(new Date());
		return currentDay;
	    }
	    public static String getCurrentDayTime() {
	    	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String currentDay = df.format(new Date());
		return currentDay;
	    }
	    
	    /**
		 * 获得第二天的时间
		 * @return
		 */
		public static String getNextDayTime(){
		   // Builds today's date as text, parses it back to midnight of the same day, adds one day
		   // and formats it as "yyyy-MM-dd".
		   SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		   String currentDay = df.format(new Date());
		   Calendar c = Calendar.getInstance();
		   Date date = null;
		   try {
		    date = new SimpleDateFormat("yy-MM-dd").parse(currentDay);
		   } catch (Exception e) {
		    e.printStackTrace();
		   }
		   c.setTime(date);
		   int day = c.get(Calendar.DATE);
		   // Calendar normalizes day overflow, so the 31st of a 31-day month becomes the 1st of
		   // the next month, and the year rolls over the same way.
		   c.set(Calendar.DATE, day + 1);
		   String dayAfter = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		   
		   return dayAfter;
		}
		/**
		 * 菜单，首页和更多
		 * @param menu
		 * @param activity
		 */
		 public static void createMenu(Menu menu,Activity activity)
		 {
			 // Inflates R.menu.main_menu into the activity's options menu. Its items are the ones
			 // createDeal acts on.
			 MenuInflater inflater=activity.getMenuInflater();
			 inflater.inflate(R.menu.main_menu,menu);
			 
			 
		 }
		 /**
		  * 提示
		  * @param con
		  * @param v
		  */
		 public static void initts(Context con,TextView v){
				// Shows the R.string.tuts text with everything from character 32 to the end in
				// dark red. The trimmed text must be at least 32 characters long, or setSpan
				// throws an index exception.
				String tpts=con.getResources().getString(R.string.tuts).trim();
			 	SpannableStringBuilder spannable=new SpannableStringBuilder(tpts);
			 	// SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end of the span is
			 	// colored too, while text inserted at its start is not.
			 	spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 32, tpts.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				v.setText(spannable);
		 } 
		 /**
		  * 提示
		  * @param con
		  * @param v
		  */
		 public static void initxszts(Context con,TextView v){
				// Same as initts, but for R.string.xszts, with the same 32-character minimum
				// before the red span starts.
				String tpts=con.getResources().getString(R.string.xszts).trim();
			 	SpannableStringBuilder spannable=new SpannableStringBuilder(tpts);
			 	spannable.setSpan(new ForegroundColorSpan(Color.rgb(150, 10, 12)), 32, tpts.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				v.setText(spannable);
		 } 
		 
		 /**
		  * 图片缩放
		  * @param bitMap
		  * @param maxSize
		  * @return
		  */
		 public static Bitmap imageZoom(Bitmap bitMap, double maxSize){
				
				// Returns null for a null input. Otherwise it returns either the same Bitmap or a
				// new scaled one, so the caller owns the result only when it differs from the
				// argument.
				Bitmap bgimage=null;
				if(bitMap!=null){
					//将bitmap放至数组中，意在bitmap的大小（与实际读取的原文件要大）
					ByteArrayOutputStream baos = new ByteArrayOutputStream();  
					// The size is measured on a full PNG encoding, not on the in-memory pixel
					// count, so maxSize is compared against encoded kilobytes.
					bitMap.compress(Bitmap.CompressFormat.PNG, 100, baos);  
					byte[] b = baos.toByteArray();  
					//将字节换成KB
					double mid = b.length/1024;
					// Each side is divided by sqrt(mid/maxSize), so the area shrinks by the ratio
					// itself. With mid 2048 and maxSize 512, the ratio is 4, each side is halved,
					// and the area becomes a quarter.
					double i;
					//判断bitmap占用空间是否大于允许最大空间 如果大于则压缩 小于则不压缩
					if (mid > maxSize) {
						//获取bitmap大小 是允许最大大小的多少倍
						i = mid / maxSize;
						//缩放图片 (参数1：图片Bitmap 参数2：缩放后图片的宽度，单位象素  参数3：缩放后图片的高度，单位象素) 
						Bitmap bitmap = zoomImage(bitMap, bitMap.getWidth() / Math.sqrt(i), bitMap.getHeight() / Math.sqrt(i));
						bgimage=bitmap;
					}else{
						bgimage=bitMap;
					}
				}
					return bgimage;
			}
		 
		 /**
			 * 业务状态转换
			 * @param str
			 * @return
			 */
			public static String getyyzkKeyVlues(String str){
				// Two-way lookup. A yyzkVlues entry at index 0–2 maps to the yyzkKey at the same
				// index, and a yyzkKey entry at index 0–5 maps to its value. Values are tried
				// first, so a string found in both arrays is treated as a value. No match,
				// including null, gives "".
				return Consts.yyzkVlues[0].equals(str)?Consts.yyzkKey[0]:Consts.yyzkVlues[1].equals(str)?Consts.yyzkKey[1]:
					Consts.yyzkVlues[2].equals(str)?Consts.yyzkKey[2]:
					Consts.yyzkKey[0].equals(str)?Consts.yyzkVlues[0]:Consts.yyzkKey[1].equals(str)?Consts.yyzkVlues[1]:
					Consts.yyzkKey[2].equals(str)?Consts.yyzkVlues[2]:Consts.yyzkKey[3].equals(str)?Consts.yyzkVlues[3]:
					Consts.yyzkKey[4].equals(str)?Consts.yyzkVlues[4]:Consts.yyzkKey[5].equals(str)?Consts.yyzkVlues[5]:"";
			}
		 
		 /**
		     * 缩放图像 
		     */
		    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,double newHeight) { 
		        // 获取这个图片的宽和高 
		        float width = bgimage.getWidth(); 
		        // Converts the target size into scale factors against the full source size. The
		        // Matrix applies them while copying the whole bitmap into a new filtered one.
		        float height = bgimage.getHeight(); 
		        // 创建操作图片用的matrix对象 
		        Matrix matrix = new Matrix(); 
		        // 计算宽高缩放率 
		        float scaleWidth = ((float) newWidth) / width;   
		        // The factors are independent, so a target with a different aspect ratio stretches
		        // the image. A zero-sized source divides by zero here.
		        float scaleHeight = ((float) newHeight) / height;
		        // 缩放图片动作  
		        matrix.postScale(scaleWidth, scaleHeight); 
		        // The source region is the whole bitmap, and the final true asks for bilinear
		        // filtering during the scale.
		        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0,(int) width,  
		                (int) height, matrix, true);
		        return bitmap; 
		    } 
		    

		    
		    /**
		     * 压缩图片
		     * @param options
		     * @param minSideLength
		     * @param maxNumOfPixels
		     * @return
		     */
		    public static int computeSampleSize(BitmapFactory.Options options,  
		            int minSideLength, int maxNumOfPixels) {  
		        // Turns a raw sample factor into the value passed to BitmapFactory. Factors up to
		        // 8 are raised to the next power of two: 5 gives 8 and 3 gives 4. Larger factors
		        // are rounded up to a multiple of 8: 10 gives 16 and 17 gives 24.
		        int initialSize = computeInitialSampleSize(options, minSideLength,maxNumOfPixels);  
		        int roundedSize;  
		        if (initialSize <= 8) {  
		            roundedSize = 1;  
		            // Starting at 1 and doubling until it reaches initialSize makes the result the
		            // smallest power of two that is not below it, so 1 stays 1 and 4 stays 4.
		            while (roundedSize < initialSize) {  
		                roundedSize <<= 1; 
		            }  
		        } else {  
		            // Adding 7 before the integer division rounds up to the next multiple of 8,
		            // and exact multiples stay unchanged.
		            roundedSize = (initialSize + 7) / 8 * 8;  
		        }  
		        return roundedSize;  
		    }  
		  
		    /**
		     * Needs options.outWidth and outHeight, normally filled by a bounds-only decode. A
		     * value of -1 in either limit means that limit is not used.
		     */
		    private static int computeInitialSampleSize(BitmapFactory.Options options,int minSideLength, int maxNumOfPixels) {  
		        double w = options.outWidth;  
		        double h = options.outHeight;  
		  
		        // lowerBound is the smallest factor that keeps the pixel count within
		        // maxNumOfPixels. For 4000×3000 and 1,000,000 pixels, sqrt(12) is about 3.46,
		        // which rounds up to 4.
		        int lowerBound = (maxNumOfPixels == -1) ? 1: (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));  
		        // upperBound is the largest factor that keeps the shorter side at least
		        // minSideLength. With no minimum it is 128.
		        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),Math.floor(h / minSideLength));  
		  
		        // When the two limits conflict, the pixel limit wins and the image may end up
		        // below minSideLength.
		        if (upperBound < lowerBound) {  
		            return lowerBound;  
		        }  
		  
		        // With both limits given and not in conflict, upperBound is returned. With only
		        // the pixel limit, lowerBound is returned, so the 4000×3000 example gives 4, which
		        // computeSampleSize keeps as 4.
		        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {  
		            return 1;  
		        } else if (minSideLength == -1) {  
		            return lowerBound;  
		        } else {  
		            return upperBound;  
		        }  
		    } 
		    
		    
		    /**
		     *  对图片压缩 
		     * @param bm
		     * @return
		     */
		    public static Bitmap getScaleImg(Bitmap bm,int newWidth,int newHeight){  
		          
		        // Scales bm to exactly newWidth×newHeight with no regard to aspect ratio. For
		        // example, 800×600 to 400×300 uses 0.5 on both axes.
		        int width = bm.getWidth();  
		        int height = bm.getHeight();  
		        int newWidth1 = newWidth;  
		        int newHeight1 = newHeight;  
		        float scaleWidth = 0;        
		        float scaleHeight = 0;  
		        scaleWidth = ((float)newWidth1)/width;  
		        scaleHeight = ((float)newHeight1)/height;                 
		        Matrix matrix = new Matrix();          
		        matrix.postScale(scaleWidth,scaleHeight);                                                                       
		        // Like zoomImage, it copies the whole source with filtering. The source is not
		        // recycled, so the caller still owns both bitmaps.
		        Bitmap newbm = Bitmap.createBitmap(bm,0,0,width,height,matrix,true);  
		        return newbm;  
		    }  
		     
		 public static void createDeal(MenuItem item,Activity activity)
		 {
			 // Handles only the three items from R.menu.main_menu. Any other item ID does nothing.
			 switch(item.getItemId())
     		 {
     		 	case R.id.mainpage:
     		 		// The home item calls exit, which returns to MainActivity without asking it to
     		 		// close the app.
     		 		exit(activity);
     		 		break;
     		 		
     		 	case R.id.features:
     		 		Intent intent1=new Intent(activity,MoreFeaturesActivity.class);
     		 		activity.startActivity(intent1);
     		 		break;
     		 	case R.id.exit:
     		 		exitAll(activity);
     		 		break;
		 	}
			 
		 }
		 public static void exit(Activity activity){
				// FLAG_ACTIVITY_CLEAR_TOP closes the activities above MainActivity when it is
				// already in the task. The "flag" extra of 2 marks a plain return home.
				Intent  mIntent  = new Intent(); ;
				mIntent.setClass(activity, MainActivity.class);
				//清空当前activity之前的activity
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtra("flag", 2);
				activity.startActivity(mIntent);
		 }
		 
		 public static void exitAll(Activity activity){
				// Same relaunch as exit, but with flag 1 and the "exitall" extra set to
				// EXIT_APPLICATION2, which marks the full-exit path.
				Intent  mIntent  = new Intent(); ;
				mIntent.setClass(activity, MainActivity.class);
				//清空当前activity之前的activity
				mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.putExtra("flag", 1);
				mIntent.putExtra("exitall", EXIT_APPLICATION2);
				activity.startActivity(mIntent);
		 }
		 
		 /**
		  * 删除照片缓存
		  * @param path 某一个图片的存储路径
		  * @return
		  */
		 public static boolean delAllFile(String path) {
			    // Returns false when path is missing or is not a directory. Plain files inside are
			    // deleted. Each subdirectory is emptied recursively but kept, and the result
			    // becomes true once any subdirectory is found, whatever the deletes return.
			    boolean flag = false;
			    File file = new File(path);
			    if (!file.exists()) {
			      return flag;
			    }
			    if (!file.isDirectory()) {
			      return flag;
			    }
			    String[] tempList = file.list();
			    File temp = null;
			    for (int i = 0; i < tempList.length; i++) {
			      // The separator is added only when path does not already end with one. The
			      // recursive call always joins with "/".
			      if (path.endsWith(File.separator)) {
			        temp = new File(path + tempList[i]);
			      } else {
			        temp = new File(path + File.separator + tempList[i]);
			      }
			      if (temp.isFile()) {
			        temp.delete();
			      }
			      if (temp.isDirectory()) {
			        delAllFile(path+"/"+ tempList[i]);
			        flag = true;
			      }
			    }
			    return flag;
			  }
		 
		 
		 
		 /**
		  * 验证身份证
		  * @param idcard
		  * @return
		  */
		 public static boolean checkIdCard(String idcard,Activity act,String typeString){
			 // Checks run in order, and the first failure shows one Toast and returns false. A
			 // blank value, a length other than 15 or 18, and rejection by IdcardUtil.isIdcard
			 // each fail. typeString "j" switches the format message to the driving-license
			 // wording. The empty-value message is the same for every typeString.
			 boolean res=false;
			 if(isNotNull(idcard)){
				 //验证长度
				 if(idcard.length()!=15&&idcard.length()!=18){
					 if("j".equals(typeString)){
						 Toast.makeText(act, "驾驶证格式错误", Toast.LENGTH_SHORT).show();
					 }else{
						 Toast.makeText(act, "身份证格式错误", Toast.LENGTH_SHORT).show(); 
					 }
					 
				 }else{
					 boolean isid = IdcardUtil.isIdcard(idcard);
						 if(!isid){
							 if("j".equals(typeString)){
								 Toast.makeText(act, "驾驶证格式错误", Toast.LENGTH_SHORT).show();
							 }else{
								 Toast.makeText(act, "身份证格式错误", Toast.LENGTH_SHORT).show(); 
							 }
							
						 }else{
							 res=true;
						 }
				 }
				 
				 
			 }else{
				 Toast.makeText(act, "身份证不能为空", Toast.LENGTH_SHORT).show();
			 }
			 return res;
		 }
		 
		 /**
			 * 登录账号类型转换
			 * @param logintype
			 * @return
			 */
			public static String loginTypeTran(String logintype){
				
				// Two-way map over the first two entries of Consts.acountValues and acountKey.
				// Values are tried before keys, and no match gives "".
				String type=Consts.acountValues[0].equals(logintype)?Consts.acountKey[0]:Consts.acountValues[1].equals(logintype)?Consts.acountKey[1]:
						Consts.acountKey[0].equals(logintype)?Consts.acountValues[0]:Consts.acountKey[1].equals(logintype)?Consts.acountValues[1]:"";
				return type;
			}
		 
		 /**
		     * 消息来源转换
		     */
		    public static String xxlyTran(String str){
		    	// Two-way map over two xxly entries. Values are tried first, no match gives "",
		    	// and str must not be null because equals is called on it.
		    	return str.equals(Consts.xxlyValues[0])?Consts.xxlyKey[0]:str.equals(Consts.xxlyValues[1])?Consts.xxlyKey[1]:
		    		str.equals(Consts.xxlyKey[0])?Consts.xxlyValues[0]:str.equals(Consts.xxlyKey[1])?Consts.xxlyValues[1]:"";
		    }
		    
		    /**
		     * Maps status codes "1" through "8" to progress text. Any other code, or null, gives
		     * "".
		     */
		    public static String tran(String type){
		    	String contentString="";
		    			if("1".equals(type)){
		    				contentString="正在受理中";
		    			}else if("2".equals(type)){
		    				contentString="正在审批中";
		    			}else if("3".equals(type)){
		    				contentString="正在送港澳核查中";
		    			}else if("4".equals(type)){
		    				contentString="正在排队待安排";
		    			}else if("5".equals(type)){
		    				contentString="正在名单公布接受社会监督";
		    			}else if("6".equals(type)){
		    				contentString="申请已获批准";
		    			}else if("7".equals(type)){
		    				contentString="证件已签发";
		    			}else if("8".equals(type)){
		    				contentString="证件已办理结束";
		    			}
		    	return contentString; 
		    }
		    
		    /**
		     * Builds a new map on every call. The keys are "01" to "23", and each key maps to the
		     * one-hour slot that starts at half past the previous hour, so "01" is 00:30–01:30.
		     * There is no "00" key.
		     */
		    public static HashMap<String,String> getSfzCode(){
		    	HashMap<String,String> hash=new HashMap<String,String>();
		    	hash.put("01", "00:30到01:30");
		    	hash.put("02", "01:30到02:30");
		    	hash.put("03","02:30到03:30");
		    	hash.put("04","03:30到04:30");
		    	hash.put("05","04:30到05:30");
		    	hash.put("06","05:30到06:30");
		    	hash.put("07","06:30到07:30");
		    	hash.put("08","07:30到08:30");
		    	hash.put("09","08:30到09:30");
		    	hash.put("10","09:30到10:30");
		    	hash.put("11","10:30到11:30");
		    	hash.put("12","11:30到12:30");
		    	hash.put("13","12:30到13:30");
		    	hash.put("14","13:30到14:30");
		    	hash.put("15","14:30到15:30");
		    	hash.put("16","15:30到16:30");
		    	hash.put("17","16:30到17:30");
		    	hash.put("18","17:30到18:30");
		    	hash.put("19","18:30到19:30");
		    	hash.put("20","19:30到20:30");
		    	hash.put("21","20:30到21:30");
		    	hash.put("22","21:30到22:30");
		    	hash.put("23","22:30到23:30");
		    	
		    	return hash;
		    }
		    
		    /**
			 * 业务类型转换 01:换领，02：补领
			 * @param logintype
			 * @return
			 */
			public static String ywTypeTran(String logintype){
				
				// Two-way map between the first two ywtype values and keys, with the same order
				// and "" fallback as loginTypeTran.
				String type=Consts.ywtypeValues[0].equals(logintype)?Consts.ywtypeKey[0]:Consts.ywtypeValues[1].equals(logintype)?Consts.ywtypeKey[1]:
					Consts.ywtypeKey[0].equals(logintype)?Consts.ywtypeValues[0]:Consts.ywtypeKey[1].equals(logintype)?Consts.ywtypeValues[1]:"";
				return type;
			}
			
			/**
			 * 根据tag，初始化填单说明界面
			 * @param tag
			 * @param title
			 */
			public static void xiyiinit(String tag ,TextView title,TextView tvshow){
				// The scrolling movement method lets the long agreement text scroll inside tvshow.
				// An unknown tag leaves both views unchanged.
				tvshow.setMovementMethod(ScrollingMovementMethod.getInstance());
				
				if("jszzr".equals(tag)){
					title.setText("驾驶证转入换证");
					tvshow.setText(R.string.jszzrxieyi);
				}else if("jszbl".equals(tag)){
					title.setText("补领驾驶证");
					tvshow.setText(R.string.jszblxieyi);
				}else if("jszdq".equals(tag)){
					title.setText("驾驶证期满换证");
					tvshow.setText(R.string.jszqmxieyi);
				}else if("jsznl".equals(tag)){
					title.setText("达到规定年龄换证");
					tvshow.setText(R.string.jsznlxieyi);
				}else if("jszjd".equals(tag)){
					title.setText("自愿降低准驾车型换证");
					tvshow.setText(R.string.jszjdxieyi);
				}else if("jszbg".equals(tag)){
					title.setText("驾驶证信息变更换证");
					tvshow.setText(R.string.jszbgxieyi);
				}else if("jszsh".equals(tag)){
					title.setText("驾驶证损毁换证");
					tvshow.setText(R.string.jszshxieyi);
				}else if("xszbl".equals(tag)){
					title.setText("补领机动车行驶证");
					tvshow.setText(R.string.xszblxieyi);
				}else if("xszhl".equals(tag)){
					title.setText("换领机动车行驶证");
					tvshow.setText(R.string.xszhlxieyi);
				}else if("hpbl".equals(tag)){
					title.setText("补领机动车号牌");
					tvshow.setText(R.string.hpblxieyi);
				}else if("hphl".equals(tag)){
					title.setText("换领机动车号牌");
					tvshow.setText(R.string.hphlxieyi);
				}else if("bgjdcsyrlxfs".equals(tag)){
					title.setText("变更机动车所有人联系方式");
					tvshow.setText(R.string.bgjdcsyrlxfs);
				}else if("bgjsrlxfs".equals(tag)){
					title.setText("变更驾驶人联系方式");
					tvshow.setText(R.string.bgjsrlxfs);
				}else if("tjjsrstjtzm".equals(tag)){
					title.setText("提交身体条件证明");
					tvshow.setText(R.string.tjsttjzm);
				}else if("sllsjschp".equals(tag)){
					title.setText("申领临时行驶车号牌");
					tvshow.setText(R.string.sllsjschp);
				}else if("hljdcdjzs".equals(tag)){
					title.setText("换领机动车登记证书");
					tvshow.setText(R.string.hljdcdjzs);
				}else if("bhljdcjyhgbz".equals(tag)){
					title.setText("补/换领机动车检验合格标志");
					tvshow.setText(R.string.bhljdcjyhgbz);
				}else if("wthfjdcjyhgbz".equals(tag)){
					title.setText("委托核发机动车检验合格标志");
					tvshow.setText(R.string.wthfjdcjyhgbz);
				}
			}
		 
			/**
			 * 对评论的服务结果进行初始化
			 * @param tag
			 * @param title
			 */
			public static void successinit(String tag ,TextView title){
				// Sets only the title for the eleven license, plate and registration tags. Other
				// tags leave the title unchanged.
				if("jszzr".equals(tag)){
					title.setText("驾驶证转入换证");
				}else if("jszbl".equals(tag)){
					title.setText("补领驾驶证");
				}else if("jszdq".equals(tag)){
					title.setText("驾驶证期满换证");
				}else if("jsznl".equals(tag)){
					title.setText("达到规定年龄换证");
				}else if("jszjd".equals(tag)){
					title.setText("自愿降低准驾车型换证");
				}else if("jszbg".equals(tag)){
					title.setText("驾驶证信息变更换证");
				}else if("jszsh".equals(tag)){
					title.setText("驾驶证损毁换证");
				}else if("xszbl".equals(tag)){
					title.setText("补领机动车行驶证");
				}else if("xszhl".equals(tag)){
					title.setText("换领机动车行驶证");
				}else if("hpbl".equals(tag)){
					title.setText("补领机动车号牌");
				}else if("hphl".equals(tag)){
					title.setText("换领机动车号牌");
				}
			}
			
			 /***
			  * 业务服务中心
			  * @param tag
			  */
		 public static String jgywlxzh(String tag){
			 // Returns the Chinese service name for each of the eighteen tags in xiyiinit. An
			 // unknown tag gives "".
			 String typeString="";
			 	
				if("jszzr".equals(tag)){
					typeString = "驾驶证转入换证";
				}else if("jszbl".equals(tag)){
					typeString =  "补领驾驶证";
				}else if("jszdq".equals(tag)){
					typeString =  "驾驶证期满换证";
				}else if("jsznl".equals(tag)){
					typeString =  "达到规定年龄换证";
				}else if("jszjd".equals(tag)){
					typeString =  "自愿降低准驾车型换证";
				}else if("jszbg".equals(tag)){
					typeString =   "驾驶证信息变更换证";
				}else if("jszsh".equals(tag)){
					typeString =  "驾驶证损毁换证";
				}else if("xszbl".equals(tag)){
					typeString = "补领机动车行驶证";
				}else if("xszhl".equals(tag)){
					typeString = "换领机动车行驶证";
				}else if("hpbl".equals(tag)){
					typeString = "补领机动车号牌";
				}else if("hphl".equals(tag)){
					typeString = "换领机动车号牌";
				}else if("sllsjschp".equals(tag)){
					typeString =  "申领临时行驶车号牌";
				}else if("hljdcdjzs".equals(tag)){
					typeString =  "换领机动车登记证书";
				}else if("bhljdcjyhgbz".equals(tag)){
					typeString =  "补/换领机动车检验合格标志";
				}else if("wthfjdcjyhgbz".equals(tag)){
					typeString =  "委托核发机动车检验合格标志";
				}else if("bgjsrlxfs".equals(tag)){
					typeString =  "变更驾驶人联系方式";
				}else if("bgjdcsyrlxfs".equals(tag)){
					typeString =  "变更机动车所有人联系方式";
				}else if("tjjsrstjtzm".equals(tag)){
					typeString =  "提交身体条件证明";
				}
				
			 	return typeString;
		 }
		 /**
			 * 驾驶证
			 * @param tag
			 */
			public static void jszinit(String tag ,TextView title){
				// Covers the driving-license tags, plus bgjsrlxfs, tjjsrstjtzm and sllsjschp. Any
				// other tag leaves the title unchanged.
				if("jszzr".equals(tag)){
					title.setText("驾驶证转入换证");
				}else if("jszbl".equals(tag)){
					title.setText("补领驾驶证");
				}else if("jszdq".equals(tag)){
					title.setText("驾驶证期满换证");
				}else if("jsznl".equals(tag)){
					title.setText("达到规定年龄换证");
				}else if("jszjd".equals(tag)){
					title.setText("自愿降低准驾车型换证");
				}else if("jszbg".equals(tag)){
					title.setText("驾驶证信息变更换证");
				}else if("jszsh".equals(tag)){
					title.setText("驾驶证损毁换证");
				}else if("bgjsrlxfs".equals(tag)){
					title.setText("变更驾驶人联系方式");
				}else if("tjjsrstjtzm".equals(tag)){
					title.setText("提交身体条件证明");
				}else if("sllsjschp".equals(tag)){
					title.setText("申领临时行驶车号牌");
				}
			}
			
			/**
			 * 对机动车添加标题
			 * @param tag 
			 * @param title
			 */
			public static void jdcinit(String tag ,TextView title){
				// Covers the vehicle-side tags: plates, driving permit, owner contact,
				// registration certificate and inspection mark.
				if("hphl".equals(tag)){
					title.setText("换领机动车号牌");
				}else if("hpbl".equals(tag)){
					title.setText("补领机动车号牌");
				}else if("xszhl".equals(tag)){
					title.setText("换领机动车行驶证");
				}else if("xszbl".equals(tag)){
					title.setText("补领机动车行驶证");
				}else if("bgjdcsyrlxfs".equals(tag)){
					title.setText("变更机动车所有人联系方式");
				}else if("hljdcdjzs".equals(tag)){
					title.setText("换领机动车登记证书");
				}else if("bhljdcjyhgbz".equals(tag)){
					title.setText("补/换领机动车检验合格标志");
				}else if("wthfjdcjyhgbz".equals(tag)){
					title.setText("委托核发机动车检验合格标志");
				}
			}
		 
			/**
			 * 将图片保存的指定的图片
			 * @param bm
			 * @return
			 */
			public static String picStore(Bitmap bm){
			    	// Writes the bitmap into the hidden ".tyjxtcache" folder under external
			    	// storage and returns the file path. Every call overwrites the same bdsc.jpg
			    	// file.
			    	String fileName="";
			    	
			    	String uploadFile=getSdCardPath();
			    	File file=new File(uploadFile+"/.tyjxtcache/");
			    	// mkdirs creates any missing parent folders. Its result is not checked, so a
			    	// failure shows up later when the stream opens.
			    	file.mkdirs();
			    	fileName=uploadFile+"/.tyjxtcache/bdsc.jpg";
			    	FileOutputStream fos = null;  
					try {  
					fos = new FileOutputStream(fileName);  
						// The bytes are PNG-encoded even though the file name ends in .jpg.
						bm.compress(Bitmap.CompressFormat.PNG, 100, fos);  
					} catch (Exception e) {  
						e.printStackTrace();  
					}finally{  
						try {  
							// If opening the stream failed, fos is still null here. The resulting
							// exception is caught and printed, and the path is returned anyway.
							fos.flush();  
							fos.close();  
						} catch (Exception e) {  
							e.printStackTrace();  
						} 
			    }
				return fileName;
			 }
			
			/**
			 * 将图片保存的指定的图片
			 * @param bm
			 * @param picName 图片的保存名
			 * @return
			 */
			public static String picStore(Bitmap bm,String picName){
			    	String fileName="";
			    	String uploadFile=getSdCardPath();
			    	File file=new File(uploadFile+"/.tyjxtcache/");
			    	file.mkdirs();
			    	// Same as picStore(Bitmap), but the file name is picName plus ".jpg", so
			    	// different names are kept side by side and the same name is overwritten.
			    	fileName=uploadFile+"/.tyjxtcache/"+picName+".jpg";
			    	FileOutputStream fos = null;  
					try {  
					fos = new FileOutputStream(fileName);  
						bm.compress(Bitmap.CompressFormat.PNG, 100, fos);  
					} catch (Exception e) {  
						e.printStackTrace();  
					}finally{  
						try {  
							fos.flush();  
							fos.close();  
						} catch (Exception e) {  
							e.printStackTrace();  
						} 
			    }
				return fileName;
			 }
			
			 
			
			 /**
			     * 领牌方式
			     */
			    public static String lqfsTran(String str){
			    	// Two-way map over two ydfs entries. Unlike the other lookups, anything
			    	// unmatched returns ydfsValues[1] instead of "". str must not be null.
			    	return str.equals(Consts.ydfsValues[0])?Consts.ydfsKey[0]:str.equals(Consts.ydfsValues[1])?Consts.ydfsKey[1]:
			    		str.equals(Consts.ydfsKey[0])?Consts.ydfsValues[0]:Consts.ydfsValues[1];
			    }
			    
			    /**
			     * Looks up the status letter case-insensitively in carstates, so "a" gives "正常". A
			     * blank or unknown code gives "暂无状态信息".
			     */
			    public static String getCarState(String name){
			    		String state="";
			    	  if (isNotNull(name)) {
							  //查找车的状态
							  for (int i = 0; i < carstates.length; i++) {
							    if (carstates[i][0].equalsIgnoreCase(name)) {
							    	state=carstates[i][1];
							    	break;
								}
							}
				    }
			     if (!isNotNull(state)) {
					state="暂无状态信息";
				 }
			     return state;
			    }
			    
			    /**
			     * Same lookup as getCarState, over licensestates, with the same fallback label for
			     * a blank or unknown code.
			     */
			    public static String getLicenseStates(String name){
			    String state="";
			    if (isNotNull(name)) {
			    		  //查找驾驶证的状态
						  for (int i = 0; i < licensestates.length; i++) {
						    if (licensestates[i][0].equalsIgnoreCase(name)) {
						    	state=licensestates[i][1];
						    	break;
							}
						  }
			    }
			     if (!isNotNull(state)) {
					state="暂无状态信息";
				}
			     return state;
			    }
			    
			    /**
                 * @Description 取得屏幕的宽和高
                 * @param cx
                 * @param type w(width)/h(height)
                 * @return
                 */
                public static int getWidthHeight(Context cx,String type){
                    // The metrics come from the application context's resources. Any type other
                    // than "w" or "h", including null, returns the width.
                    int width = 0;  
                    int height = 0;  
                    DisplayMetrics dm = new DisplayMetrics();  
                    dm =  cx.getApplicationContext().getResources().getDisplayMetrics();  
                    width = dm.widthPixels;  
                    height = dm.heightPixels;  
                    if("w".equalsIgnoreCase(type)){
                        return width;
                    }else if("h".equalsIgnoreCase(type)){
                        return  height;
                    }else{
                        return  width;
                    }
                }
                /**
         	     * @Description 判断设备是否开启飞行模式
         	     * @param cxt
         	     * @return true 开启，false 未开启
         	     */
         	    public static boolean isAirplaneModeOn(Context cxt){
         	        // Reads the global setting with a default of 0, so a missing value counts as
         	        // off and any nonzero value counts as on.
         	        return Settings.System.getInt(cxt.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;  
         	    }
                
         	   /**
         	     * 
         	     * @param context
         	     * @param about 标题
         	     * @param message 写内容
         	     * @param isclose Y:退出应用，N:返回
         	     * @param isback false:不能接收返回按键
         	     */
         	    public static void showMessage(final Context context,String about,String message,final String isclose,boolean isback){
                 	   
                 	   // The message goes into a custom layout view rather than setMessage, and
                 	   // the button and dismissal are configured below.
                 	   View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_common_style, null);
                 	    TextView tip=(TextView)view.findViewById(R.id.message);
                 	    
                 	    AlertDialog.Builder builder= new AlertDialog.Builder(context);
                 	    builder.setTitle(about);
                 	    builder.setView(view);
                 	    tip.setText(message);

                 	   builder.setPositiveButton("确定",
                 	   
                 	     new DialogInterface.OnClickListener() {                               
                 	     public void onClick(DialogInterface dialog, int whichButton) {                               
                 	     
                 	     //执行shutdown方法
                 	    	if ("Y".equalsIgnoreCase(isclose)) {
								 System.exit(0);
							}else{
								dialog.dismiss();
							}
                 	    	
                 	     } 
                 	     } 
                 	     );
                 	  
                 	   //禁止弹出窗口关闭
                 	    final AlertDialog msgdialog=builder.create();
                 	    
                 	
                 	    try{    
                 	            
                 	             // Reflection replaces the Handler inside the dialog's private
                 	             // alert controller with a new plain Handler. The existing
                 	             // comment's aim is to keep the dialog from closing after a click,
                 	             // and the button handler then closes it itself. Any reflection
                 	             // failure is only printed, and the dialog still shows.
                 	             Field field = msgdialog.getClass().getDeclaredField("mAlert");    
                 	             field.setAccessible(true);
                 	             
                 	             Object obj = field.get(msgdialog);
                 	             
                 	             field = obj.getClass().getDeclaredField("mHandler");
                 	             field.setAccessible(true);
                 	             field.set(obj, new Handler());
                 	              
                 	              
                 	    }catch(Exception e){  
                 	  
                 	             e.printStackTrace();  
                 	  
                 	    }  
                 	               
                 	  
                 	    // The empty cancel listener means back-key cancellation runs no extra
                 	    // code.
                 	    msgdialog.setOnCancelListener(new DialogInterface.OnCancelListener () {                               
                 	  
                 	             @Override                               
                 	  
                 	             public void onCancel(DialogInterface dialog) {                                         
                 	             }//protect FC                       
                 	  
                 	    });
                 	    // With isback false, the dialog cannot be cancelled with the back key or
                 	    // an outside touch.
                 	    if(!isback){
                 	    	msgdialog.setCancelable(false);
                     	    builder.setCancelable(false);
                 	    }
                 	    msgdialog.show();
         	    }
                
                 
                 public static void showDialog(final Activity  activity,String about,String message){
                	 // Shows a login prompt. "登录" starts LoginActivity and "下次再说" closes the
                	 // dialog. The dialog is not made non-cancelable.
                	 AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                	 LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                	 View view=inflater.inflate(R.layout.showdialog,null);
                	 builder.setView(view);
                	 TextView content=(TextView)view.findViewById(R.id.content);
                	 content.setText(message);
                	 builder.setPositiveButton("登录",new DialogInterface.OnClickListener() {
                		 @Override
                		public void onClick(DialogInterface dialog, int whichButton) {
                			 Intent intent=new Intent(activity,LoginActivity.class);
                			 activity.startActivity(intent);
                		}
                	});
                	 
                	 builder.setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                		@Override
                		public void onClick(DialogInterface dialog, int whichButton) {
                			dialog.dismiss();
                			
                		}
                	});
                	 AlertDialog alertDialog=builder.create();
                	 alertDialog.show();
                 }
                 
                 /**
         	     * 
         	     * @Description InputStream转换为字符串
         	     * @param is
         	     * @return
         	     * @throws IOException
         	     */
         	    public static String convertStreamToString(InputStream is) throws IOException{
         	            // A null stream gives "". Otherwise the stream is read as UTF-8 and closed
         	            // even if reading fails.
         	            String s ="";
         	            if (is != null) {
         	                    StringBuilder sb = new StringBuilder();
         	                    try {
         	                            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
         	                            String line = null;
         	                            while ((line = reader.readLine()) != null) {
         	                                    // readLine strips "\n" and "\r\n". Appending "\n"
         	                                    // after each line normalizes line endings and leaves
         	                                    // a trailing newline, so "a\r\nb" becomes "a\nb\n".
         	                                    sb.append(line).append("\n");
         	                            }
         	                    } finally {
         	                            is.close();
         	                    }
         	                   s = sb.toString();
         	            }
         	            return s;
         	    }
         	    
         	    public static void showDialogs(Activity act,int type){
         	    	// Opens DialogActivity with only the "type" extra. The overload below adds a
         	    	// "message" extra.
         	    	Intent intent=new Intent(act,DialogActivity.class);
         	    	intent.putExtra("type", type);
         	    	act.startActivity(intent);
         	    }
         	    
         	    public static void showDialogs(Activity act,int type,String msg){
         	    	Intent intent=new Intent(act,DialogActivity.class);
         	    	intent.putExtra("type", type);
         	    	intent.putExtra("message", msg);
         	    	act.startActivity(intent);
         	    }
         	    
         	    
        
         	    /**
         	     * @Description 保存key-value数据的类
         	     * @param cxt
         	     * @param str_key_values
         	     * @param xmlname 文件名不带扩展名
         	     */
         	    
         	    public static void saveData(Context cxt,String[][] str_key_values,String xmlname){
         	    	    // A null or empty xmlname uses the default preferences file, and any other
         	    	    // name uses a private file with that name. getDate and clearDate choose
         	    	    // the file the same way, so they must be given the same xmlname.
         	    	    SharedPreferences sp;
         	    	    if(xmlname==null||"".equalsIgnoreCase(xmlname))
         	    	        sp = PreferenceManager.getDefaultSharedPreferences(cxt);
         	    	    else
         	    	        sp = cxt.getSharedPreferences(xmlname, Context.MODE_PRIVATE);
         	            // A null or empty array returns before anything is written.
         	            if(str_key_values==null || str_key_values.length<=0){
         	                    return;
         	            }
         	            // Only the first row is checked for exactly two columns. Each row writes
         	            // column 0 as the key and column 1 as the value, and a later duplicate key
         	            // overwrites an earlier one.
         	            if(str_key_values[0].length!=2){
         	                    throw new IllegalArgumentException("参数格式不对,key-value");
         	            }
         	            SharedPreferences.Editor editor = sp.edit();
         	            for(String[] keyValue:str_key_values){
         	            		LogMgr.showLog("savedate param="+keyValue[0]);
         	                    editor.putString(keyValue[0], keyValue[1]);
         	            }
         	            // commit writes all pairs at once and synchronously on the calling thread.
         	            editor.commit();
         	    }
         	    
         	     /**
         	     * @Description获取key-value数据类
         	     * @param cxt
         	     * @param name
         	     * @param xmlname 文件名不带扩展名 
         	     * @return
         	     */
         	    
         	    public static String getDate(Context cxt,String name,String xmlname){
         	    	    PreferenceManager.getDefaultSharedPreferences(cxt);
         	    	    SharedPreferences sp;
         	    	    if(xmlname==null||"".equalsIgnoreCase(xmlname))
         	    	        sp = PreferenceManager.getDefaultSharedPreferences(cxt);
         	    	    else
         	    	        sp = cxt.getSharedPreferences(xmlname, Context.MODE_PRIVATE);
         	            // A missing key gives "" rather than null, which callers such as
         	            // isRealUser rely on through isNotNull.
         	            String value=sp.getString(name, "");
         	            return value;
         	    }
         	    
         	    public static void clearDate(Context cxt,String xmlname){
         	    	    PreferenceManager.getDefaultSharedPreferences(cxt);
         	    	    SharedPreferences sp;
         	    	    if(xmlname==null||"".equalsIgnoreCase(xmlname))
         	    	        sp = PreferenceManager.getDefaultSharedPreferences(cxt);
         	    	    else
         	    	        sp = cxt.getSharedPreferences(xmlname, Context.MODE_PRIVATE);
         	            SharedPreferences.Editor editor = sp.edit();
         	            // Removes every key in the chosen file, not only the ones saveData wrote.
         	            editor.clear();
         	            editor.commit();
         	    }
         	    
         	    
         	    
         	    /**
         	     * @Description 检测手机网络是否可用
         	     * @param activity
         	     * @return
         	     */
         	    public static boolean hasInternet(Context activity){
         	            ConnectivityManager manager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
         	            // No active network gives false.
         	            NetworkInfo info = manager.getActiveNetworkInfo();
         	            if (info == null)
         	                    return false;
         	            else {
         	                  boolean available=info.isAvailable();
         	                  if(!available)
         	                	  available=info.isConnected();
         	                    return available;
         	            }
         	            
         	    }
         	   
         	    
         	    
         	   /**
         	     * MD5编码，null原样返回
         	     * @param str
         	     * @return
         	     */
         	    public static String encodeMD5(String str){
         	    	// null is returned unchanged. Any other string, including "", is passed to
         	    	// MD5.compile.
         	    	if(str!=null){
         	    		return MD5.compile(str);
         	    	}else{
         	    		return str;
         	    	}
         	    	
         	    }
         	    
         	    /**
         	     * @Description 获取程序的版本名version 0-版本号，1-发布日期
         	     * @param context
         	     * @return
         	     */
         	   
         	    public static String[] getAppVersionName(Context context){
         	    	String[] codename;
         	    	// Splits a versionName of the form "code-date" at its first hyphen, so "3.2-x"
         	    	// gives {"3.2", "x"}. Without a hyphen, the numeric versionCode is returned as
         	    	// text, paired with the fixed default date string. A lookup failure gives
         	    	// {"0", ""}.
         	    	String prodate="20110101";
         	        try {
                     PackageManager pm = context.getPackageManager();
                     PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
                     String versionCode=pi.versionCode+""; 
                     String versionName = pi.versionName; 
                    if(versionName!=null&&versionName.indexOf("-")>=0){
                    	versionCode=versionName.substring(0,versionName.indexOf("-"));
                    	prodate=versionName.substring(versionName.indexOf("-")+1,versionName.length());
                    }
                    codename=new String[]{versionCode,prodate};
             } catch (Exception e) {
                     codename=new String[]{"0",""};
                     Log.d("getAppVersionName", "getAppVersionName->" + e.toString());
             }
                    return codename;
         	    }
         	    
         	    /**
         	     * 取得用户的imsi或imei
         	     * @param act
         	     * @param type imsi/imei
         	     * @return
         	     */
         	    public static String getImsiImei(Context act,String type){
         	    	// Both IDs are read before type is checked, so both telephony calls run on
         	    	// every call. Any type other than "imsi" or "imei" returns the subscriber ID.
         	    	TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE); 
         	    	
         	    	String IMSI = tm.getSubscriberId(); 
         	    	String IMEI = tm.getDeviceId(); 
         	    	if("imsi".equalsIgnoreCase(type)){
         	    		return IMSI;
         	    	}
         	    	else if("imei".equalsIgnoreCase(type)){
         	    		return IMEI;
         	    	}
         	    	else
         	    	return IMSI;
         	    }
         	    
         	    
         	   /**
         	     * @Description 通过错误码取得错误信息
         	     * @param result
         	     * @param resultMsg
         	     * @return
         	     */
         	    public static String getMsgFromKey(String result,String resultMsg){
         	    	// A non-empty resultMsg is returned as it is. Otherwise the code is looked up
         	    	// in the table, so "-107" gives the timeout text, and an unknown or null code
         	    	// gives "网络连接超时".
         	    	String msg="";
         	    	if(resultMsg!=null&&!"".equalsIgnoreCase(resultMsg)){
         	    		return resultMsg;
         	    	}else{
         	    		LogMgr.showLog("result==>"+result);
         	    		HashMap<String,String>message=new HashMap<String,String>();
         	    		message.put("-100","网络不可用");
         	    		message.put("-101","返回数据失败");
         	    		message.put("-102","参数失败");
         	    		message.put("-103","连接网络失败");
         	    		message.put("-104","数据错误");
         	    		message.put("-105","网络连接失败，请重试");
         	    		message.put("-106","操作失败");
         	    		message.put("-107","请求超时,请稍候再试");
         	    		message.put("-110", "解析数据出错");
         	    		msg=message.get(result);
         	    		if(msg==null||"".equalsIgnoreCase(msg)){
         	    			msg="网络连接超时";
         	    		}
         	    	}
         	    	return msg;
         	    }
         	       
         	   /**
         	     * 
         	     * @param s
         	     * @return true首字符是英文字母
         	     */
         	    public static boolean isString(String s)  
        	    {  
        	        // True only when the first character is an ASCII letter (A–Z or a–z). An empty
        	        // string throws StringIndexOutOfBoundsException, and a null string throws
        	        // NullPointerException.
        	        char c = s.charAt(0);  
        	       int i  = (int)c;            

        	       return (i>=65&&i<=90)||(i>=97&&i<=122);  
        	    } 
        	    
        	    public static boolean isNumeric(String str){  
        	        // matches needs the whole string to be digits, so "" and "12a" are false and
        	        // "007" is true. Only ASCII digits count.
        	        Pattern pattern = Pattern.compile("[0-9]+");  
        	        Matcher isNum = pattern.matcher(str);  
        	        return isNum.matches();
        	        
        	     } 

         	   
         	   /**
         	      * 验证车牌信息
         	      * @return true验证通过
         	      */
         	     public static boolean checkCarNo(Context cxt,String carno,String cartype,String carjia,String carengine){
         	         	// Checks run in order, and only the first failure gets a Toast. The plate
         	         	// must be exactly 6 characters starting with an ASCII letter, and the
         	         	// identification code exactly 6 characters. The engine number only needs
         	         	// to be non-blank.
         	         	boolean res=false;
         	         	if(!isNotNull(cartype)){
         	                     Toast.makeText(cxt, "请选择车牌种类", Toast.LENGTH_LONG).show();
         	            }else if(!isNotNull(carno)){
         	                	Toast.makeText(cxt, "请输入车牌号码", Toast.LENGTH_LONG).show();
         	            }else if(carno.length()!=6){
         	                  Toast.makeText(cxt, "您输入的车牌号码有误", Toast.LENGTH_LONG).show();
         	            }else if(!isString(carno)){
         	                Toast.makeText(cxt, "您输入的车牌号码有误", Toast.LENGTH_LONG).show();
         	            }else if(!isNotNull(carjia)){
         	                Toast.makeText(cxt, "请输入车辆识别码", Toast.LENGTH_LONG).show();
         	            }else if(carjia.length()!=6){
         	                Toast.makeText(cxt, "您输入的车辆识别码有误", Toast.LENGTH_LONG).show();
         	            }else if(!isNotNull(carengine)){
         	                Toast.makeText(cxt, "请输入发动机号", Toast.LENGTH_LONG).show();
         	            }else{
         	            	res=true;
         	            }
         	            return res;
         	     }
         	     
         	    /**
         	      * @Description 检查档案信息
         	      * @param cxt
         	      * @param etjsznotxt
         	      * @param etdanannotxt
         	      * @return
         	      */
         	     public static boolean checkjszda(Context cxt,String etjsznotxt,String etdanannotxt){
         	            // Both fields only need to be non-blank. The first blank one gets a Toast
         	            // and the result is false.
         	            boolean res=false;
         	            if(!isNotNull(etjsznotxt)){
         	                Toast.makeText(cxt, "请输入驾驶证", Toast.LENGTH_SHORT).show();
         	            }else if(!isNotNull(etdanannotxt)){
         	                   Toast.makeText(cxt, "请输入档案编号", Toast.LENGTH_LONG).show();
         	            }else{
         	            	res=true;
         	            }
         	            return res;
         	     } 
         	    /**
         	      * 评论详细初始化
         	      * @param title
         	      * @param tag
         	      * @param act
         	      */
         	    public static void initTitle(TextView title,String tag ,Activity act){
         	        	// Three of the tags take their title from string resources, while "gafq"
         	        	// uses a fixed literal. An unknown tag leaves the title unchanged.
         	        	if("gagr".equals(tag)){
         	                    title.setText(act.getResources().getString(R.string.gr));
         	        	}else if("gasw".equals(tag)){
         	        		title.setText(act.getResources().getString(R.string.sw));
         	        	}else if("gafq".equals(tag)){
         	        		title.setText("港澳夫妻探亲再次签注");
         	        	}else if("gatd".equals(tag)){
         	        		title.setText(act.getResources().getString(R.string.td));
         	        	}
         	       }
         	       
         	      /**
         	        * @Description 判断是否为空
         	        * @param str
         	        * @return
         	        */
         	      public static boolean isNotNull(String str){
         	              // A null string, an empty string and an all-whitespace string all count
         	              // as empty, so "  " gives false.
         	              if(str!=null&&str.length()>0&&!str.trim().equals(""))
         	                   return true;
         	              else 
         	            	  return false;
         	      }
         	      /**
         	     * @Description 登录账号类型转换
         	     * @param str
         	     * @return
         	     */
         	    public static String acountTranNo(String str){	
         	    		// Maps the first three acountValues to "01", "02" and "03" by position.
         	    		// Any other input gives "".
         	    		String noString="";
         	    		if(Consts.acountValues[0].equals(str)){
         	    			noString="01";
         	    		}else if(Consts.acountValues[1].equals(str)){
         	    			noString="02";
         	    		}else if(Consts.acountValues[2].equals(str)){
         	    			noString="03";
         	    		}
         	    	return noString;
         	    }
         	    
         	    /**
         	     * 截取字符串
         	     * @param text
         	     * @param mark 包涵某个字符标记
         	     * @return
         	     */
         	    public static String getSubString(String text,String mark){
         	    	// Cuts before the last occurrence of mark, so "a.b.c" with "." gives "a.b".
         	    	// Blank text, or text without mark, is returned unchanged. mark must not be
         	    	// null.
         	    	if(MyUtil.isNotNull(text)){
         	    		if(text.contains(mark)){
         	    			return text.substring(0,text.lastIndexOf(mark));
         	    		}
         	    	}
         	    	return text;
         	    }
         	    /**
         	     * 截取字符串
         	     * @param text
         	     * @param startmark 开始标记
         	     * @param endmark 结束标记
         	     * @return
         	     */
         	    public static String getSubString(String text,String startmark,String endmark){
         	    	// Keeps text from the first startmark, inclusive, up to the first endmark,
         	    	// exclusive, so "x[ab]y" with "[" and "]" gives "[ab". The first endmark must
         	    	// not come before the first startmark, or substring throws.
         	    	if(MyUtil.isNotNull(text)){
         	    		if(text.contains(startmark)&&text.contains(endmark)){
         	    			return text.substring(text.indexOf(startmark), text.indexOf(endmark));
         	    		}
         	    	}
         	    	return text;
         	    }
         	   public static void hideInput(Activity act,EditText et){
         		   InputMethodManager imm = (InputMethodManager)act.getSystemService( Activity.INPUT_METHOD_SERVICE );
         	       // The hide request goes through only when the input method reports itself
         	       // active. It uses the EditText's window token, so the view must be attached to
         	       // a window.
         	       if(imm.isActive( ))
         	       {
         	           imm.hideSoftInputFromWindow( et.getWindowToken( ) , 0 );
         	       }
         	   }
         	
         	   
         	   /**
         	    * 是否需要更新
         	    * @param act
         	    * @return
         	    */
         	   public static boolean needUpdate(Activity act,String newversion){
         		  // The installed version is the part of versionName before its hyphen, or the
         		  // numeric versionCode when there is no hyphen. A blank installed or offered
         		  // version gives false.
         		  String oldversion=getAppVersionName(act)[0];
         		  boolean flag=false;
         		  if(isNotNull(oldversion)&&isNotNull(newversion)){
         			  // Versions are compared part by part as whole numbers, so "1.10" is above
         			  // "1.9" and "3.0.1" above "3.0". Non-numeric parts throw NumberFormatException.
         			  String[] partsold=oldversion.split("\\.");
         			  String[] partsnew=newversion.split("\\.");
         			  for(int i=0;i<Math.max(partsold.length,partsnew.length);i++){
         				  // A missing part counts as 0, so "2.0" and "2.0.0" compare equal. Equal
         				  // versions leave flag false.
         				  int versionold=i<partsold.length?Integer.parseInt(partsold[i]):0;
         				  int versionnew=i<partsnew.length?Integer.parseInt(partsnew[i]):0;
         				  if(versionnew!=versionold){
         					  flag=versionnew>versionold;
         					  break;
         				  }
         			  }
         		  }
         		 return flag;
         	   }
         	   
         	   /**
         	    * 检查是否存在SDCard 
         	    * @return 
         	    */ 
         	   public static boolean checkSdCard(){ 
         	    // Only the MEDIA_MOUNTED state counts as usable, so read-only or absent storage
         	    // gives false.
         	    String flag = Environment.getExternalStorageState(); 
         	    if(flag.equals(Environment.MEDIA_MOUNTED)){ 
         	     return true; 
         	    }else{ 
         	     return false; 
         	    }
         	   }
         	   
         	   
         	   public static String getSdCardPath(){
         		   // Returns the path whether or not storage is mounted. checkSdCard is the
         		   // separate test for that.
         		   return Environment.getExternalStorageDirectory().getAbsolutePath();
         		   
         	   }
         	   
         	   public static String getMyRemind(String type){
         		   // null becomes "未知提醒". Otherwise the type code is mapped through
         		   // TraDictionConsts.getTxlx, and an unmapped code is returned unchanged. The
         		   // dictionary is rebuilt on every call.
         		   if(type==null){
         			   type="未知提醒";
         		   }else{
         			 TraDictionConsts traDictionConsts=new TraDictionConsts();
         			 HashMap<String,String> hash=traDictionConsts.getTxlx();
         			 if(hash.get(type)!=null){
         				 type=hash.get(type);
         			 }
         		   }
         		   return type;
         	   }
         	   public static String getMyDocumentName(String str){
        	    // Two-way, case-insensitive map over five documentKeys/documentValues pairs, with
        	    // keys tried first. null is replaced by "未知证件" before matching, and anything
        	    // unmatched gives "".
        	    String name = "";
        	    if (str == null) {
					str = "未知证件";
				}
        	    if (Consts.documentKeys[0].equalsIgnoreCase(str))
        	    	return  Consts.documentValues[0];
        	    else if (Consts.documentKeys[1].equalsIgnoreCase(str))
        	    	  return  Consts.documentValues[1];
        	    else if (Consts.documentKeys[2].equalsIgnoreCase(str))
        	    	 return  Consts.documentValues[2];
        	    else if (Consts.documentKeys[3].equalsIgnoreCase(str))
        	    	return  Consts.documentValues[3];
        	    else if (Consts.documentKeys[4].equalsIgnoreCase(str))
        	    	 return  Consts.documentValues[4];
        	    else if (Consts.documentValues[0].equalsIgnoreCase(str))
        	    	 return  Consts.documentKeys[0];
        	    else if (Consts.documentValues[1].equalsIgnoreCase(str))
        	    	 return  Consts.documentKeys[1];
        	    else if (Consts.documentValues[2].equalsIgnoreCase(str))
        	    	 return  Consts.documentKeys[2];
        	    else if (Consts.documentValues[3].equalsIgnoreCase(str))
        	    	 return  Consts.documentKeys[3];
        	    else if (Consts.documentValues[4].equalsIgnoreCase(str))
        	    	return  Consts.documentKeys[4];
        	    return name;
         	   }
        	   
        	   public boolean isRealUser(Activity act){
      		  		// True only when the stored "real_user" preference in Consts.xmlname is "Y",
      		  		// ignoring case and surrounding spaces.
      		  		boolean flag=false;
      		  		String userflag=getDate(act,"real_user",Consts.xmlname);
         			if(isNotNull(userflag)&&userflag.trim().equalsIgnoreCase("Y")){
         				flag=true;
         			}
        	 	    return flag;
        	     }
         	    
         	   public boolean hasBindPhone(Activity act){
     		  		// True only when the stored "bind_phone" value is exactly 11 ASCII digits.
     		  		boolean flag=false;
     		  		String bindphone=getDate(act,"bind_phone",Consts.xmlname);
        			if(isNotNull(bindphone)&&isNumeric(bindphone)&&bindphone.length()==11){
        				flag=true;
        			}
       	 	    return flag;
       	     }
}
