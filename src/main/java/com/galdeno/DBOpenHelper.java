/*
 * Creates the SQLite database file through SQLiteOpenHelper and, only on first creation, builds
 * two tables: t_system, a string key/value store keyed by CanShu, and t_timu, nineteen text
 * columns plus sid per row. It then seeds t_system with six keys that MesystemDAO reads back.
 */
package com.galdeno;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper
{
    /**
     * Both DAO classes open this same file through their own helper instances.
     */
    private final static String DBNAME = "data.db";

    /**
     * Raising this makes SQLiteOpenHelper call the empty onUpgrade on existing installs, so no
     * table or seed row would change.
     */
    private final static int VERSION = 1;

    public DBOpenHelper(Context context)
    {
        super(context,DBNAME,null,VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // sid aliases rowid, so SQLite fills it when inserts leave it out, as every insert here
        // does; CanShu has no unique constraint.
        db.execSQL("create table t_system (sid integer primary key," +
                "CanShu varchar(200)," +
                "Zhi TEXT)");

        //题目
        db.execSQL("create table t_timu (sid integer primary key," +
                "ID varchar(20)," +

                "JiBie varchar(200)," +
                "KeMu varchar(200)," +
                "TiXing varchar(20)," +
                "TiMuID varchar(50)," +
                "TiMuNeiRong TEXT," +

                "XuanXiangA TEXT," +
                "XuanXiangB TEXT," +
                "XuanXiangC TEXT," +
                "XuanXiangD TEXT," +
                "XuanXiangE TEXT," +
                "XuanXiangF TEXT," +

                "CanKaoDaAn TEXT," +
                "TiMuJieXi TEXT," +
                "XieRuDaAn TEXT," +
                "TiMuFenShu varchar(50)," +
                "DeFen varchar(50)," +
                "LouXuanDeFen varchar(50)," +//漏选扣分
                "XianShiDaAn varchar(20)" +
                ")");
        // Empty seed values make the MesystemDAO getters fall back to their defaults.
        db.execSQL("insert into t_system(CanShu, Zhi) values('XieYiYinSi', '" + "0" + "')");//隐私服务协议是否同意过
        db.execSQL("insert into t_system(CanShu, Zhi) values('account', '" + "" + "')");//登录APP最后一次的账号
        db.execSQL("insert into t_system(CanShu, Zhi) values('accountall', '" + "" + "')");//登录APP最后一次的账号json
        db.execSQL("insert into t_system(CanShu, Zhi) values('daoqitimer', '" + "" + "')");//到期时间
        db.execSQL("insert into t_system(CanShu, Zhi) values('password', '" + "" + "')");//登录的密码
        db.execSQL("insert into t_system(CanShu, Zhi) values('ServerIP', '" + "http://203.0.113.10/bsjkmdapp2021/Service.php" + "')");//服务器地址

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }
}
