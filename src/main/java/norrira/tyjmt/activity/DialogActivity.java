/*
 * A dialog-only activity: the int extra type in the launching Intent picks which notice to show.
 * Type 0 or a missing extra shows the not-yet-open notice, 1 the login or register prompt, 2 the
 * exit confirmation and 3 a long toast built from the message extra. Every button path ends by
 * finishing the activity, so nothing is left behind the next screen.
 */
package norrira.tyjmt.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Toast;

import norrira.tyjmt.R;
import norrira.tyjmt.util.MyUtil;

/*
 * showOpenNotice-未开放的功能
 * showCloseNotice-退出提示 
 * showToastNotice-显示提示 
 * showLoginNotice-登陆注册提示
 */
public class DialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before any content is set, as the framework requires; the dialogs themselves
        // supply all the visible UI.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent intent = getIntent();
        // Defaults to 0, so an Intent without type shows the not-yet-open notice.
        int type = intent.getIntExtra("type", 0);
        String message = intent.getStringExtra("message");
        showDialogs(type, message);
    }

    /**
     * Three buttons: login and register each start their screen and then finish this one, while
     * back only closes. All three finish, so this host activity never stays under the next screen.
     */
    public void showLoginNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提醒");
        builder.setMessage("尊敬的用户，您需要先登录方可使用该功能。");
        builder.setPositiveButton("登录",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(DialogActivity.this,
                        LoginActivity.class);
                    startActivity(intent);
                    DialogActivity.this.finish();
                }
            });
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DialogActivity.this.finish();
            }
        });
        builder.setNeutralButton("注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(DialogActivity.this,
                    RegisterActivity.class);
                startActivity(intent);
                DialogActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Has only a back button, which closes both the dialog and this activity.
     */
    public void showOpenNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("尊敬的用户，对不起，该功能暂未开放。");
        builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DialogActivity.this.finish();
            }
        });
        builder.create().show();
    }

    /**
     * Confirming sends empty message 0 to the static MainActivity.handler and then finishes; this
     * activity does nothing else to exit the program. Cancel only closes the dialog and this
     * activity.
     */
    public void showCloseNotice() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon);
        builder.setTitle("确定要退出本程序吗?");
        builder.setPositiveButton("确定",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    MainActivity.handler.sendEmptyMessage(0);
                    DialogActivity.this.finish();
                }
            });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                DialogActivity.this.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Finishes right after show; the system displays the toast apart from this window, so it stays
     * up for its LONG duration after the activity is gone.
     */
    public void showToastNotice(String message) {
        Toast toast = Toast.makeText(this, message, Toast.LENGTH_LONG);
        toast.show();
        finish();
    }

    /**
     * Any id other than 0 to 3 matches no case and shows nothing.
     */
    private void showDialogs(int id, String message) {
        switch (id) {
        case 0:
            showOpenNotice();
            break;
        case 1:
            showLoginNotice();
            break;
        case 2:
            showCloseNotice();
            break;
        case 3:
            showToastNotice(message);
            break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same shared MyUtil menu as the other screens.
        MyUtil.createMenu(menu, this);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        MyUtil.createDeal(item, this);
        return super.onMenuItemSelected(featureId, item);
    }
}
