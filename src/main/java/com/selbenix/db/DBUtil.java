/*
 * Data access for the host-settings SQLite database: it opens one database through MyDataHelper
 * and keeps it, with the helper, in static fields shared by every DBUtil instance. All six tables
 * are keyed by username, and all but DB_BaseSet also by a number slot. Each method binds these
 * keys as selection arguments and reads cursor columns by position, in the order MyDataHelper
 * creates them. The delete-named methods for slot tables blank fields in place, while deleteUser
 * removes a user's rows from every table. List queries return null, not an empty list, when
 * nothing matches.
 */
package com.selbenix.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.selbenix.bean.Area;
import com.selbenix.bean.ArmDisarm;
import com.selbenix.bean.BaseSet;
import com.selbenix.bean.CallMess;
import com.selbenix.bean.CallNum;
import com.selbenix.bean.NetCenterNum;

import java.util.ArrayList;
import java.util.List;

public class DBUtil {
	/**
	 * This handle is shared by every instance and by the static open and close. It is null until
	 * open succeeds and again after close, so the other methods need open to have run first.
	 */
	private static SQLiteDatabase myDatabase;
	private static MyDataHelper myDataHelper;

	/**
	 * The file name and schema version are passed to MyDataHelper; raising the version runs its
	 * onUpgrade, which leaves the tables as they are.
	 */
	private static String db_name="KR8218.db";
	private static int version=1;
	/**
	 * Each construction calls open, which does nothing once the helper and the database both
	 * exist.
	 */
	public DBUtil(Context context){
		open(context);
	}
	public static void open(Context context){
		// The helper is created only once, so the Context given on later calls is not used.
		if (myDataHelper==null) {
			myDataHelper=new MyDataHelper(context, db_name, null, version);
		}
		if (myDatabase==null) {
			// If opening for writing throws, the code falls back to getReadableDatabase, which may
			// return a read-only database.
			try {
				myDatabase=myDataHelper.getWritableDatabase();
			} catch (Exception e) {
				myDatabase=myDataHelper.getReadableDatabase();
			}
		}
	}

	/**
	 * Closes and clears the shared handle but keeps the helper, so a later open reuses the helper
	 * and reopens the file.
	 */
	public static void close() {
		if (myDatabase!=null) {
			myDatabase.close();
			myDatabase=null;
		}
	}

	/////////////////////////BaseSet上表的数据库操作////////////////////////////

	/**
	 * 添加用户信息类
	 * @param “baseSet”
	 * @return
	 */
	public long addUser(BaseSet baseSet,String illegal) {
		// If a row already exists for this username, the method returns -1 without inserting.
		Cursor cursor=myDatabase.rawQuery("select * from DB_BaseSet where username = ?;", new String[]{String.valueOf(baseSet.getUsername())});
		if (cursor.moveToFirst()) {//该用户的表已经存在了说明之前账号已经存在不需要再插入新的基本信息
			cursor.close();
			return -1;
		}else {
			cursor.close();
			ContentValues values=new ContentValues();
			values.put("username", baseSet.getUsername());
			values.put("hostnum", baseSet.getHostnum());
			values.put("hostpass", baseSet.getHostpass());
			values.put("delayarm", baseSet.getDelayarm());
			values.put("delaycall", baseSet.getDelaycall());
			values.put("CID", baseSet.getCID());
			values.put("illegal", illegal);
			// insert returns the new row id, or -1 on failure, so a caller cannot tell a failed
			// insert from a duplicate user.
			return myDatabase.insert("DB_BaseSet", null, values);
		}
	}

	/**
	 * 修改密码的方法
	 */
	public int changePass(BaseSet baseSet) {
		// Like the other single-column updates below, this changes only one column on every row
		// with this username and returns how many rows changed, 0 when the user is absent.
		ContentValues values=new ContentValues();
		values.put("hostpass", baseSet.getHostpass());
		return myDatabase.update("DB_BaseSet", values, "username=?", new String[]{baseSet.getUsername()});
	}
	/**
	 * 修改非法触发的方法
	 */
	public int changeIllegal(String username,String illegal) {
		// The illegal value is stored as given, and queryIllegal reads it back.
		ContentValues values=new ContentValues();
		values.put("illegal", illegal);
		return myDatabase.update("DB_BaseSet", values, "username=?", new String[]{username});
	}
	
