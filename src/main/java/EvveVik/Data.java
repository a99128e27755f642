/*
 * Holds process-wide login and record state in static fields, which any class can read or replace
 * through its static getters and setters. LoginActivity fills account, accountall, daoqitimer and
 * password after a successful sign-in, and writes the same values to MesystemDAO storage. The
 * three record fields start as objects built from empty strings, so their getters return an object
 * even if no setter has run yet.
 */
package EvveVik;

import IxdaLix.KaoChangData;
import IxdaLix.MoBanShuXingData;
import IxdaLix.ShiJuanShuXingData;

public class Data {
    private static String imageSource = "bs";

    private static String account = "";
    private static String accountall = "";
    private static String password = "";
    private static String daoqitimer = "";
    /**
     * Each setter stores the reference it is given, so a caller that later changes a record it
     * passed in changes what every other reader of these getters sees.
     */
    private static KaoChangData mKaoChangData =new KaoChangData("","","","","","","","","","","","");
    private static ShiJuanShuXingData mShiJuanShuXingData =new ShiJuanShuXingData("","","","","","","","","","");
    private static MoBanShuXingData mMoBanShuXingData =new MoBanShuXingData("","","","","","","","","","");

    public static String getImageSource() {
        return imageSource;
    }

    public static void setImageSource(String imageSource) {
        Data.imageSource = imageSource;
    }

    public static String getaccount() {
        return account;
    }

    /**
     * account is the value from the server's reply record, while accountall is the text the user
     * typed; LoginActivity sets both on the same sign-in, so they can differ.
     */
    public static void setaccount( String account) {
        Data.account = account;
    }
    public static String getaccountall() {
        return accountall;
    }

    public static void setaccountall( String accountall) {
        Data.accountall = accountall;
    }
    public static String getpassword() {
        return password;
    }

    public static void setpassword(String password) {
        Data.password = password;
    }

    public static String getdaoqitimer() {
        return daoqitimer;
    }

    public static void setdaoqitimer(String daoqitimer) {
        Data.daoqitimer = daoqitimer;
    }

    public static KaoChangData getKaoChangData() {
        return mKaoChangData;
    }

    public static void setKaoChangData(KaoChangData mKaoChangData) {
        Data.mKaoChangData = mKaoChangData;
    }

    public static ShiJuanShuXingData getShiJuanShuXingData() {
        return mShiJuanShuXingData;
    }

    public static void setShiJuanShuXingData(ShiJuanShuXingData mShiJuanShuXingData) {
        Data.mShiJuanShuXingData = mShiJuanShuXingData;
    }
    public static MoBanShuXingData getMoBanShuXingData() {
        return mMoBanShuXingData;
    }

    public static void setMoBanShuXingData(MoBanShuXingData mMoBanShuXingData) {
        Data.mMoBanShuXingData = mMoBanShuXingData;
    }
}
