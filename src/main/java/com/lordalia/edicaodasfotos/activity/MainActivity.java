/*
 * Builds the app's home screen: a splash image that fades out, tiles that open the photo tools, a
 * slot that launches a recommended or fixed companion app, and an optional native ad. onCreate
 * wires the views, clears cached material and sizes the layout, and it may start an ad load.
 * onResume fades the splash and refreshes the recommendation button from downloaded data. Bitmaps
 * are tied to the lifecycle: the background and splash load in onStart and are recycled in onStop,
 * and the recommendation icon is recycled in onDestroy. Taps are logged through MobclickAgent,
 * whose onResume and onPause calls are paired.
 */
package com.lordalia.edicaodasfotos.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lordalia.edicaodasfotos.R;
import com.lordalia.edicaodasfotos.util.ConnectAppUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.aurona.lib.bitmap.BitmapUtil;
import org.aurona.lib.feedback.Feedback;
import org.aurona.lib.io.FileManager;
import org.aurona.lib.onlinestore.resource.manager.ClearCacheMaterial;
import org.aurona.lib.onlinestore.resource.manager.ClearSDMaterialFile;
import org.aurona.lib.rate.RateAgent;
import org.aurona.lib.recapp.RecommendAppButtonItem_Dynamic;
import org.aurona.lib.reqdata.RecButtonData_Dynamic;
import org.aurona.lib.reqdata.RecData_Dynamic2;
import org.aurona.lib.share.ShareOtherApp;
import org.aurona.lib.sysutillib.PreferencesUtil;
import org.aurona.lib.sysutillib.ScreenInfoUtil;

public class MainActivity extends ActivityFather {
    static final int SIZE_PICK_IMAGE = 1;
    static String TAG = "HomeActivity";
    /**
     * True until the first onResume finishes, so only the first resume after creation plays the
     * delayed splash fade; later resumes hide the splash at once.
     */
    private boolean isCreate = true;
    private Feedback feedback;
    private View ly_square;
    private View ly_editor;
    private View ly_collage;
    private View ly_shape;
    private View ly_mirror;
    private View ly_video;

    private ImageView img_bg;
    /**
     * Set from the "backhome" extra. When true, the splash is hidden in onCreate and its bitmap is
     * never loaded in onStart.
     */
    private boolean isShareBack = false;

    Handler handler = new Handler();

    private View ly_rec;
    private ImageView img_rec;
    private TextView txt_rec;

    private ImageView vw_startpage;

    /**
     * Folder that holds the recommendation icons. It is filled in at the end of onCreate, before
     * onResume hands it to RecButtonData_Dynamic and setRecommendButton reads icons from it.
     */
    private String mRecFolder = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        try {

            // Loads the AsyncTask class from the UI thread, so its static setup runs there. Any
            // failure is ignored.
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
        isCreate = true;

        feedback = new Feedback(this);
        // Fetches feedback messages at creation and again on each resume.
        feedback.getMessage();
        // Must run before fitScreen and the ad code, which read the view fields this assigns.
        initView();
        if (ClearCacheMaterial.isFitTimeConditon(this)) {
            ClearCacheMaterial.clearCache(this);
        }

        // A null preference means the one-time SD material clean-up has not run yet. The "yes"
        // flag saved next stops it from running again.
        if (PreferencesUtil.get(this, "temp", "online_store_sd_material_clear") == null) {
            ClearSDMaterialFile.clearFile(this);
            PreferencesUtil.save(this, "temp", "online_store_sd_material_clear", "yes");
        }
        isShareBack = getIntent().getBooleanExtra("backhome", false);

        if (isShareBack) {
            vw_startpage.setVisibility(View.INVISIBLE);
        }

        fitScreen();

        // Counts the visit and may start the native ad load; see isLoadNativeChart.
        if (isLoadNativeChart()) {
            loadNativeChart();
        }


        // Creates the hidden icon folder on external storage if it is missing. If mkdirs fails,
        // the path is still stored, and icon decoding later just returns null.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/.instabox/rec_button");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mRecFolder = dir.getPath();
    }