	/**
	 * 修改延时布防时间
	 * @param baseSet
	 * @return
	 */
	public int UpdateDelayArmTime(BaseSet baseSet){
		// Only delayarm changes; the username in the BaseSet selects the row.
		ContentValues values=new ContentValues();
		values.put("delayarm", baseSet.getDelayarm());
		return myDatabase.update("DB_BaseSet", values, "username=?",new String[]{baseSet.getUsername()});
	}
	/**
	 * 修改延时拨打时间
	 * @param baseSet
	 * @return
	 */
	public int UpdateDelayCallTime(BaseSet baseSet){
		// Only delaycall changes; the username in the BaseSet selects the row.
		ContentValues values=new ContentValues();
		values.put("delaycall", baseSet.getDelaycall());
		return myDatabase.update("DB_BaseSet", values, "username=?",new String[]{baseSet.getUsername()});
	}

	/**
	 * 修改主机号码的方法
	 */
	public int UpdateHostNum(BaseSet baseSet) {
		// Only hostnum changes; the username in the BaseSet selects the row.
		ContentValues values=new ContentValues();
		values.put("hostnum", baseSet.getHostnum());
		return myDatabase.update("DB_BaseSet", values, "username=?", new String[]{baseSet.getUsername()});
	}

	/**
	 * 根据字段删除某一行的记录
	 * @param '用户名'
	 * @return
	 */
	public int deleteUser(String username) {
		// Removes the user's rows from the five slot tables first and then from DB_BaseSet; the
		// return value counts only the DB_BaseSet rows.
		String[] whereArgs={username};
		myDatabase.delete("DB_Area", "username=?", whereArgs);
		myDatabase.delete("DB_CallNum", "username=?", whereArgs);
		myDatabase.delete("DB_CallMess", "username=?", whereArgs);
		myDatabase.delete("DB_ArmDisarm", "username=?", whereArgs);
		myDatabase.delete("DB_NetCenterNum", "username=?", whereArgs);
		return myDatabase.delete("DB_BaseSet", "username=?", whereArgs);
	}

	/**
	 * 根据用户名查找基本信息
	 */
	public BaseSet queryBaseSet(String username) {
		// Columns are read by position following DB_BaseSet's create order: 2 hostnum, 3 hostpass,
		// 4 delayarm, 5 delaycall, 6 CID. The illegal column at 7 is not read.
		Cursor cursor=myDatabase.rawQuery("select * from DB_BaseSet where username = ?;", new String[]{String.valueOf(username)});
		BaseSet baseSet = new BaseSet();
		if (cursor.moveToFirst()) {
			// Each pass overwrites the same object, so if several rows share the username the last
			// one wins; username comes from the argument, not from column 1.
			do{
				baseSet.setUsername(username);
				baseSet.setHostnum(cursor.getString(2));
				baseSet.setHostpass(cursor.getString(3));
				baseSet.setDelayarm(cursor.getString(4));
				baseSet.setDelaycall(cursor.getString(5));
				baseSet.setCID(cursor.getString(6));
			}while(cursor.moveToNext());
		}
		else{
			// Null tells the caller that the user has no settings row.
			baseSet = null;
		}
		cursor.close();
		return baseSet;
	}
	/**
	 * 根据用户名查找非法触发类型
	 */
	public String queryIllegal(String username) {
		Cursor cursor=myDatabase.rawQuery("select illegal from DB_BaseSet where username = ?;", new String[]{String.valueOf(username)});
		// The empty string is returned when no row matches, while a matching row whose illegal
		// column is null yields null.
		String illegal = "";
		if (cursor.moveToFirst()) {
			do{
				illegal = cursor.getString(0);
			}while(cursor.moveToNext());
		}
		cursor.close();
		return illegal;
	}
	
