/*
 * Stores and loads t_timu rows as TiMuData objects of nineteen string fields. is_ID tests whether
 * an ID exists, find_ID loads the first row with that ID, Add_str appends a row without any check,
 * and detele empties the table. The column lists in the select and insert, the positional
 * constructor call and the getter order must stay aligned with the schema in DBOpenHelper.
 */
package com.galdeno;

import IxdaLix.TiMuData;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class TiMuDataDAO
{
    private DBOpenHelper helper;
    private SQLiteDatabase db;

    public TiMuDataDAO(Context context)
    {
        helper = new DBOpenHelper(context);//代表的是data.db数据库
    }
    /**
     * Returns a boxed Boolean that is true when at least one row carries this ID; since Add_str
     * never checks, callers can use it to avoid duplicate rows.
     */
    public Boolean is_ID(String CanShu)
    {
        db = helper.getWritableDatabase();

        try (Cursor cursor = db.rawQuery("select ID from t_timu where ID = ?",new String[]{CanShu}))
        {
            if(cursor.moveToNext())
            {
                return true;
            }
            else
            {
                return false;
            }
        }
    }
    public TiMuData find_ID(String CanShu){

        db = helper.getWritableDatabase();

        try (Cursor cursor = db.rawQuery("select ID,JiBie,KeMu,TiXing,TiMuID,TiMuNeiRong,XuanXiangA,XuanXiangB,XuanXiangC,XuanXiangD,XuanXiangE,XuanXiangF,CanKaoDaAn,TiMuJieXi,XieRuDaAn,TiMuFenShu,DeFen,LouXuanDeFen,XianShiDaAn from t_timu where ID = ?",new String[]{CanShu})) {
            if(cursor.moveToNext())
            {
                // Arguments go in the same order as the selected columns; adding a column means
                // changing the schema, both column lists, this call and the empty fallback
                // together.
                return new TiMuData(cursor.getString(cursor.getColumnIndex("ID")),
                        cursor.getString(cursor.getColumnIndex("JiBie")),
                        cursor.getString(cursor.getColumnIndex("KeMu")),
                        cursor.getString(cursor.getColumnIndex("TiXing")),
                        cursor.getString(cursor.getColumnIndex("TiMuID")),
                        cursor.getString(cursor.getColumnIndex("TiMuNeiRong")),

                        cursor.getString(cursor.getColumnIndex("XuanXiangA")),
                        cursor.getString(cursor.getColumnIndex("XuanXiangB")),
                        cursor.getString(cursor.getColumnIndex("XuanXiangC")),
                        cursor.getString(cursor.getColumnIndex("XuanXiangD")),
                        cursor.getString(cursor.getColumnIndex("XuanXiangE")),
                        cursor.getString(cursor.getColumnIndex("XuanXiangF")),

                        cursor.getString(cursor.getColumnIndex("CanKaoDaAn")),
                        cursor.getString(cursor.getColumnIndex("TiMuJieXi")),
                        cursor.getString(cursor.getColumnIndex("XieRuDaAn")),
                        cursor.getString(cursor.getColumnIndex("TiMuFenShu")),
                        cursor.getString(cursor.getColumnIndex("DeFen")),
                        cursor.getString(cursor.getColumnIndex("LouXuanDeFen")),
                        cursor.getString(cursor.getColumnIndex("XianShiDaAn")));
            }
            // With no match, every one of the nineteen fields is an empty string, never null; a
            // matching row with NULL columns still yields nulls from getString.
            return new TiMuData("","","","","","","","","","","","","","","","","","",""
            );
        }
    }
    /**
     * sid is left out so SQLite assigns it; inserting the same ID twice gives two rows, and
     * find_ID then returns whichever the query yields first.
     */
    public void Add_str(TiMuData mTiMuData)
    {
        db = helper.getWritableDatabase();
        //执行sql语句，向t_timu表中插入一条数据
        db.execSQL("insert into t_timu (ID,JiBie,KeMu,TiXing,TiMuID,TiMuNeiRong,XuanXiangA,XuanXiangB,XuanXiangC,XuanXiangD,XuanXiangE,XuanXiangF,CanKaoDaAn,TiMuJieXi,XieRuDaAn,TiMuFenShu,DeFen,LouXuanDeFen,XianShiDaAn) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                new Object[]{mTiMuData.getID(),mTiMuData.getJiBie(),mTiMuData.getKeMu(),mTiMuData.getTiXing(),mTiMuData.getTiMuID(),mTiMuData.getTiMuNeiRong(),mTiMuData.getXuanXiangA(),mTiMuData.getXuanXiangB(),mTiMuData.getXuanXiangC(),mTiMuData.getXuanXiangD(),mTiMuData.getXuanXiangE(),mTiMuData.getXuanXiangF(),mTiMuData.getCanKaoDaAn(),mTiMuData.getTiMuJieXi(),mTiMuData.getXieRuDaAn(),mTiMuData.getTiMuFenShu(),mTiMuData.getDeFen(),mTiMuData.getLouXuanDeFen(),mTiMuData.getXianShiDaAn()});
    }
    /**
     * Empties the table but keeps it; with no AUTOINCREMENT, the next insert after this starts sid
     * at 1 again.
     */
    public void detele()
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        //执行sql语句，删除t_timu表中的全部数据
        db.execSQL("delete from t_timu ");
    }
}