    @Override
    public void onDestroy() {
        // The view is cleared before the bitmap is recycled so it never draws a recycled bitmap.
        if (recBitmap != null && !recBitmap.isRecycled()) {
            img_rec.setImageBitmap(null);
            recBitmap.recycle();
        }
        recBitmap = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        feedback.getMessage();
        GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getApplicationContext());
        MobclickAgent.onResume(this);
        // First resume: after 1600 ms an 800 ms alpha fade from 1 to 0 runs on the splash, then it
        // is marked invisible.
        if (isCreate) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlphaAnimation myAnimation_Alpha = new AlphaAnimation(1.0f, 0.0f);
                    myAnimation_Alpha.setDuration(800);
                    vw_startpage.startAnimation(myAnimation_Alpha);
                    vw_startpage.setVisibility(View.INVISIBLE);
                }
            }, 1600);
        } else {
            vw_startpage.setVisibility(View.INVISIBLE);
        }
        isCreate = false;
        try {
            // Recommendation data is loaded and the button refreshed. setRecommendButton runs
            // before RecButtonData_Dynamic.loadRecData, so it reads whatever list
            // getButtonItemList returns at that moment. Any exception is swallowed, which leaves
            // the button in its previous state.
            RecData_Dynamic2.loadRecData(
                    "android_InstaBox", this);
            RecButtonData_Dynamic.setFolder(mRecFolder);
            setRecommendButton();
            RecButtonData_Dynamic.loadRecData(
                    "android_InstaBox", this);
        } catch (Exception ex) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private Bitmap bmp_bg;

    @Override
    protected void onStart() {
        super.onStart();
        img_bg.setImageBitmap(null);
        // The background is decoded again on every start because onStop recycles it.
        bmp_bg = BitmapUtil.getImageFromAssetsFile(getResources(), "img_homepics.jpg");
        img_bg.setImageBitmap(bmp_bg);

        // Any previous splash bitmap is detached and recycled before a new one is decoded. When
        // returning from sharing, the splash stays empty.
        vw_startpage.setImageBitmap(null);
        if (startpageBitmap != null && !startpageBitmap.isRecycled()) {
            startpageBitmap.recycle();
        }
        startpageBitmap = null;
        if (!isShareBack) {
            startpageBitmap = BitmapUtil.getImageFromAssetsFile(getResources(), "img_startpage.jpg");
            vw_startpage.setImageBitmap(startpageBitmap);
        }

    }

    Bitmap startpageBitmap;

    @Override
    protected void onStop() {
        super.onStop();
        // Frees both large bitmaps while the screen is hidden. Each view is cleared first so it
        // does not draw a recycled bitmap.
        if (bmp_bg != null && !bmp_bg.isRecycled()) {
            img_bg.setImageBitmap(null);
            bmp_bg.recycle();
            bmp_bg = null;
        }

        vw_startpage.setImageBitmap(null);
        if (startpageBitmap != null && !startpageBitmap.isRecycled()) {
            startpageBitmap.recycle();

        }
        startpageBitmap = null;

    }

    /**
     * Tries the store app's market URI first. If no activity handles it, it opens the web store
     * page. Other exceptions are swallowed silently.
     */
    protected void loadAppStore(String appid) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appid)));
            return;
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appid)));
        } catch (Exception ex) {
        }
    }

    // Counts home screen visits and randomly decides whether to show the native ad.
    private boolean isLoadNativeChart() {
        try {
            // The random 0 or 1 gives a 50% chance on each eligible visit.
            int randomInt = new Random().nextInt(2);
            String stHomeCount = PreferencesUtil.get(this, "Native", "HomeCount");
            int homeCount;
            // A missing value starts at 0; otherwise the stored count plus one. The ad callbacks
            // store -1 after a load and -4 after a click. After a load the next visits count 0, 1,
            // 2, so the third visit is eligible again. After a click, the sixth visit is the first
            // eligible one.
            if (stHomeCount == null) {
                homeCount = 0;
            } else {
                homeCount = Integer.parseInt(stHomeCount) + 1;
            }
            // The count is only saved below 100. Once 99 is stored, every visit computes 100,
            // which stays eligible. A non-numeric value throws, and the method then returns false.
            if (homeCount < 100) {
                PreferencesUtil.save(this, "Native", "HomeCount", String.valueOf(homeCount));
            }
            if (randomInt == 0 && homeCount >= 2) {
                return true;
            }
        } catch (Exception ex) {

        }
        return false;
    }

    private NativeAd nativeAdFacebook;
    private AdChoicesView adChoicesView;
    private ViewGroup facebookNativeView;
    private FrameLayout native_ad;
    private LayoutInflater inflater;

    private void loadNativeChart() {
        // Ads are only requested when SDK_INT is above 10.
        if (Build.VERSION.SDK_INT > 10) {
            nativeAdFacebook = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
            nativeAdFacebook.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.v("facebook", "load ad fail");
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // A successful load resets the visit counter to -1, which spaces out the next
                    // ad; see isLoadNativeChart.
                    PreferencesUtil.save(MainActivity.this, "Native", "HomeCount", String.valueOf(-1));
                    addNativeAd((NativeAd) ad);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // A click resets the counter lower, to -4, so the gap before the next ad is
                    // longer.
                    PreferencesUtil.save(MainActivity.this, "Native", "HomeCount", String.valueOf(-4));

                }
            });
            try {
                // Exceptions thrown while starting the load are swallowed; the ad slot simply
                // stays empty.
                nativeAdFacebook.loadAd();
            } catch (Exception ex) {

            }
        }
    }

    /**
     * Synchronized so overlapping load callbacks swap the ad one at a time. Nothing happens if
     * nativeAdFacebook is null. Otherwise the previous ad's view registration is dropped, the
     * field takes the new ad, and a fresh ad layout is inflated and filled.
     */
    private synchronized void addNativeAd(NativeAd ad) {
        if (nativeAdFacebook != null) {
            nativeAdFacebook.unregisterView();
            nativeAdFacebook = ad;
            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            facebookNativeView = (ViewGroup) inflater.inflate(R.layout.ad_unit_share, null);
            facebookNativeView.setBackgroundColor(getResources().getColor(R.color.box_bg_fresh10));
            inflateAd(ad, facebookNativeView);
        }

    }

    /**
     * Fills the inflated layout with the ad's call to action, title, body, icon and cover image.
     * It then registers the whole layout for clicks and swaps it into the native_ad container,
     * which becomes visible.
     */
    private void inflateAd(NativeAd nativeAd, ViewGroup adView) {
        nativeAd.getAdSocialContext();

        ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.icon_image);
        TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_title);
        TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_text);
        ImageView nativeAdImage = (ImageView) adView.findViewById(R.id.native_main_image);
        Button nativeAdCallToAction = (Button) adView.findViewById(R.id.nativeAdCallToAction);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
        NativeAd.downloadAndDisplayImage(adCoverImage, nativeAdImage);
        nativeAd.registerViewForInteraction(adView);

        // The AdChoicesView is created only once per activity instance and inserted at index 0 of
        // the first ad layout filled. Later fills skip this step.
        if (adChoicesView == null) {
            adChoicesView = new AdChoicesView(this, nativeAd);
            adView.addView(adChoicesView, 0);
        }

        // Any earlier ad layout is removed so the container holds one ad at a time.
        native_ad.removeAllViews();
        native_ad.addView(adView);
        native_ad.setVisibility(View.VISIBLE);

    }

    public void initView() {
        img_bg = (ImageView) findViewById(R.id.img_bg);
        native_ad = (FrameLayout) findViewById(R.id.native_ad);
        ly_square = findViewById(R.id.ly_square);
        ly_square.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tool tile acts only when RateAgent.active2 returns false. It then opens the
                // photo picker with a SelectType code: 1 for this tile, 2 for the editor, 3 for
                // shape and 4 for mirror.
                if (!RateAgent.active2(MainActivity.this, feedback)) {
                    try {
                        Intent intent = new Intent(MainActivity.this, SinglePhotoSelectActivity.class);
                        intent.putExtra("SelectType", 1);
                        startActivity(intent);

                        // The analytics event is sent only if startActivity did not throw. A
                        // failure shows the no-gallery warning instead.
                        Map<String, String> mp = new HashMap<String, String>();
                        mp.put("HomeButton", "size");
                        MobclickAgent.onEventValue(MainActivity.this, "HomeButton", mp, 1);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, R.string.warning_no_gallery,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        ly_editor = findViewById(R.id.ly_editor);
        ly_editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RateAgent.active2(MainActivity.this, feedback)) {
                    try {
                        Intent intent = new Intent(MainActivity.this, SinglePhotoSelectActivity.class);
                        intent.putExtra("SelectType", 2);
                        startActivity(intent);

                        Map<String, String> mp = new HashMap<String, String>();
                        mp.put("HomeButton", "picart");
                        MobclickAgent.onEventValue(MainActivity.this, "HomeButton", mp, 1);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, R.string.warning_no_gallery,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        ly_collage = findViewById(R.id.ly_collage);
        ly_collage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RateAgent.active2(MainActivity.this, feedback)) {
                    try {
                        // The collage tile opens its own selector with no SelectType extra.
                        Intent intent = new Intent(MainActivity.this, CollagePhotoSelectorActivity.class);
                        startActivity(intent);

                        Map<String, String> mp = new HashMap<String, String>();
                        mp.put("HomeButton", "collage");
                        MobclickAgent.onEventValue(MainActivity.this, "HomeButton", mp, 1);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, R.string.warning_no_gallery,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        ly_mirror = findViewById(R.id.ly_mirror);
        ly_mirror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RateAgent.active2(MainActivity.this, feedback)) {
                    try {
                        Intent intent = new Intent(MainActivity.this, SinglePhotoSelectActivity.class);
                        intent.putExtra("SelectType", 4);
                        startActivity(intent);

                        Map<String, String> mp = new HashMap<String, String>();
                        mp.put("HomeButton", "mirror");
                        MobclickAgent.onEventValue(MainActivity.this, "HomeButton", mp, 1);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, R.string.warning_no_gallery,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        ly_shape = findViewById(R.id.ly_shape);
        ly_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!RateAgent.active2(MainActivity.this, feedback)) {
                    try {
                        Intent intent = new Intent(MainActivity.this, SinglePhotoSelectActivity.class);
                        intent.putExtra("SelectType", 3);
                        startActivity(intent);

                        Map<String, String> mp = new HashMap<String, String>();
                        mp.put("HomeButton", "shape");
                        MobclickAgent.onEventValue(MainActivity.this, "HomeButton", mp, 1);
                    } catch (Exception e) {
                        Toast.makeText(MainActivity.this, R.string.warning_no_gallery,
                                Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        ly_video = findViewById(R.id.ly_video);
        // The video tile doubles as the recommendation slot: setRecommendButton stores the chosen
        // item in this view's tag, and the click handler reads it back.
        ly_rec = ly_video;
        ly_video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With a tag set, the recommended app is launched by explicit component if it is
                // installed. If the launch fails or the app is absent, its store page opens. With
                // no tag, a fixed video app is opened or offered for download through
                // ConnectAppUtil.
                if (v.getTag() != null) {
                    RecommendAppButtonItem_Dynamic selectItme = (RecommendAppButtonItem_Dynamic) v.getTag();
                    String packageName = selectItme.getBeRecAppPackageName();
                    if (HasInstallTheApp(packageName)) {
                        try {

                            Intent mIntent = new Intent();
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                            ComponentName comp = new ComponentName(packageName, selectItme.getBeRecAppStartActivity());
                            mIntent.setComponent(comp);
                            mIntent.setAction(Intent.ACTION_VIEW);

                            startActivity(mIntent);
                        } catch (Exception ex) {
                            downloadOtherApp(MainActivity.this, packageName);
                        }
                    } else {
                        downloadOtherApp(MainActivity.this, packageName);
                    }
                } else {
                    String packagename = "com.lordalia.videocreator";
                    boolean isInstall = ConnectAppUtil.checkApkExist(MainActivity.this, packagename);
                    if (isInstall) {
                        ConnectAppUtil.openOtherApp(MainActivity.this, packagename, "com.lordalia.videocreator.activity.VideoSelectorActivity");
                    } else {
                        ConnectAppUtil.downloadOtherApp(MainActivity.this, packagename);
                    }

                }
                // The "video" analytics event is logged on every tap, whichever branch ran.
                Map<String, String> mp = new HashMap<String, String>();
                mp.put("HomeButton", "video");
                MobclickAgent.onEventValue(MainActivity.this, "HomeButton", mp, 1);

            }
        });

        img_rec = (ImageView) findViewById(R.id.img_rec);
        txt_rec = (TextView) findViewById(R.id.txt_rec);

        vw_startpage = (ImageView) findViewById(R.id.vw_startpage);

        findViewById(R.id.btn_thanks).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ThanksActivity.class));
            }
        });
    }

    /**
     * Treats the top area as a square of screen width and gives the bottom area the leftover
     * height, but at least 200 dp. For example, 640x360 dp gives leftDp 280, so the bottom is 280
     * dp and the top is 360 dp.
     */
    private void fitScreen() {
        int heightDp = ScreenInfoUtil.screenHeightDp(this);

        int widthDp = ScreenInfoUtil.screenWidthDp(this);

        int leftDp = heightDp - widthDp;

        View ly_bottom_container = findViewById(R.id.ly_bottom_container);
        FrameLayout.LayoutParams lf_bottom_container = (FrameLayout.LayoutParams) ly_bottom_container.getLayoutParams();
        if (leftDp > 200) {
            lf_bottom_container.height = ScreenInfoUtil.dip2px(this, leftDp);
        } else {
            lf_bottom_container.height = ScreenInfoUtil.dip2px(this, 200);
        }

        View ly_top_container = findViewById(R.id.ly_top_container);
        FrameLayout.LayoutParams lf_top_container = (FrameLayout.LayoutParams) ly_top_container.getLayoutParams();
        lf_top_container.height = ScreenInfoUtil.dip2px(this, widthDp);

        if (leftDp > 200) {
            // Spreads the extra height over the tiles as margins, using integer division. For
            // leftDp 280: (140 - 100) / 4 = 10 dp. For leftDp 206: (103 - 100) / 4 = 0, so no
            // margins are set.
            int marginDp = (leftDp / 2 - 100) / 4;
            if (marginDp > 0) {
                // Square, editor and collage get top margins, while mirror, shape and video get
                // bottom margins.
                LinearLayout.LayoutParams lf_square = (LinearLayout.LayoutParams) ly_square.getLayoutParams();
                lf_square.topMargin = ScreenInfoUtil.dip2px(this, marginDp);

                LinearLayout.LayoutParams lf_mirror = (LinearLayout.LayoutParams) ly_mirror.getLayoutParams();
                lf_mirror.bottomMargin = ScreenInfoUtil.dip2px(this, marginDp);

                LinearLayout.LayoutParams lf_editor = (LinearLayout.LayoutParams) ly_editor.getLayoutParams();
                lf_editor.topMargin = ScreenInfoUtil.dip2px(this, marginDp);

                LinearLayout.LayoutParams lf_shape = (LinearLayout.LayoutParams) ly_shape.getLayoutParams();
                lf_shape.bottomMargin = ScreenInfoUtil.dip2px(this, marginDp);

                LinearLayout.LayoutParams lf_collage = (LinearLayout.LayoutParams) ly_collage.getLayoutParams();
                lf_collage.topMargin = ScreenInfoUtil.dip2px(this, marginDp);

                LinearLayout.LayoutParams lf_video = (LinearLayout.LayoutParams) ly_video.getLayoutParams();
                lf_video.bottomMargin = ScreenInfoUtil.dip2px(this, marginDp);
            }

        }

    }

    /**
     * These ActivityFather hooks are empty overrides, so this screen does nothing when they are
     * called.
     */
    @Override
    protected void changeSize() {

    }

    @Override
    protected void withoutAd() {

    }

    @Override
    protected void loadAdView() {

    }

    /**
     * The circular recommendation icon shown in img_rec. It is replaced in setRecommendButton and
     * recycled in onDestroy.
     */
    Bitmap recBitmap = null;

    private void setRecommendButton() {
        List<RecommendAppButtonItem_Dynamic> lstAppButtonItem_Dynamics = RecButtonData_Dynamic
                .getButtonItemList(this);
        RecommendAppButtonItem_Dynamic selectItme = null;
        // The tag is cleared first, so if no icon decodes, a tap falls back to the fixed video app
        // branch.
        ly_rec.setTag(null);
        if (lstAppButtonItem_Dynamics != null
                && lstAppButtonItem_Dynamics.size() > 0) {
            // Picks the first item whose package isAvailable reports false, and otherwise falls
            // back to the first item. For a list [A, B] where only A is available, B is chosen.
            for (RecommendAppButtonItem_Dynamic item : lstAppButtonItem_Dynamics) {
                if (!RecButtonData_Dynamic.isAvailable(item.getBeRecAppPackageName(), this)) {
                    selectItme = item;
                    break;
                }
            }
            if (selectItme == null) {
                selectItme = lstAppButtonItem_Dynamics.get(0);
            }

            String stricon = selectItme.getIconPath();
            String nameString = FileManager.getFileName(stricon);
            // The icon file name is taken from the item's icon path, with ".pdata" appended under
            // mRecFolder. If decoding returns null, the slot keeps its default look and no tag.
            Bitmap bitmap = BitmapFactory.decodeFile(mRecFolder + "/" + nameString + ".pdata");
            if (bitmap != null) {
                // The previous circle bitmap is detached and recycled before it is replaced. The
                // decoded source is recycled once the circle image is set.
                if (recBitmap != null && !recBitmap.isRecycled()) {
                    img_rec.setImageBitmap(null);
                    recBitmap.recycle();
                    recBitmap = null;
                }
                recBitmap = BitmapUtil.createCircleImage(bitmap, bitmap.getWidth());
                img_rec.setImageBitmap(recBitmap);
                bitmap.recycle();
                txt_rec.setText(selectItme.getBeRecAppName());
                // The tag is set only after the icon is shown, so a tap launches the recommended
                // app only when its icon is visible.
                ly_rec.setTag(selectItme);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.rec_button_anim);
                img_rec.startAnimation(animation);
            }
        }
    }

    /**
     * A null package name counts as not installed.
     */
    private boolean HasInstallTheApp(String packageName) {
        if (packageName == null) {
            return false;
        }
        return ShareOtherApp.isAppInstall(this, packageName);
    }

    /**
     * Same fallback as loadAppStore: the market URI first, then the web store page if no activity
     * handles it. Other exceptions are ignored.
     */
    private void downloadOtherApp(Context context, String packageName) {
        try {
            String uri = "market://details?id=" + packageName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(uri));
            context.startActivity(intent);

        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        } catch (Exception ex) {
        }
    }

}