	/**
	 * 返回全部用户的信息
	 * @return
	 */
	public List<BaseSet> queryAllBaseSet(){
		// Only username, hostnum and hostpass (columns 1 to 3) are filled, so the delay and CID
		// fields stay null in the returned objects.
		Cursor cursor=myDatabase.rawQuery("select * from DB_BaseSet", null);
		List<BaseSet> baseSet_list = new ArrayList<BaseSet>();
		if (cursor.moveToFirst()) {
			do{
				BaseSet baseSet=new BaseSet();
				baseSet.setUsername(cursor.getString(1));
				baseSet.setHostnum(cursor.getString(2));
				baseSet.setHostpass(cursor.getString(3));
				baseSet_list.add(baseSet);
			}while(cursor.moveToNext());
		}else{
			// An empty table yields null rather than an empty list.
			baseSet_list = null;
		}
			
		cursor.close();
		return baseSet_list;
	}

	////////////////////////Callnum表的相关数据库操作///////////////////////////
	/**
	 * 插入接警号码的方法
	 * CallNum
	 */
	public long addCallNum(CallNum callNum) {
		// The insert does not check for an existing row with the same username and number, so
		// repeated calls create duplicate slots; it returns the row id or -1.
		ContentValues values=new ContentValues();
		values.put("username", callNum.getUsername());
		values.put("number", callNum.getNumber());
		values.put("telnum", callNum.getTelnum());
		long res = myDatabase.insert("DB_CallNum", null, values);
		return res;
	}

	/**
	 * 查找所有接警号码
	 * 查询一个手机下保存的所有CallNum对象
	 * @param username
	 * @return
	 */
	public List<CallNum> queryAllCallNum(String username) {
		// Column 1 is the integer slot number and column 2 the username, matching DB_CallNum's
		// order of _id, number, username, telnum.
		Cursor cursor=myDatabase.rawQuery("select * from DB_CallNum where username = ?;", new String[]{String.valueOf(username)});
		List<CallNum> callnums = new ArrayList<CallNum>();
		if (cursor.moveToFirst()) {
			do{
				CallNum callNum = new CallNum();
				callNum.setNumber(cursor.getInt(1));
				callNum.setUsername(cursor.getString(2));
				callNum.setTelnum(cursor.getString(3));

				callnums.add(callNum);

			}while(cursor.moveToNext());
		}else{
			callnums = null;
		}
		cursor.close();
		return callnums;		
	}

	/**
	 * 根据某一行删除接警号码的方法
	 * @param username
	 * @param position
	 * @return 影响的行数
	 */
	public int DeleteCallNum(String username,String position){
		// The row is kept and telnum is set to the empty string, so the slot still exists for
		// UpdateCallNum to fill. position is bound as text and compared with the integer column,
		// so "2" matches number 2 through SQLite's numeric affinity.
		ContentValues values=new ContentValues();
		values.put("telnum", "");
		return myDatabase.update("DB_CallNum", values, "username=? and number=?", new String[]{username,position});
	}

	/**
	 * 根据某个号码来更新号码的手机号码
	 * @param username
	 * @param position
	 * @param number
	 * @return 影响的行数
	 */
	public int UpdateCallNum(String username,String position,String number){
		// Returns 0 if no row exists for that username and slot, because update never inserts;
		// slots have to be created first with addCallNum.
		ContentValues values=new ContentValues();
		values.put("telnum",number);
		return myDatabase.update("DB_CallNum", values, "username=? and number=?", new String[]{username,position});
	}

	///////////////////////CallMess短信表的数据库操作//////////////////////////////
	/**
	 * 插入一行接警短信保存到数据库
	 * 
	 */
	public long addCallMess(CallMess callmess) {
		// Returns the new row id, or -1 on failure, and also prints the result to standard output.
		ContentValues values=new ContentValues();
		values.put("number", callmess.getNum());
		values.put("username", callmess.getUsername());
		values.put("mess", callmess.getMess());
		long res = myDatabase.insert("DB_CallMess", null, values);
		System.out.println("是否添加接警短信成功"+res);
		return res;

	}

