/*
 * Formats minutes and seconds as a zero-padded mm:ss string, first clamping each value into the
 * range 0 to 59.
 */
package com.elrilia.nextlauncher.widget.music.until;

/**
 * 
 * <br>类描述:时间工具类
 */
public class TimeTools {

    private static final int TEN = 10;
    private static final int STRIDE_FOR_TIME = 60;
    
    /**
     * 
     * <br>功能简述:根据分钟,秒钟数获得格式化的时间,格式为00:00(这样的格式)
     * @param minute  分钟
     * @param second  秒钟
     * @return
     */
    public static String getFormartedTime(int minute, int second ){
        String resultTime = new String();
        // Out-of-range input is clamped, not carried: minute 75 and second -3 give "59:00".
        if(minute >= STRIDE_FOR_TIME) {
            minute = STRIDE_FOR_TIME - 1;
        } else if (minute < 0){
            minute = 0;
        }
        if(second >= STRIDE_FOR_TIME) {
            second = STRIDE_FOR_TIME - 1;
        } else if (second < 0 ) {
            second = 0;
        }
        
        // Values below ten get a leading zero, so 5 and 7 become "05:07".
        if (minute < TEN){
            resultTime += "0" ;
        }
        resultTime += minute;
        resultTime += ":"; 
        if(second < TEN) {
            resultTime += "0";
        } 
        resultTime += second;  
        return resultTime;
    }
}
