/*
 * Hosts the three announcement lists as tabs and pages through them with previous and next buttons
 * instead of visible tab indicators. The string singl holds the current page, "1" to "3". The
 * button handlers switch the tab, update the title text, and hide the previous button on the first
 * page and the next button on the last. The starting page comes from the "position" Intent extra
 * and is applied by setCurrentTab after all tabs exist.
 */
package norrira.tyjmt.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import norrira.tyjmt.R;
import norrira.tyjmt.widget.AnimationTabHost;

/**
 * 交通公告分页
 * 
 */
public class TrafficAnnouMainActivity extends TabActivity {

    public static final String TAB_INFO = "trafficInformation"; // 交通管制
    public static final String TAB_QUERY = "businessQuery"; // 要闻速递
    public static final String TAB_DO = "businessDo"; // 安全周刊
    private AnimationTabHost tabHost;
    private Button uppagebtn;
    private Button nextpagebtn;
    /**
     * Current page as a string, "1", "2" or "3", matching TAB_INFO, TAB_QUERY and TAB_DO in that
     * order.
     */
    private String singl = "1";
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trafficannoumain);
        uppagebtn = (Button) findViewById(R.id.uppagebtn);
        nextpagebtn = (Button) findViewById(R.id.nextpagebtn);
        title = (TextView) findViewById(R.id.title);
        // Page 1 has no previous page, so the button starts hidden.
        uppagebtn.setVisibility(View.INVISIBLE);

        singl = getIntent().getStringExtra("position");
        // 未指定页时显示第一页
        if (singl == null) {
            singl = "1";
        }

        // 获取Activity组
        tabHost = (AnimationTabHost) findViewById(android.R.id.tabhost);
        tabHost.setOpenAnimation(true); // 打开动画
        // 为组添加选项卡组件
        tabHost.addTab(tabHost
                .newTabSpec(TAB_INFO)
                .setIndicator(TAB_INFO)
                .setContent(
                        new Intent(TrafficAnnouMainActivity.this,
                                TrafficAnnouActivity.class)));
        tabHost.addTab(tabHost
                .newTabSpec(TAB_QUERY)
                .setIndicator(TAB_QUERY)
                .setContent(
                        new Intent(TrafficAnnouMainActivity.this,
                                TrafficAnnou1Activity.class)));
        tabHost.addTab(tabHost
                .newTabSpec(TAB_DO)
                .setIndicator(TAB_DO)
                .setContent(
                        new Intent(TrafficAnnouMainActivity.this,
                                TrafficAnnou2Activity.class)));

        /* 上一页 */
        uppagebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moving back from page 3 re-shows the next button hidden on the last page; on
                // page 1 the click does nothing.
                if (!singl.equals("1")) {
                    if (singl.equals("2")) {
                        tabHost.setCurrentTabByTag(TAB_INFO);
                        uppagebtn.setVisibility(View.INVISIBLE);

                        singl = "1";
                        title.setText("交通管制");
                    } else if (singl.equals("3")) {
                        tabHost.setCurrentTabByTag(TAB_QUERY);
                        nextpagebtn.setVisibility(View.VISIBLE);
                        title.setText("要闻速递");
                        singl = "2";
                    }
                }
            }
        });

        /* 下一页 */
        nextpagebtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Moving to page 2 re-shows the previous button, moving to page 3 hides next, and
                // on page 3 the click does nothing.
                if (singl.equals("1")) {
                    tabHost.setCurrentTabByTag(TAB_QUERY);
                    uppagebtn.setVisibility(View.VISIBLE);

                    singl = "2";
                    title.setText("要闻速递");
                } else if (singl.equals("2")) {
                    tabHost.setCurrentTabByTag(TAB_DO);
                    nextpagebtn.setVisibility(View.INVISIBLE);

                    singl = "3";
                    title.setText("安全周刊");
                } else if (singl.equals("3")) {
                    // 最终页
                }
            }
        });

        // Called after all three addTab calls, since setCurrentTabByTag needs the tag to exist.
        setCurrentTab();
    }

    /**
     * A value outside "1" to "3" matches no branch, so the tab, title and buttons keep their
     * initial state.
     */
    private void setCurrentTab() {
        if (singl.equals("1")) {
            tabHost.setCurrentTabByTag(TAB_INFO);
            uppagebtn.setVisibility(View.INVISIBLE);
            title.setText("交通管制");
        } else if (singl.equals("2")) {
            tabHost.setCurrentTabByTag(TAB_QUERY);
            uppagebtn.setVisibility(View.VISIBLE);
            title.setText("要闻速递");
        } else if (singl.equals("3")) {
            tabHost.setCurrentTabByTag(TAB_DO);
            uppagebtn.setVisibility(View.VISIBLE);
            nextpagebtn.setVisibility(View.INVISIBLE);
            title.setText("安全周刊");
        }
    }

}