	/**
	 * 根据手机号码查询出该手机用户设置保存的所有接警短信
	 * @param username
	 * @return
	 */
	public List<CallMess> queryAllCallMess(String username) {
		// Reads number from column 1 and mess from column 3, in DB_CallMess order, and returns
		// null when the user has no rows.
		Cursor cursor=myDatabase.rawQuery("select * from DB_CallMess where username = ?;", new String[]{String.valueOf(username)});
		List<CallMess> callMess_list=new ArrayList<CallMess>();
		if (cursor.moveToFirst()) {
			do{
				CallMess callMess=new CallMess();
				callMess.setNum(cursor.getInt(1));
				callMess.setUsername(cursor.getString(2));
				callMess.setMess(cursor.getString(3));
				callMess_list.add(callMess);

			}while(cursor.moveToNext());
		}else{
			callMess_list=null;
		}
		cursor.close();
		return callMess_list;
	}

	/**
	 * 根据手机号码和报警序号查询该报警序号设置的短信是什么
	 */
	public CallMess queryCallMess(CallMess callMess) {
		// The slot number is bound as text, so num 4 becomes "4", which SQLite compares as a
		// number against the integer column.
		Cursor cursor = myDatabase.rawQuery("select * from DB_CallMess where username=? and number=?;",
				new String[]{String.valueOf(callMess.getUsername()), String.valueOf(callMess.getNum())});
		// The result stays null when nothing matches; if several rows match, the last one is
		// returned.
		CallMess callMess1=null;
		if (cursor.moveToFirst()) {
			do{
				callMess1=new CallMess();
				callMess1.setNum(cursor.getInt(1));
				callMess1.setUsername(cursor.getString(2));
				callMess1.setMess(cursor.getString(3));
			}while(cursor.moveToNext());
		}
		cursor.close();
		return callMess1;
	}
	/**
	 * 根据username和id删除某行的短信
	 * @param username
	 * @return 影响的行数
	 */
	public int deleteCallMess(String username,int rownum){
		// The message is set to the empty string instead of the row being deleted, so
		// queryCallMess still finds the row afterwards.
		ContentValues values=new ContentValues();
		values.put("mess","");
		return myDatabase.update("DB_CallMess", values, "username=? and number=?", new String[]{username,String.valueOf(rownum)});
	}
	/**
	 * 根据username更新短信
	 * @param callMess
	 * @return 返回影响行数
	 */
	public int UpdateCallMess(CallMess callMess){
		// The row is matched on the CallMess's username and num, and only mess changes.
		ContentValues values=new ContentValues();
		values.put("mess", callMess.getMess());
		return  myDatabase.update("DB_CallMess", values, "username=? and number=?",new String[]{callMess.getUsername(),String.valueOf(callMess.getNum())});
	}

	/////////////////////////////Area表的数据库操作//////////////////////////////////////
	/**
	 * 插入一行防区的记录到区域表
	 */
	public long addArea(Area area) {
		// Writes all seven data columns; number together with username is the key that every later
		// Area lookup and update uses.
		ContentValues values=new ContentValues();
		values.put("number", area.getNumber());
		values.put("username", area.getUsername());
		values.put("type", area.getType());
		values.put("isSound", area.getIsSound());
		values.put("mess", area.getMess());
		values.put("code", area.getCode());
		values.put("nonc", area.getNonc());
		long res = myDatabase.insert("DB_Area", null, values);
		return res;
	}

