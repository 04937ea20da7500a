package norrira.tyjmt.tmpimm2;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.FrameLayout;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import norrira.tyjmt.R;
import norrira.tyjmt.activity.ImmBusZhengJianYXResultActivity;
import norrira.tyjmt.adapter.*;
import norrira.tyjmt.bean.*;
import norrira.tyjmt.consts.ImmDictionaryConsts;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Imm2ThrowawayTest {

	@Test
	public void zjyxqResult() {
		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> r = new HashMap<String, String>();
		r.put("zjhm", "C12345678"); r.put("zjyxqz", "2030-01-01");
		rows.add(r);
		Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImmBusZhengJianYXResultActivity.class);
		Bundle b = new Bundle(); b.putSerializable("value", rows); in.putExtras(b);
		ImmBusZhengJianYXResultActivity a = Robolectric.buildActivity(ImmBusZhengJianYXResultActivity.class, in).setup().get();
		assertEquals("C12345678", ((TextView) a.findViewById(R.id.zjbh)).getText().toString());
		assertEquals("2030-01-01", ((TextView) a.findViewById(R.id.zjyxqz)).getText().toString());
	}

	@Test
	public void adapters() {
		android.content.Context ctx = org.robolectric.RuntimeEnvironment.getApplication();
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> h = new HashMap<String, String>(); h.put("title", "个人游"); list.add(h);
		ImmBusinessHandleAdapter ad = new ImmBusinessHandleAdapter(list, ctx);
		View v = ad.getView(0, null, new FrameLayout(ctx));
		assertEquals("个人游", ((TextView) v.findViewById(R.id.contenttv)).getText().toString());
		ImmDictionaryConsts d = new ImmDictionaryConsts();
		ImmYhlxAdapter y = new ImmYhlxAdapter(d.getImmYhlx(), ctx);
		assertEquals(d.getImmYhlx().get(0).getName(), ((TextView) y.getView(0, null, null)).getText().toString());
		assertTrue(y.getItem(0) instanceof ImmYhlx);
		ImmShengAdapter s = new ImmShengAdapter(d.getSheng(), ctx);
		assertEquals(d.getSheng().get(1).getName(), ((TextView) s.getDropDownView(1, null, null)).getText().toString());
		new ImmShiAdapter(d.getShi(d.getSheng().get(0).getId()), ctx).getView(0, null, null);
		new ImmSqrgxAdapter(d.getImmRelative(), ctx).getView(0, null, null);
		ImmSqlb ga = d.getImmYhlx().get(0).getList().get(1);
		new ImmSqlbItemTypeAdapter(ga.getList(), ctx).getView(0, null, null);
		new SqlxAdapter(ga.getListSqlx(), ctx).getView(0, null, null);
		new BzlbAdapter(ga.getListSqlx().get(0).getList(), ctx).getView(0, null, null);
		ArrayList<ImmQwd> q = d.getBanLiImmQzzlByCode("").get("1B");
		if (q != null && q.size() > 0) {
			new ImmQwdTypeAdapter(q, ctx).getView(0, null, null);
			new ImmQzzlTypeAdapter(q.get(0).getList(), ctx).getCount();
		}
	}
}
