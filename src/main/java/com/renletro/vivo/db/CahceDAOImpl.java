/*
 * Data access over a SQLite database from VivoSQLiteOpenHelper with three tables: cahce holds a
 * data string and time per keyname, parking maps ParkSpace to XP/YP, and apmac maps APMac to
 * XP/YP. Each method gets a database from the helper on every call. Adding cache data goes through
 * a lookup first, so an existing key is updated rather than inserted again. Coordinate lookups
 * turn the stored XP/YP strings into an android.graphics.Point, or null when nothing matches.
 */
package com.renletro.vivo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;

import com.renletro.vivo.utils.DateUitl;

import java.util.List;

public class CahceDAOImpl {

	/**
	 * Helper that every method asks for a database per call; no database is held open between
	 * calls.
	 */
	private VivoSQLiteOpenHelper XCPDB;

	public CahceDAOImpl(Context context) {
		XCPDB = new VivoSQLiteOpenHelper(context);
	}

	// -------------------------------缓存操作----------------------------------------------

	/**
	 * 向cahce中添加
	 * 
	 * @param urlName
	 * @param cahceData
	 * @return
	 */
	public boolean addHistoryTask(String urlName, String cahceData) {
		// A null key or null data returns false without touching the database.
		if (urlName == null || cahceData == null)
			return false;
		// An existing key is updated in place with a fresh timestamp, so as long as inserts go
		// only through this method each keyname has one row.
		if (hasThisURL(urlName)) {
			return updateCahce(urlName, cahceData, DateUitl.CurrentDateStr());
		}
		SQLiteDatabase db = XCPDB.getWritableDatabase();
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("keyname", urlName);
			contentValues.put("cahceData", cahceData);
			contentValues.put("cahceTime", DateUitl.CurrentDateStr());
			db.insert("cahce", null, contentValues);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on both the success and the exception path.
			db.close();
		}