	/**
	 * 根据用户名和防区更新防区数据库的记录
	 * 
	 * @param area
	 * @return
	 */
	public int UpdateArea(Area area) {
		// Changes type, isSound and nonc only; mess and code have their own update methods, so
		// each can change without touching the others.
		ContentValues values=new ContentValues();
		values.put("type",area.getType());
		values.put("isSound", area.getIsSound());
		values.put("nonc", area.getNonc());
		return  myDatabase.update("DB_Area", values, "username=? and number=?",new String[]{area.getUsername(),String.valueOf(area.getNumber())});	
	}
	/**
	 * 根据用户名和防区更新防区的设置的短信
	 */
	public int UpdateAreaMess(Area area){
		ContentValues values=new ContentValues();
		values.put("mess",area.getMess());
		return  myDatabase.update("DB_Area", values, "username=? and number=?",new String[]{area.getUsername(),String.valueOf(area.getNumber())});
	}
	
	/**
	 * 根据用户名和防区更新防区的码
	 */
	public int UpdateAreaCode(Area area){
		ContentValues values=new ContentValues();
		values.put("code",area.getCode());
		return  myDatabase.update("DB_Area", values, "username=? and number=?",new String[]{area.getUsername(),String.valueOf(area.getNumber())});
	}

	/**
	 * 根据用户名和防区查看防区表的信息
	 * 
	 * @param area
	 * @return area类
	 */
	public Area queryArea(Area area) {
		// Fills and returns the same Area object that was passed in, overwriting its fields from
		// columns 1 to 7. On no match the caller gets null, and its own object is left unchanged.
		Cursor cursor=myDatabase.rawQuery("select * from DB_Area where username=? and number=?;",
				new String[]{String.valueOf(area.getUsername()), String.valueOf(area.getNumber())});

		if (cursor.moveToFirst()) {
			area.setNumber(cursor.getInt(1));
			area.setUsername(cursor.getString(2));
			area.setType(cursor.getInt(3));
			area.setIsSound(cursor.getInt(4));
			area.setMess(cursor.getString(5));
			area.setCode(cursor.getString(6));
			area.setNonc(cursor.getString(7));
		}else{
			area=null;
		}
		cursor.close();	
		return area;//返回防区表的记录	
	}

	/**
	 * 根据用户名查询出该用户的密码防区表
	 * @param username
	 * @return area 类的列表List
	 */
	public List<Area> queryAllArea(String username){
		// Builds a new Area for each row, using the same column mapping as queryArea, and returns
		// null when the user has no areas.
		Cursor cursor=myDatabase.rawQuery("select * from DB_Area where username=?;", new String[]{String.valueOf(username)});
		List<Area> areas = new ArrayList<Area>();
		if (cursor.moveToFirst()) {
			do{
				Area area = new Area();
				area.setNumber(cursor.getInt(1));
				area.setUsername(cursor.getString(2));
				area.setType(cursor.getInt(3));
				area.setIsSound(cursor.getInt(4));
				area.setMess(cursor.getString(5));
				area.setCode(cursor.getString(6));
				area.setNonc(cursor.getString(7));

				areas.add(area);

			}while(cursor.moveToNext());
		}else{
			areas = null;
		}
		cursor.close();
		return areas;
	}

	/////////////////////////ArmDisarm表的数据库操作/////////////////////////////////////
	/**
	 * 插入一条星期定时布防/撤防记录到数据库
	 * @param armdisarm
	 * @return
	 */
	public long addArmDisarm(ArmDisarm armdisarm) {
		// The weekday values are strings, read back elsewhere with getString, but the columns are
		// declared integer, so SQLite's affinity stores numeric strings such as "1" as integers.
		ContentValues values=new ContentValues();
		values.put("number", armdisarm.getNum());
		values.put("username", armdisarm.getUsername());
		values.put("opentime", armdisarm.getOpentime());
		values.put("closetime", armdisarm.getClosetime());
		values.put("monday", armdisarm.getMonday());
		values.put("tuesday", armdisarm.getTuesday());
		values.put("wednesday", armdisarm.getWednesday());
		values.put("thursday",armdisarm.getThursday());
		values.put("friday",armdisarm.getFriday());
		values.put("saturday", armdisarm.getSaturday());
		values.put("sunday", armdisarm.getSunday());
		long res = myDatabase.insert("DB_ArmDisarm", null, values);
		return res;
	}

