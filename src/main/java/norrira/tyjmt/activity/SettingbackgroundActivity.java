/*
 * Background picker: tapping one of four images marks its label and sends its index, 0 to 3, to
 * MainActivity.bgHandler. It then stores that index under "background" in the Consts.xmlname store
 * and shows a toast. On opening, displaySelect reads the stored index and marks the matching label
 * without changing the background. setSelect resets all four labels before marking one, so exactly
 * one label shows the check mark after any tap.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.MyUtil;

/**设置背景图片页面**/
public class SettingbackgroundActivity extends Activity {
    /**
     * Each image pairs with one label and one index: autumnIV with text3 and 0, taTV with text6
     * and 1, yeTV with text7 and 2, chezhanTV with text8 and 3. The same index is used for the
     * handler message, the stored value and displaySelect.
     */
    ImageView autumnIV,taTV,yeTV,chezhanTV;
    TextView text3,text6,text7,text8;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
        requestWindowFeature(Window.FEATURE_PROGRESS);

        setContentView(R.layout.setting_background);
        autumnIV=(ImageView)findViewById(R.id.iv_autumn_bg);
        taTV=(ImageView)findViewById(R.id.iv_ta_bg);
        yeTV=(ImageView)findViewById(R.id.iv_yejian_bg);
        chezhanTV=(ImageView)findViewById(R.id.iv_chezhan_bg);
        text3=(TextView)findViewById(R.id.bgtext3);
        text6=(TextView)findViewById(R.id.bgtext6);
        text7=(TextView)findViewById(R.id.bgtext7);
        text8=(TextView)findViewById(R.id.bgtext8);
        // Runs after all four labels are looked up, because setSelect writes to every one of them.
        displaySelect();//更新皮肤选择与否的显示文本
        autumnIV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setSelect(text3);
                // The message's what field carries the background index.
                MainActivity.bgHandler.sendEmptyMessage(0);
                // The index is stored as a string, the form displaySelect compares against.
                MyUtil.saveData(SettingbackgroundActivity.this, new String[][]{{"background","0"}},Consts.xmlname);
                Toast.makeText(SettingbackgroundActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
            }
        });
        taTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setSelect(text6);
                MainActivity.bgHandler.sendEmptyMessage(1);
                MyUtil.saveData(SettingbackgroundActivity.this, new String[][]{{"background","1"}},Consts.xmlname);
                Toast.makeText(SettingbackgroundActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
            }
        });
        yeTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setSelect(text7);
                MainActivity.bgHandler.sendEmptyMessage(2);
                MyUtil.saveData(SettingbackgroundActivity.this, new String[][]{{"background","2"}},Consts.xmlname);
                Toast.makeText(SettingbackgroundActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
            }
        });
        chezhanTV.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                setSelect(text8);
                MainActivity.bgHandler.sendEmptyMessage(3);
                MyUtil.saveData(SettingbackgroundActivity.this, new String[][]{{"background","3"}},Consts.xmlname);
                Toast.makeText(SettingbackgroundActivity.this, "设置成功！", Toast.LENGTH_SHORT).show();
            }
        });
    }
    
    /**设置选中*/
    public void setSelect(TextView t){
        // Plain names are restored first, so the check mark is never appended twice. For example,
        // tapping the same image twice still shows its name with one "(√)".
        text3.setText("蒲公英");
        text6.setText("夕阳");
        text7.setText("银河");
        text8.setText("许愿灯");
        text3.setTextColor(Color.BLACK);
        text6.setTextColor(Color.BLACK);
        text7.setTextColor(Color.BLACK);
        text8.setTextColor(Color.BLACK);
        t.setText(t.getText().toString() + "(√)");
        t.setTextColor(Color.RED);
    }
    /**更新皮肤选择与否的显示文本，不更新背景*/
    public void displaySelect(){
        // A missing or unrecognised stored value matches no branch, so no label is marked.
        String idx=MyUtil.getDate(this, "background",Consts.xmlname);
        if ("0".equalsIgnoreCase(idx))
            setSelect(text3);
        else if ("1".equalsIgnoreCase(idx))
            setSelect(text6);
        else if ("2".equalsIgnoreCase(idx))
            setSelect(text7);
        else if ("3".equalsIgnoreCase(idx))
            setSelect(text8);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Same shared menu helper as the settings list.
		MyUtil.createMenu(menu, SettingbackgroundActivity.this);
		return true;
	}
	@Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
    	MyUtil.createDeal(item, SettingbackgroundActivity.this);
    	return super.onMenuItemSelected(featureId, item);
    }
}