		return true;
	}

	/**
	 * 当前Url地址是否存在缓存数据
	 * 
	 * @param urlName
	 * @return
	 */
	public boolean hasThisURL(String urlName) {
		if (urlName == null)
			return false;
		SQLiteDatabase db = XCPDB.getWritableDatabase();
		try {
			Cursor cursor = db.rawQuery("select * from cahce where keyname=? ",
					new String[] { urlName });
			int count = cursor.getCount();
			cursor.close();

			// Any positive count returns true, including keys stored more than once.
			if (count > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return false;
	}

	/**
	 * 根据URL查找对应缓存数据
	 * 
	 * @param urlName
	 * @return
	 */
	public String queryCahceByURL(String urlName) {
		SQLiteDatabase db = XCPDB.getWritableDatabase();

		Cursor cursor = db.rawQuery("select * from cahce where keyname=?",
				new String[] { urlName });
		String cahceData = null;
		// When several rows share a keyname the last returned row wins; with no row the result
		// stays null.
		if (cursor.moveToLast()) {
			cahceData = cursor.getString(cursor.getColumnIndex("cahceData"));
			System.out.println("根据URL查找数据成功！");
		}
		cursor.close();

		return cahceData;

	}

	/**
	 * 更新一条cache
	 * 
	 * @param urlName
	 * @param cahceData
	 * @param cahceTime
	 * @return
	 */
	public boolean updateCahce(String urlName, String cahceData, String cahceTime) {
		// Declared outside the try so the finally block can reach it.
		SQLiteDatabase db = null;
		try {
			db = XCPDB.getWritableDatabase();
			// An update that matches no row does not throw, so true comes back even when the key
			// is absent.
			db.execSQL(
					"update cahce set cahceData=?,cahceTime=? where keyname=? ",
					new Object[] { cahceData, cahceTime, urlName });
			System.out.println("更新缓存数据成功！");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}

		return true;
	}
	
	//----------------------------------停车场操作------------------------------------
	/**添加停车场信息
	 * @param ParkingDatas
	 * @return
	 */
	public boolean AddParkingData(List<String> ParkingDatas) {
		SQLiteDatabase db = XCPDB.getWritableDatabase();
		try {
			for (int i = 0; i < ParkingDatas.size(); i++) {
				// Each entry reads "Y-Space-X", e.g. "120-A12-45" stores ParkSpace A12, XP 45, YP
				// 120. An entry with fewer than three parts throws, which is caught and returns
				// false; rows inserted before it stay, as there is no transaction.
				String[] sp = ParkingDatas.get(i).split("-");
				ContentValues contentValues = new ContentValues();
				contentValues.put("ParkSpace", sp[1]);
				contentValues.put("XP", sp[2]);
				contentValues.put("YP", sp[0]);
				db.insert("parking", null, contentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}
	
	/**删除停车场信息
	 * @return
	 */
	public boolean DeleteParkingData() {
		boolean result = false;
		try {
			SQLiteDatabase db = XCPDB.getWritableDatabase();
			// Removes every parking row in one statement.
			db.execSQL("delete from parking", new Object[0]);
			db.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**停车场信息查询
	 * @return
	 */
	public int QueryParkingData(){
		int cout=0;
		SQLiteDatabase db = XCPDB.getWritableDatabase();

		Cursor cursor = db.rawQuery("select * from parking",new String[]{});
		cout=cursor.getCount();
		cursor.close();
		return cout;
	}
	
	
	
	/**
	 * 获取当前停车场的坐标
	 * @param ParkSpace
	 * @return
	 */
	public Point GetParkingSpace(String ParkSpace){
		SQLiteDatabase db = XCPDB.getWritableDatabase();

		Cursor cursor = db.rawQuery("select * from parking where ParkSpace=?",new String[]{ParkSpace});
		String x=null;
		String y=null;
		// The last matching row supplies both coordinates.
		if (cursor.moveToLast()) {
			x=cursor.getString(cursor.getColumnIndex("XP"));
			y=cursor.getString(cursor.getColumnIndex("YP"));
			
		}
		cursor.close();
		if(x!=null&&y!=null){
			// Integer.valueOf throws NumberFormatException, not caught here, if a stored
			// coordinate is not an integer.
			return new Point(Integer.valueOf(x),Integer.valueOf(y));
		}else{
			return null;
		}
	}
	
	//------------------------------------AP操作---------------------------------------
	/**添加AP信息
	 * @param APDatas
	 * @return
	 */
	public boolean AddAPData(List<String> APDatas) {
		SQLiteDatabase db = XCPDB.getWritableDatabase();
		try {
			for (int i = 0; i < APDatas.size(); i++) {
				// Each entry reads "MAC-Y-X", e.g. "00AABBCCDDEE-30-70" stores APMac 00AABBCCDDEE,
				// YP 30, XP 70. The MAC is stored as given, while GetAPSpace looks it up
				// uppercased.
				String[] sp = APDatas.get(i).split("-");
				ContentValues contentValues = new ContentValues();
				contentValues.put("APMac", sp[0]);
				contentValues.put("XP", sp[2]);
				contentValues.put("YP", sp[1]);
				db.insert("apmac", null, contentValues);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.close();
		}
		return true;
	}
	
	/**删除AP信息
	 * @return
	 */
	public boolean DeleteAPData() {
		boolean result = false;
		try {
			SQLiteDatabase db = XCPDB.getWritableDatabase();
			// Removes every AP row in one statement.
			db.execSQL("delete from apmac", new Object[0]);
			db.close();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**AP信息查询
	 * @return
	 */
	public int QueryAPData(){
		int cout=0;
		SQLiteDatabase db = XCPDB.getWritableDatabase();

		Cursor cursor = db.rawQuery("select * from apmac",new String[]{});
		cout=cursor.getCount();
		cursor.close();
		return cout;
	}
	
	
	/**
	 * 获取当前AP设备的坐标
	 * @param APMac
	 * @return
	 */
	public Point GetAPSpace(String APMac){
		String x = null;
		String y = null;
		// A null MAC returns null. Otherwise the MAC must be plain hex with no separators, since
		// Long.parseLong(APMac, 16) throws on input such as "00:AA:BB:CC:DD:EE" before any query
		// runs.
		if(APMac!=null){
			// 精确匹配不到时，在相邻的MAC地址(±3)中查找
			long val=Long.parseLong(APMac, 16);
			// Each neighbour is written as 12 hex digits with leading zeros, e.g. 00aabbccddee + 1
			// gives "00AABBCCDDEF" once uppercased.
			String val1=String.format("%012x", val+1);
			// For val 0, val-1 is -1 and formats as sixteen f digits, so it cannot match a
			// twelve-digit stored MAC.
			String val2=String.format("%012x", val-1);
			String val3=String.format("%012x", val+2);
			String val4=String.format("%012x", val-2);
			String val5=String.format("%012x", val+3);
			String val6=String.format("%012x", val-3);
			SQLiteDatabase db = XCPDB.getWritableDatabase();

			
			Cursor cursor = db.rawQuery("select * from apmac where APMac=?",new String[]{APMac.toUpperCase()});
			// Only when the exact uppercased MAC has no row does the wider query run over the MAC
			// and its six neighbours at ±1 to ±3. The IN clause sets no order, so the row picked
			// is the last one returned, not necessarily the nearest neighbour.
			if(cursor.getCount()==0){
				cursor.close();
				cursor=db.rawQuery("select * from apmac where APMac in (?,?,?,?,?,?,?)",new String[]{
						APMac.toUpperCase(),
						val1.toUpperCase(),
						val2.toUpperCase(),
						val3.toUpperCase(),
						val4.toUpperCase(),
						val5.toUpperCase(),
						val6.toUpperCase()
						});
			}
			
			
			if (cursor.moveToLast()) {
				x=cursor.getString(cursor.getColumnIndex("XP"));
				y=cursor.getString(cursor.getColumnIndex("YP"));
				System.out.println("----"+APMac+" x  "+x+" y  "+y);
			}
			cursor.close();
		}
		
		
		// Both coordinates must be present, otherwise null.
		if(x!=null&&y!=null){
			return new Point(Integer.valueOf(x),Integer.valueOf(y));
		}else{
			return null;
		}
	}
	

}
