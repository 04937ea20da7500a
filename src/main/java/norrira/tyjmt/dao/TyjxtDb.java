/*
 * Stores one app's local data in SQLite across three tables: a per-user usage log capped at five
 * rows, push messages with read, new and deleted flags, and a department list that is replaced as
 * a whole. Callers must call open() before any other method, because every query goes through mDb,
 * which open() sets. Most usage and push methods limit rows to the current user by reading the
 * stored "phone" value through MyUtil.getDate on each call, so changing that stored value changes
 * which rows they see. Raising DATABASE_VERSION makes onUpgrade drop and recreate all three
 * tables.
 */
package norrira.tyjmt.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import norrira.tyjmt.bean.AreaInfo;
import norrira.tyjmt.bean.DeptInfo;
import norrira.tyjmt.consts.Consts;
import norrira.tyjmt.util.LogMgr;
import norrira.tyjmt.util.MyUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TyjxtDb {

	private static final String TAG = "TyjxtDb";
	private final Context mCtx;

	private static final String DATABASE_NAME = "tyjmt.db";
	/**
	 * Any change to this number runs onUpgrade on existing installs, which drops all stored rows.
	 */
	private static final int DATABASE_VERSION = 5;
	private static final String JMT_TABLE_PUSH = "jmt_push";
	private static final String JMT_TABLE_DEPT = "jmt_dept";

	/**
	 * logtime is declared as date, but insert writes Date.toString() text into it, so only id
	 * gives a reliable insertion order.
	 */
	private static final String DATABASE_CREATE1 = "create table IF NOT EXISTS use_record (id integer primary key autoincrement,  type varchar(5) not null,"
			+ "des text not null,classname text not null,logtime date not null,phone text not null);";

	/**
	 * isread, isnew and status hold the strings "Y" or "N".
	 */
	private static final String DATABASE_PUSH = "create table if not exists jmt_push(id integer primary key autoincrement,logid varchar(20) null, type varchar(3) null,title text null,content text null,path text null,yewutype text null,isread text null,userphone text null,status text null,groupid text null,isnew text null);";

	private static final String DATABASE_DEPT = "create table if not exists jmt_dept(id integer primary key autoincrement, code text null,part text null);";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE1);
			db.execSQL(DATABASE_PUSH);
			db.execSQL(DATABASE_DEPT);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			LogMgr.showLog("Upgrading database from version " + oldVersion
					+ " to " + newVersion
					+ ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS use_record");
			db.execSQL("DROP TABLE IF EXISTS " + JMT_TABLE_PUSH);
			db.execSQL("DROP TABLE IF EXISTS " + JMT_TABLE_DEPT);
			onCreate(db);
		}
	}

	public TyjxtDb(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Must run before any other method; it returns this so calls can chain, as in new
	 * TyjxtDb(ctx).open().
	 */
	public TyjxtDb open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Only valid after open(), because mDbHelper is assigned there.
	 */
	public void close() {
		mDbHelper.close();
	}

	/**
	 * Logs one usage entry per distinct classname for the current phone. At five or more rows it
	 * deletes the oldest first, then skips the insert if the classname already exists. Example:
	 * rows with ids 3 to 7 and a classname already in id 5 leads to id 3 being deleted and nothing
	 * inserted, leaving four rows.
	 */
	public void insert(String type, String des, String classname) {

		boolean right = true;
		// 判断是否已存在5条数据
		String selectcountsqlString = "select count(*) from use_record where phone like ?";

		// LIKE with no wildcard acts as an ASCII case-insensitive equality test on phone, but any
		// % or _ in the stored value would match as a pattern.
		Cursor AreaQuery = mDb.rawQuery(selectcountsqlString, new String[] { String
				.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
		AreaQuery.moveToFirst();

		int count = AreaQuery.getShort(0);
		AreaQuery.close();
		if (count >= 5) {

			// 若已有5条，删除最早的一条数据
			String sqlidString = "select id from use_record where phone like ?"
					+ " order by id asc";
			// Ascending id order puts the earliest autoincrement row first, so only that one row
			// is deleted.
			Cursor sqlidQuery = mDb.rawQuery(sqlidString, new String[] { String
					.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
			sqlidQuery.moveToFirst();
			int id = sqlidQuery.getShort(0);
			sqlidQuery.close();
			String deleteSqlString = "delete from use_record where id=" + id;
			mDb.execSQL(deleteSqlString);

		}

		List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		// The projection is a single comma-joined string that becomes the SELECT column list, so
		// index 3 of the cursor is classname.
		Cursor query = mDb.query("use_record", new String[] { "id" + "," + "type"
				+ "," + "des" + "," + "classname" + "," + "logtime"}, " phone  like ?",
				new String[] { String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) },
				null, null, "id desc");

		// 查询该类名是否已存在
		for (int i = 0; i < query.getCount(); i++) {

			query.moveToPosition(i);
			
			// A null classname never matches, so it always leads to an insert.
			if(classname!=null&&classname.equals(query.getString(3))){
				right = false;
			}
		}
		query.close();
		
		// 如果不存在，执行插入
		if(right){
			ContentValues initialValues = new ContentValues();
			initialValues.put("type", type);
			initialValues.put("des", des);
			initialValues.put("classname", classname);
			initialValues.put("logtime", "" + new Date());
			initialValues.put("phone",
					MyUtil.getDate(mCtx, "phone", Consts.xmlname));
			mDb.insert("use_record", null, initialValues);
		}
	}


	/**
	 * Returns the current phone's usage rows newest first (id desc), each as a map keyed by column
	 * name. The list is empty when there are none.
	 */
	public ArrayList<HashMap<String, String>> query() {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

		Cursor AreaQuery = mDb.query("use_record", new String[] { "id" + ","
				+ "type" + "," + "des" + "," + "classname" + "," + "logtime" }, " phone  like ?",
				new String[] { String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) },
				null, null, "id desc");
		for (int i = 0; i < AreaQuery.getCount(); i++) {

			AreaQuery.moveToPosition(i);
			HashMap<String, String> pic = new HashMap<String, String>();
			pic.put("id", AreaQuery.getString(0));
			pic.put("type", AreaQuery.getString(1));
			pic.put("des", AreaQuery.getString(2));
			pic.put("classname", AreaQuery.getString(3));
			pic.put("logtime", AreaQuery.getString(4));
			list.add(pic);
		}
		AreaQuery.close();

		return list;
	}

	/**
	 * insert push.
	 * 
	 * @param pushlist
	 */
	public void insertPush(ArrayList<HashMap<String, String>> pushlist) {

		String sql;
		int count;
		Cursor AreaQuery = null;
		if (pushlist != null && pushlist.size() > 0) {
			for (int i = 0; i < pushlist.size(); i++) {
				// The duplicate key is logid plus type plus the current phone. String.valueOf
				// turns a missing map value into the text "null", which is then compared as a
				// literal.
				sql = "select count(*) from "
						+ JMT_TABLE_PUSH
						+ " where "
						+ "logid=? "
						+ "and type=? "
						+ "and userphone=?";
				AreaQuery = mDb.rawQuery(sql, new String[] {
						String.valueOf(pushlist.get(i).get("logid")),
						String.valueOf(pushlist.get(i).get("type")),
						String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
				AreaQuery.moveToFirst();
				count = AreaQuery.getInt(0);
				AreaQuery.close();
				// 不存在数据,插入数据。
				if (count == 0) {
					ContentValues initialValues = new ContentValues();
					initialValues.put("logid", pushlist.get(i).get("logid"));
					initialValues.put("type", pushlist.get(i).get("type"));
					initialValues.put("title", pushlist.get(i).get("title"));
					initialValues
							.put("content", pushlist.get(i).get("content"));
					initialValues.put("path", pushlist.get(i).get("path"));
					initialValues.put("yewutype",
							pushlist.get(i).get("yewutype"));
					// New rows start unread, new and visible. The three later update methods
					// change these flags.
					initialValues.put("isread", "N");
					initialValues.put("isnew", "Y");
					initialValues.put("status", "Y");
					initialValues.put("groupid", pushlist.get(i).get("groupid"));
					initialValues.put("userphone",
							MyUtil.getDate(mCtx, "phone", Consts.xmlname));
					mDb.insert(JMT_TABLE_PUSH, null, initialValues);
				} else {// 存在数据,不执行插入操作。
					LogMgr.showLog("logid='" + pushlist.get(i).get("logid")
							+ "' " + "and type='"
							+ pushlist.get(i).get("type") + ","
							+ "data is exists so not insert.");
				}
			}
			if (AreaQuery != null) {
				AreaQuery.close();
			}
		} else {
			LogMgr.showLog("pushlist is null");
		}
		
	}

	/**
	 * get push list.
	 * 
	 * @param id
	 * @return
	 */
	public ArrayList<HashMap<String, String>> getPushList(String id) {

		// status='Y' leaves out rows hidden by isDeletePush. There is no ORDER BY, so row order is
		// whatever SQLite returns.
		String sql = "select id,logid,type,title,content,path,yewutype,isread,isnew,status,groupid,userphone from "
				+ JMT_TABLE_PUSH
				+ " where groupid=?"
				+ " and userphone=?"
				+ " and status ='Y'";
		Cursor AreaQuery = mDb.rawQuery(sql, new String[] { String.valueOf(id),
				String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
		ArrayList<HashMap<String, String>> pushlist = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < AreaQuery.getCount(); i++) {

			AreaQuery.moveToPosition(i);
			HashMap<String, String> plist = new HashMap<String, String>();
			// The integer id is turned into a string so that every map value is a String.
			plist.put("id", AreaQuery.getInt(0) + "");
			plist.put("logid", AreaQuery.getString(1));
			plist.put("type", AreaQuery.getString(2));
			plist.put("title", AreaQuery.getString(3));
			plist.put("content", AreaQuery.getString(4));
			plist.put("path", AreaQuery.getString(5));
			plist.put("yewutype", AreaQuery.getString(6));
			plist.put("isread", AreaQuery.getString(7));
			plist.put("isnew", AreaQuery.getString(8));
			plist.put("status", AreaQuery.getString(9));
			plist.put("groupid", AreaQuery.getString(10));
			plist.put("userphone", AreaQuery.getString(11));
			pushlist.add(plist);
		}
		AreaQuery.close();
		return pushlist;
	}

	/**
	 * whether has same push.
	 * 
	 * @param logid
	 * @param type
	 * @return
	 */
	public int getSamePushCount(String logid, String type) {

		// Uses the same key as the duplicate check in insertPush, so a nonzero result means
		// insertPush would skip that logid/type pair.
		String sql = "select count(*) from " + JMT_TABLE_PUSH + " where "
				+ "logid=? " + "and type=? "
				+ "and userphone=?";
		Cursor AreaQuery = mDb.rawQuery(sql, new String[] { String.valueOf(logid),
				String.valueOf(type),
				String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
		AreaQuery.moveToFirst();
		int sameCount = AreaQuery.getInt(0);
		AreaQuery.close();
		return sameCount;
	}

	/**
	 * 获取未读推送数量.
	 * 
	 * @param yewutype
	 * @return
	 */
	public int getPushCount(String yewutype) {
		String s = "select count(*) from " + JMT_TABLE_PUSH + " where yewutype="
				+ yewutype + " and isread!='Y' and userphone='"
				+ MyUtil.getDate(mCtx, "phone", Consts.xmlname) + "'" ;
		String sql;
		String[] args;
		// A null or empty value, or "all" in any case, counts unread rows for every user and
		// business type. Any other value filters by both yewutype and the current phone. A NULL
		// isread fails the != test and is not counted.
		if (yewutype == null || "".equalsIgnoreCase(yewutype)
				|| "all".equalsIgnoreCase(yewutype)) {
			sql = "select count(*) from " + JMT_TABLE_PUSH
					+ " where isread!='Y'";
			args = null;
		} else {
			sql = "select count(*) from " + JMT_TABLE_PUSH
					+ " where yewutype=?"
					+ " and isread!='Y' and userphone=?";
			args = new String[] { yewutype,
					String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) };
		}
		Cursor AreaQuery = mDb.rawQuery(sql, args);
		AreaQuery.moveToFirst();

		int pushCount = AreaQuery.getInt(0);
		AreaQuery.close();
		return pushCount;
	}

	/**
	 * 将该推送的isnew状态置为N
	 * 
	 * @param logid
	 * @param type
	 */
	public void isOldNews(String logid, String type) {

		// Updates every row matching logid, type and phone. The row stays in the table and only
		// its isnew flag changes.
		mDb.execSQL("update " + JMT_TABLE_PUSH
				+ " set isnew='N' where logid=? and type=?"
				+ " and userphone=?",
				new Object[] { String.valueOf(logid), String.valueOf(type),
						String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
	}

	/**
	 * 当阅读过后,将该数据的isread状态置为Y.
	 * 
	 * @param logid
	 * @param type
	 */
	public void isReadPush(String logid, String type) {

		// Sets isread to 'Y', which drops the row from getPushCount's unread totals.
		mDb.execSQL("update " + JMT_TABLE_PUSH
				+ " set isread='Y' where logid=? and type=?"
				+ " and userphone=?",
				new Object[] { String.valueOf(logid), String.valueOf(type),
						String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
	}

	/**
	 * 通知删除后，置为删除状态,不再显示在列表中.
	 * 
	 * @param logid
	 * @param type
	 */
	public void isDeletePush(String logid, String type) {

		// Soft delete: the row stays and still counts in getSamePushCount, so a later insertPush
		// of the same logid and type will not bring it back.
		mDb.execSQL("update " + JMT_TABLE_PUSH
				+ " set status='N' where logid=? and type=?"
				+ " and userphone=?",
				new Object[] { String.valueOf(logid), String.valueOf(type),
						String.valueOf(MyUtil.getDate(mCtx, "phone", Consts.xmlname)) });
	}

	/**
	 * drop tables use_record and jmt_push.
	 */
	public void deleteTable() {
		// Empties use_record and jmt_push by dropping and recreating them from the same schema
		// strings. jmt_dept is left as is.
		mDb.execSQL("DROP TABLE IF EXISTS " + "use_record");
		mDb.execSQL("DROP TABLE IF EXISTS " + JMT_TABLE_PUSH);
		mDb.execSQL(DATABASE_CREATE1);
		mDb.execSQL(DATABASE_PUSH);
	}

	/**
	 * 插入部门信息到数据表中
	 * @param list
	 */
	public void insertDept(ArrayList<HashMap<String,String>> list){
		//先清除数据表
		mDb.delete(JMT_TABLE_DEPT,null,null);
		// The table was just emptied, so afterwards it holds only this list's rows. Each id comes
		// from the map, and SQLiteDatabase.insert returns -1 rather than throwing on a conflicting
		// id, so a duplicate id silently drops that row.
		for(int i=0;i<list.size();i++){
			ContentValues initialValues = new ContentValues();
			initialValues.put("id", list.get(i).get("id"));
			initialValues.put("code",list.get(i).get("code"));
			initialValues.put("part",list.get(i).get("part"));
			mDb.insert(JMT_TABLE_DEPT,null, initialValues);
		}
	}
	
	/**
	 * 根据地市筛选部门信息
	 * @param code
	 * @return
	 */
	public List<DeptInfo> queryDept(String code){
		List<DeptInfo> deptInfos = new ArrayList<DeptInfo>();
		
		Cursor query = null;
		// "全部" is the first entry that queryArea returns, and here it means no filter.
		if("全部".equalsIgnoreCase(code)){
			query=mDb.query(JMT_TABLE_DEPT, new String[] { "id", "code", "part" },null,null,null,null,null);
			for(int i = 0;i<query.getCount();i++){
				query.moveToPosition(i);
				
				DeptInfo deptInfo = new DeptInfo();
				deptInfo.setId(query.getLong(0));
				deptInfo.setDeptNo(query.getString(1));
				deptInfo.setDeptName(query.getString(2));
				deptInfos.add(deptInfo);
			}
			
			query.close();
			return deptInfos;
		}
		// Substring match on code: "A" matches both "A" and "BA", and a % or _ in code acts as a
		// wildcard.
		query=mDb.query(JMT_TABLE_DEPT, new String[] { "id", "code", "part" },
				" code like ?", new String[] { "%" + code + "%" },
				null, null, null);
		for(int i = 0;i<query.getCount();i++){
			query.moveToPosition(i);
			
			DeptInfo deptInfo = new DeptInfo();
			deptInfo.setId(query.getLong(0));
			deptInfo.setDeptNo(query.getString(1));
			deptInfo.setDeptName(query.getString(2));
			deptInfos.add(deptInfo);
		}
		
		query.close();
		return deptInfos;
	}
	
	/**
	 * 获取地市列表，首项为“全部”
	 * @return
	 */
	public List<AreaInfo> queryArea(){
		List<AreaInfo> areaInfos = new ArrayList<AreaInfo>();
		//从数据库中取出地市名称
		String sqlidString = "select distinct code from jmt_dept ";
		Cursor cursor = mDb.rawQuery(sqlidString, null);
		
		AreaInfo areaAllInfo = new AreaInfo();
		areaAllInfo.setAreaName("全部");
		areaInfos.add(areaAllInfo);
		
		// On an empty table moveToFirst leaves the cursor after the last row, so the result holds
		// only the "全部" entry.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			AreaInfo areaInfo = new AreaInfo();
			String code = cursor.getString(0);
			areaInfo.setAreaName(code);
			areaInfos.add(areaInfo);
			cursor.moveToNext();
		}
		
		cursor.close();
		return  areaInfos;
	}
}
