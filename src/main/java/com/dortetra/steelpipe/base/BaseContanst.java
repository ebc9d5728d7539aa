package com.dortetra.steelpipe.base;

//全局常量
public class BaseContanst {
    //开关
    public static boolean OPEN=false;
}
