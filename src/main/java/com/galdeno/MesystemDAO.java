/*
 * Reads and writes t_system rows as Mesystem pairs of CanShu and Zhi. Every read goes through
 * find_str, which returns the first row for a key or a Mesystem with both fields empty; the
 * getters turn a missing row, empty Zhi or NULL Zhi into a default. Up_str and Add_str look the
 * key up first, then insert or update.
 */
package com.galdeno;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class MesystemDAO
{
    private DBOpenHelper helper;
    /**
     * Holds the handle from the latest getWritableDatabase call; each method fetches it again
     * rather than relying on an earlier call.
     */
    private SQLiteDatabase db;

    public MesystemDAO(Context context)
    {
        helper = new DBOpenHelper(context);//代表的是data.db数据库
    }

    public String Get_ServerIP()
    {
        Mesystem mMesystem = find_str("ServerIP");

        // TextUtils.isEmpty is true for null and empty alike, so a missing row (Zhi "") and a NULL
        // column both return the built-in URL, which matches the seeded one.
        if(TextUtils.isEmpty(mMesystem.getZhi()))
        {
            return "http://203.0.113.10/bsjkmdapp2021/Service.php";
        }
        else
        {
            return mMesystem.getZhi();
        }
    }

    /**
     * 获得账号
     */
    public String get_account()
    {
        Mesystem mMesystem = find_str("account");

        if(TextUtils.isEmpty(mMesystem.getZhi()))
        {
            return "";
        }
        else
        {
            return mMesystem.getZhi();
        }
    }

    public String get_accountall()
    {
        Mesystem mMesystem = find_str("accountall");

        if(TextUtils.isEmpty(mMesystem.getZhi()))
        {
            return "";
        }
        else
        {
            return mMesystem.getZhi();
        }
    }

    /**
     * 获得密码
     */
    public String get_password()
    {
        Mesystem mMesystem = find_str("password");

        if(TextUtils.isEmpty(mMesystem.getZhi()))
        {
            return "";
        }
        else
        {
            return mMesystem.getZhi();
        }
    }

    /**
     * 获得到期时间
     */
    public String get_daoqitimer()
    {
        Mesystem mMesystem = find_str("daoqitimer");

        if(TextUtils.isEmpty(mMesystem.getZhi()))
        {
            return "";
        }
        else
        {
            return mMesystem.getZhi();
        }
    }

    public Mesystem find_str(String CanShu)
    {
        // getWritableDatabase also runs DBOpenHelper.onCreate the first time, so the first lookup
        // creates and seeds the tables.
        db = helper.getWritableDatabase();

        // The key is bound as a ? argument, so it is never spliced into the SQL; only the first
        // matching row is read.
        try (Cursor cursor = db.rawQuery("select CanShu, Zhi from t_system where CanShu = ?",new String[]{CanShu})) {
            if(cursor.moveToNext()){
                return new Mesystem(cursor.getString(cursor.getColumnIndex("CanShu")),
                        cursor.getString(cursor.getColumnIndex("Zhi")));
            }
            // An empty CanShu is what Up_str and Add_str test to choose insert over update.
            return new Mesystem("", "");
        }
    }

    public void Up_str(Mesystem mMesystem)
    {
        Mesystem mMesystem1 = find_str(mMesystem.getCanShu());

        if(TextUtils.isEmpty(mMesystem1.getCanShu()))//如果数据库不存在这条数据，就先创建
        {
            db = helper.getWritableDatabase();
            //执行sql语句，向t_system表中插入一条数据
            db.execSQL("insert into t_system (CanShu,Zhi) values (?,?)",
                    new Object[]{mMesystem.getCanShu(),mMesystem.getZhi()});
        }
        else
        {
            // Setting CanShu to its own value leaves only Zhi changed, and every row with that key
            // is updated.
            db = helper.getWritableDatabase();
            //执行sql语句，更改t_system表中的一条数据
            db.execSQL("update t_system set CanShu = ?,Zhi = ? where CanShu = ?",
                    new Object[]{mMesystem.getCanShu(),mMesystem.getZhi(),mMesystem.getCanShu()});
        }
    }

    /**
     * Same steps as Up_str, so either name gives the same insert-or-update result.
     */
    public void Add_str(Mesystem mMesystem)
    {
        Mesystem mMesystem1 = find_str(mMesystem.getCanShu());

        if(TextUtils.isEmpty(mMesystem1.getCanShu()))//如果数据库不存在这条数据，就先创建
        {
            db = helper.getWritableDatabase();
            //执行sql语句，向t_system表中插入一条数据
            db.execSQL("insert into t_system (CanShu,Zhi) values (?,?)",
                    new Object[]{mMesystem.getCanShu(),mMesystem.getZhi()});
        }
        else
        {
            db = helper.getWritableDatabase();
            //执行sql语句，更改t_system表中的一条数据
            db.execSQL("update t_system set CanShu = ?,Zhi = ? where CanShu = ?",
                    new Object[]{mMesystem.getCanShu(),mMesystem.getZhi(),mMesystem.getCanShu()});
        }
    }

    /**
     * Removes every row with this key; an unknown key deletes nothing, and the getters then return
     * their defaults.
     */
    public void detele(String Canshu)
    {
        SQLiteDatabase db = helper.getWritableDatabase();
        //执行sql语句，删除t_system表中的一条数据
        db.execSQL("delete from t_system where CanShu = ? ",new String[]{Canshu});
    }
}