	/**
	 * 根据用户名查找出该用户下所有星期布防/撤防表中的记录
	 * @param username 
	 * @return armDisarm类的列表
	 */
	public List<ArmDisarm> queryAllArmDisarm(String username){
		// Columns 3 and 4 are opentime and closetime, and columns 5 to 11 run from Monday to
		// Sunday.
		Cursor cursor=myDatabase.rawQuery("select * from DB_ArmDisarm where username=?;", new String[]{String.valueOf(username)});
		ArrayList<ArmDisarm> armdisarms = new ArrayList<ArmDisarm>();
		if (cursor.moveToFirst()) {
			do{
				ArmDisarm armdisarm = new ArmDisarm();

				armdisarm.setNum(cursor.getInt(1));
				armdisarm.setUsername(cursor.getString(2));
				armdisarm.setOpentime(cursor.getString(3));
				armdisarm.setClosetime(cursor.getString(4));
				armdisarm.setMonday(cursor.getString(5));
				armdisarm.setTuesday(cursor.getString(6));
				armdisarm.setWednesday(cursor.getString(7));
				armdisarm.setThursday(cursor.getString(8));
				armdisarm.setFriday(cursor.getString(9));
				armdisarm.setSaturday(cursor.getString(10));
				armdisarm.setSunday(cursor.getString(11));

				armdisarms.add(armdisarm);

			}while(cursor.moveToNext());
		}else{
			armdisarms = null;
		}
		cursor.close();
		return armdisarms;
	}

	/**
	 * 根据id，主机号码更新条目
	 * @param armDisarm
	 * @return
	 */
	public int UpdateArmDisarm(ArmDisarm armDisarm){
		// Rewrites every column, including number and username; these are set to the same values
		// as the WHERE keys, so the row keeps its identity.
		ContentValues values=new ContentValues();
		values.put("number", armDisarm.getNum());
		values.put("username", armDisarm.getUsername());
		values.put("opentime", armDisarm.getOpentime());
		values.put("closetime", armDisarm.getClosetime());
		values.put("monday", armDisarm.getMonday());
		values.put("tuesday", armDisarm.getTuesday());
		values.put("wednesday", armDisarm.getWednesday());
		values.put("thursday",armDisarm.getThursday());
		values.put("friday",armDisarm.getFriday());
		values.put("saturday", armDisarm.getSaturday());
		values.put("sunday", armDisarm.getSunday());
		return myDatabase.update("DB_ArmDisarm", values, "username=? and number=?", new String[]{armDisarm.getUsername(),String.valueOf(armDisarm.getNum())});
	}

	/**
	 * 根据某一个手机号码，定时布防号码查询定时布防的情况
	 * @param armDisarm
	 * @return	返回armdisarm，如果没有该条记录返回null
	 */
	public ArmDisarm queryArmDisarm(ArmDisarm armDisarm){
		Cursor cursor=myDatabase.rawQuery("select * from DB_ArmDisarm where username=? and number=?;",
				new String[]{String.valueOf(armDisarm.getUsername()), String.valueOf(armDisarm.getNum())});
		// Unlike queryArea, this fills a new object; only the first matching row is read, and null
		// is returned when there is none.
		ArmDisarm armdisarm = new ArmDisarm();
		if (cursor.moveToFirst()) {
			armdisarm.setNum(cursor.getInt(1));
			armdisarm.setUsername(cursor.getString(2));
			armdisarm.setOpentime(cursor.getString(3));
			armdisarm.setClosetime(cursor.getString(4));
			armdisarm.setMonday(cursor.getString(5));
			armdisarm.setTuesday(cursor.getString(6));
			armdisarm.setWednesday(cursor.getString(7));
			armdisarm.setThursday(cursor.getString(8));
			armdisarm.setFriday(cursor.getString(9));
			armdisarm.setSaturday(cursor.getString(10));
			armdisarm.setSunday(cursor.getString(11));

		}else{
			armdisarm = null;
		}
		cursor.close();
		return armdisarm;
	}
	/**
	 * 根据id，主机号码值对应的行
	 * @param armDisarm
	 * @return
	 */
	public int DeleteArmDisarm(ArmDisarm armDisarm){
		// The slot is reset instead of removed: the times become empty and every weekday "0", so
		// queryArmDisarm still returns a non-null record for the slot afterwards.
		ContentValues values=new ContentValues();
		values.put("number", armDisarm.getNum());
		values.put("username", armDisarm.getUsername());
		values.put("opentime", "");
		values.put("closetime", "");
		values.put("monday", "0");
		values.put("tuesday", "0");
		values.put("wednesday", "0");
		values.put("thursday","0");
		values.put("friday","0");
		values.put("saturday", "0");
		values.put("sunday", "0");
		return myDatabase.update("DB_ArmDisarm", values, "username=? and number=?", new String[]{armDisarm.getUsername(),String.valueOf(armDisarm.getNum())});
	}

