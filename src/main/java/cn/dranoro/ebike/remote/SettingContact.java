package cn.dranoro.ebike.remote;

/**
 * The live vehicle settings. Defaults match the preference defaults in NotifyDataSetTool.
 */
public class SettingContact {
    public static int edGear = 0;           //档位
    public static int edLight = 0;          //头灯 0 关 1 开
    public static int edZeroStart = 0;      //零起步
    public static int userUtil = 0;         //单位 0 km 1 mile
    public static int edCruise = 0;         //巡航
    public static int edLock = 0;           //锁车
    public static int edLimitSpeed = 60;    //限速
    public static int userScreen = 0;       //屏幕常亮 1 开
    public static float edWheelRadiu = 8.5f;  //轮子大小
    public static float edPoleNumber = 30f;   //电机极对数
}
