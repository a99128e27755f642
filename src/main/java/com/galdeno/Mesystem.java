package com.galdeno;

/**
 * One t_system row: the key CanShu and its value Zhi.
 */
public class Mesystem
{
    private String CanShu;
    private String Zhi;

    public Mesystem(String CanShu, String Zhi)
    {
        this.CanShu = CanShu;
        this.Zhi = Zhi;
    }

    public String getCanShu()
    {
        return CanShu;
    }

    public String getZhi()
    {
        return Zhi;
    }
}