	/////////////////////////////NetCenterNum表的数据库操作///////////////////////////////////////

	/**
	 * 添加网络中心取消的操作
	 * @param netCenterNum
	 * @return
	 */
	public long addNetCenterNum(NetCenterNum netCenterNum) {
		// Returns the new row id or -1, and does not check whether the slot already exists.
		ContentValues values=new ContentValues();
		values.put("number", netCenterNum.getNum());
		values.put("username", netCenterNum.getUsername());
		values.put("telephone", netCenterNum.getTelephone());
		long res = myDatabase.insert("DB_NetCenterNum", null, values);
		return res;
	}
	/**
	 * 根据主机号码设置网络中心
	 */
	public int updateCenterNum(NetCenterNum netCenterNum){
		// Changes only telephone for the matching username and slot, and returns 0 when that slot
		// row was never added.
		ContentValues values=new ContentValues();
		values.put("telephone", netCenterNum.getTelephone());
		return myDatabase.update("DB_NetCenterNum", values, "username=? and number=?", new String[]{netCenterNum.getUsername(),String.valueOf(netCenterNum.getNum())});
	}
	/**
	 * 删除网络中心某一个记录
	 */
	public int DeleteCenterNum(NetCenterNum netCenterNum){
		// Sets telephone to the empty string and keeps the row, so updateCenterNum can fill the
		// slot again.
		ContentValues values=new ContentValues();
		values.put("telephone","");
		return myDatabase.update("DB_NetCenterNum", values, "username=? and number=?", new String[]{netCenterNum.getUsername(),String.valueOf(netCenterNum.getNum())});
	}

	/**
	 * Returns every DB_NetCenterNum row for the user, reading number, username and telephone from
	 * columns 1 to 3, or null when there are none.
	 */
	public List<NetCenterNum> queryAllCenterNum(String username){
		Cursor cursor=myDatabase.rawQuery("select * from DB_NetCenterNum where username = ?;", new String[]{String.valueOf(username)});
		List<NetCenterNum> netCenterNums = new ArrayList<NetCenterNum>();
		if (cursor.moveToFirst()) {
			do{
				NetCenterNum netCenterNum= new NetCenterNum();
				netCenterNum.setNum(cursor.getInt(1));
				netCenterNum.setUsername(cursor.getString(2));
				netCenterNum.setTelephone(cursor.getString(3));
				netCenterNums.add(netCenterNum);
			}while(cursor.moveToNext());
		}else{
			netCenterNums = null;
		}
		cursor.close();
		return netCenterNums;
	}
	/**
	 * 设置主机CID
	 * @param baseSet
	 * @return
	 */
	public int updateCID(BaseSet baseSet){
		// Changes only the CID column of the user's DB_BaseSet row and returns the number of rows
		// changed.
		ContentValues values=new ContentValues();
		values.put("CID", baseSet.getCID());
		return myDatabase.update("DB_BaseSet", values, "username=?",new String[]{baseSet.getUsername()});
	}
}
