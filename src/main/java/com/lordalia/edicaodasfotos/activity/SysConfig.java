/*
 * Holds app-wide settings as static members and helpers: an output edge size chosen from a stored
 * quality preference and the device's memory class, ad visibility rules based on screen height and
 * a process-wide off switch, a tablet check, a Wi-Fi/mobile connectivity test, and a material
 * download address picked at random from five hosts and tagged with the device locale. Every
 * member is static, so the only shared state is the isNotShowAd flag, which stays false until
 * forceNotShowAd is called.
 */
package com.lordalia.edicaodasfotos.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lordalia.edicaodasfotos.Application.InstaBoxApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.aurona.lib.store.StoreUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class SysConfig {

    //Module setting
    public static final String app_name_instabox_save_dir =  "InstaBox";
    public static final String app_name_squarePic_save_dir = "SquarePic";
    public static final String app_name_squarePix_save_dir = "SquarePix";
    public static final String facebook_bannerad_id =  "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String admob_id = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static final String admob_mediun_id = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String ADMOB_MEDIA_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static final String facebook_nativead_home_id = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static final String facebook_nativead_chart_id = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
    public static final String facebook_banner_size_id = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String facebook_banner_collage_id = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String facebook_banner_mirror_id = "YOUR_FACEBOOK_BANNER_PLACEMENT_ID";
    public static final String flurry_id = "YOUR_FLURRY_API_KEY";

    /**
     * Once forceNotShowAd sets this to true, it stays true for the life of the process, since
     * nothing in this class clears it.
     */
    private static boolean isNotShowAd =  false;


    /**
     * Returns a size in pixels. It starts at 960, reads the stored quality level (null counts as
     * high), then adjusts by memory class, checking low memory before large memory. For example,
     * high gives 720, 960 or 1280 for low, normal or large memory; middle gives 600, 800 or 960;
     * lower gives 480, 612 or 800. Any other stored value keeps 960.
     */
    public static int getImageQuality(){
        int edge = 960;
        String qulity_level = StoreUtil.get(InstaBoxApplication.getContext(), "Setting", "ImgQuality");//Get from user config
        if(qulity_level == null){
            qulity_level = "high";
        }
        if("high".equals(qulity_level)){
            if(InstaBoxApplication.isLowMeoryDevice())
                edge = 720;
            else if(InstaBoxApplication.isLargeMemoryDevice())
                edge = 1280;
        }else if("middle".equals(qulity_level)){
            if(InstaBoxApplication.isLowMeoryDevice())
                edge = 600;
            else if(InstaBoxApplication.isLargeMemoryDevice()){
                //large memory keeps the default edge
            }else{
                edge = 800;
            }
        }else if("lower".equals(qulity_level)){
            if(InstaBoxApplication.isLowMeoryDevice()){
                edge = 480;
            }else if(InstaBoxApplication.isLargeMemoryDevice()){
                edge = 800;
            }else{
                edge = 612;
            }
        }
        return edge;
    }

    public static boolean isEnableRotation(Context context){
        return true;
    }

    /**
     * Ads show only while forceNotShowAd has not been called and the screen is taller than 480 dp,
     * so a screen exactly 480 dp tall gets no ad.
     */
    public static boolean isShowAd(Context context){
        return !isNotShowAd && ScreenInfoUtil.screenHeightDp(context) > 480;
    }

    public static void forceNotShowAd(){
        isNotShowAd = true;
    }

    /**
     * A screen counts as tablet size from 800 dp of height upward, inclusive.
     */
    public static boolean isPadScreenMode(Context context){
        return ScreenInfoUtil.screenHeightDp(context) >= 800;
    }

    /**
     * Returns true when either the Wi-Fi or the mobile network is connected or connecting. A null
     * context, a missing connectivity service or any other network type all give false.
     */
    public static boolean checkNetwork( Context context ) {
        boolean result = false;

        if ( context != null ) {
            ConnectivityManager con = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );

            if ( con != null ) {
                NetworkInfo networkInfoW = con.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
                NetworkInfo networkInfoB = con.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );

                boolean wifi = false;
                boolean internet = false;

                if ( networkInfoW != null ) {
                    wifi = networkInfoW.isConnectedOrConnecting();
                }
                if ( networkInfoB != null ) {
                    internet = networkInfoB.isConnectedOrConnecting();
                }

                if ( wifi | internet ) {
                    result = true;
                }
            }
        }
        return result;
    }


    /**
     * using to download material
     */
    public static String getMaterialUrlBase() {
        String url01 = "http://s1.material-host.example/aurona_material_src/public/material_all?app_name=instabox&&fun_name=mirroreffects&&language=";
        String url02 = "http://s2.material-host.example/aurona_material_src/public/material_all?app_name=instabox&&fun_name=mirroreffects&&language=";
        String url03 = "http://s3.material-host.example/aurona_material_src/public/material_all?app_name=instabox&&fun_name=mirroreffects&&language=";
        String url04 = "http://s4.material-host.example/aurona_material_src/public/material_all?app_name=instabox&&fun_name=mirroreffects&&language=";
        String url05 = "http://s5.material-host.example/aurona_material_src/public/material_all?app_name=instabox&&fun_name=mirroreffects&&language=";



        List<String> urlBaseStringList = new ArrayList<String>();
        urlBaseStringList.add(url01);
        urlBaseStringList.add(url02);
        urlBaseStringList.add(url03);
        urlBaseStringList.add(url04);
        urlBaseStringList.add(url05);

        // Each call picks one of the five hosts at random, which spreads requests across them.
        Random random = new Random();
        int idx = random.nextInt(urlBaseStringList.size());

        if(idx >= urlBaseStringList.size()){
            idx = 0;
        }

        String url = urlBaseStringList.get(idx);
        Locale locale  = Locale.getDefault();
        String language = locale.getLanguage();
        // The country is lowercased so that codes such as CN and TW from the locale match the
        // lowercase comparisons below.
        String country = locale.getCountry().toLowerCase();
        // The language parameter is 1 for zh-CN, 2 for zh-TW, and 0 for every other language
        // or country.
        if("zh".equals(language)){
            if("cn".equals(country)){
                url += "1&&statue=2";
            } else if("tw".equals(country)){
                url += "2&&statue=2";
            } else {
                url += "0&&statue=2";
            }
        }
        else
        {
            url += "0&&statue=2";
        }
        return url;
    }

}
