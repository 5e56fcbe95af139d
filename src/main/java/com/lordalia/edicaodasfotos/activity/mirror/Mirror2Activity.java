/*
 * Configures the shared mirror editor activity for this app. It decides whether a top ad shows,
 * picks a Facebook or an AdMob banner in turn using a counter kept in preferences, saves shared
 * images as JPEG and hands them to ShareActivity, and on back asks for confirmation before trying
 * an interstitial. The back path shares isClose, handler and interstitial with ShowInterstitialAD,
 * so whichever of the ad-loaded callback or the timer fires first finishes the activity and the
 * other does nothing.
 */
package com.lordalia.edicaodasfotos.activity.mirror;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lordalia.edicaodasfotos.Application.InstaBoxApplication;
import com.lordalia.edicaodasfotos.R;
import com.lordalia.edicaodasfotos.activity.ShareActivity;
import com.lordalia.edicaodasfotos.activity.ShareSaveUtil;
import com.lordalia.edicaodasfotos.activity.SysConfig;
import com.lordalia.libmirror.LibTemplateMirrorActivity;

import org.aurona.lib.activity.ProcessDialogFragment;
import org.aurona.lib.bitmap.output.save.SaveDIR;
import org.aurona.lib.bitmap.output.save.SaveDoneListener;
import org.aurona.lib.bitmap.output.save.SaveToSD;
import org.aurona.lib.sysutillib.PreferencesUtil;

public class Mirror2Activity extends LibTemplateMirrorActivity {
	private Bitmap shareBitmap = null;
	private AdView adView;

	private com.facebook.ads.AdView facebookBannerAdView;
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();	
		
		// Both ad views are destroyed and cleared after super.onDestroy, so their resources are
		// released along with the activity.
		if(adView != null){
			adView.destroy();
			adView = null;
		}
		if(facebookBannerAdView != null){
			facebookBannerAdView.destroy();
			facebookBannerAdView = null;
		}
	}
	
	@Override
	public boolean isPadScreenMode() {
		return SysConfig.isPadScreenMode(this);
	}
	
	@Override
	protected void loadAdView(ViewGroup layout) {
		layout.setVisibility(View.VISIBLE);
		
		// The stored count is reduced mod 2 and then saved plus one, so it cycles: absent gives 0
		// (save 1, Facebook), then 1 (save 2, AdMob), then 2 becomes 0 (save 1, Facebook) again.
		String stMirrorAdCount = PreferencesUtil.get(this, "Box_AD_COUNT", "mirror_ad_count");
		int mirrorAdCount = 0;
		if(stMirrorAdCount == null){
			mirrorAdCount = 0;
		}else{
			mirrorAdCount = Integer.parseInt(stMirrorAdCount) % 2;
		}
		PreferencesUtil.save(this, "Box_AD_COUNT", "mirror_ad_count", String.valueOf(mirrorAdCount + 1));
		
		// alternate between Facebook and AdMob banners
		if(mirrorAdCount == 0){
			loadFacebookBanner(layout);
		}else {
			loadAdmobAd(layout);
		}
	}

	@Override
	protected EnumAd getAdSetting() {
		// The top ad shows only when SysConfig.isShowAd allows it, that is, when the screen is
		// taller than 480 dp and ads have not been forced off.
		return SysConfig.isShowAd(this) ? EnumAd.TopAD : EnumAd.NoAD;
	}

	@Override
	protected int getCropImageQuality() {
		// Fixed at 960 rather than taken from SysConfig.getImageQuality, so the crop size does not
		// follow the quality setting or the memory class.
		return 960;
	}

	@Override
	protected boolean isLowMemDevice() {
		return InstaBoxApplication.isLowMeoryDevice();
	}
	
	
	@Override
	protected void onShareImpl(Bitmap bitmap) {
		// The bitmap is kept in a field so either save callback can recycle it once the write
		// finishes or fails.
		shareBitmap = bitmap;
		ShareSaveUtil shareSaveUtil = new ShareSaveUtil();
        String app_save_dir = shareSaveUtil.getAppSaveDir();
        SaveDIR dir_root = shareSaveUtil.getDirRoot();
        SaveToSD.saveImage(this, shareBitmap, dir_root, app_save_dir, Bitmap.CompressFormat.JPEG, new SaveDoneListener() {
			@Override
			public void onSavingException(Exception e) {
				if(shareBitmap != null && !shareBitmap.isRecycled()){
					shareBitmap.recycle();
				}
				shareBitmap = null;
				Mirror2Activity.this.dismissProcessDialog();
			}
			@Override
			public void onSaveDone(String filePath, Uri fileUri) {
				// ShareActivity is started only when a Uri came back, and the Uri is passed as a
				// string under the key uri. The bitmap is recycled and the progress dialog closed
				// either way.
				if(fileUri != null){
					Intent intent = new Intent(Mirror2Activity.this,ShareActivity.class);
					intent.putExtra("uri", fileUri.toString());
					Mirror2Activity.this.startActivity(intent);
				}
				shareBitmap.recycle();
				shareBitmap = null;
				Mirror2Activity.this.dismissProcessDialog();
			}
		});	
	}
	

	private void loadAdmobAd(ViewGroup adBanner) {
		// 創建 AdView, a) 設置 ad unit ID b) 設置 ad 大小
		if (android.os.Build.VERSION.SDK_INT >= 13) {
			try{
				adView = new AdView(this); 
				adView.setAdUnitId(SysConfig.ADMOB_MEDIA_ID);
				adView.setAdSize(AdSize.BANNER); 
				adBanner.addView(adView); 
				AdRequest.Builder builder = new AdRequest.Builder();
				AdRequest adRequest = builder.build(); 
				// Every callback just defers to the base listener.
				adView.setAdListener(new AdListener() { 
					@Override
					public void onAdClosed() {
						super.onAdClosed();   
					}
					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);   
					}
					@Override
					public void onAdLeftApplication() {
						super.onAdLeftApplication();
					}
					@Override 
					public void onAdLoaded() { 
						super.onAdLoaded();
					}
					@Override
					public void onAdOpened() {
						super.onAdOpened();
					}
				});
				adView.loadAd(adRequest);
			} catch (Exception e) {
			} catch (Throwable t) {
			}
		}
	}
	
	private void loadFacebookBanner(ViewGroup adBanner) {
		// isTablet is always false here, so the height-50 banner size is the one used.
		boolean isTablet = false;
		facebookBannerAdView = new com.facebook.ads.AdView(this,
				SysConfig.facebook_banner_mirror_id,
				isTablet ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : com.facebook.ads.AdSize.BANNER_HEIGHT_50);
		facebookBannerAdView
				.setAdListener(new com.facebook.ads.AdListener() {

					@Override
					public void onAdClicked(Ad ad) {

					}

					@Override
					public void onAdLoaded(Ad ad) {

					}

					@Override
					public void onError(Ad ad, AdError adError) {

					}
				});
		// Load a new banner ad
		facebookBannerAdView.loadAd();
		adBanner.setVisibility(View.VISIBLE);
		adBanner.addView(facebookBannerAdView);
	}

	
	@Override
	public void onBackImpl() {
		// The positive button, labelled with the cancel string, only closes the dialog; the
		// negative one, labelled yes, leaves the editor.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.box_back_title));
		builder.setMessage(getResources().getString(R.string.box_back_message));
		builder.setPositiveButton(getResources().getString(R.string.box_back_canel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.setNegativeButton(getResources().getString(R.string.box_back_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Reset so that the loaded callback and the timeout in ShowInterstitialAD can each
				// still finish the activity. If the ad path throws, or on API 12 and below, the
				// activity finishes at once.
				isClose = false;
				try {
					if (android.os.Build.VERSION.SDK_INT > 12) {
						ShowInterstitialAD();
					} else {
						getActivity().finish();
					}
			    } catch (Exception e) {
					getActivity().finish();
				} catch (Throwable t) {
					getActivity().finish();
				}
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	
	private void ShowInterstitialAD() {
		// A progress dialog covers the wait, and both the load callback and the timer dismiss it
		// before finishing.
		showProcessDialog();
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(SysConfig.admob_id);
		// 創建載入廣告請求
		AdRequest.Builder builder = new AdRequest.Builder();
		AdRequest adRequest = builder.build();
		// 開始載入插頁式廣告
	    interstitial.loadAd(adRequest);
		
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(){
				// If the timer has already finished the activity, an ad that loads late is
				// ignored.
				if(isClose) return;
				displayInterstitial();
				dismissProcessDialog();
				isClose = true;
				getActivity().finish();
			}
		});
		 
		// close anyway if the ad has not loaded within 3 seconds
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				if(!isClose){
					dismissProcessDialog();	
					isClose = true;
					getActivity().finish();
				}
			}}, 3000);
		}
		// 呼叫 displayInterstitial() 以顯示插頁式廣告
	    public void displayInterstitial() {
	       if (interstitial.isLoaded()) {
	           interstitial.show();
	       }
	    }
	    
	    public void showProcessDialog() {
	    	try{
			   // An existing dialog is removed in a back-stack transaction before a new one is
			   // created and shown under the tag process. Any exception is swallowed, so a dialog
			   // failure does not stop the caller.
			   if (dlg != null) {
					FragmentTransaction ft = getSupportFragmentManager()
							.beginTransaction();
					ft.remove(dlg);
					ft.addToBackStack(null);
					ft.commit();
					dlg = null;
				}

				if (dlg == null) {
					dlg = new ProcessDialogFragment();
					Bundle bundle = new Bundle();
					bundle.putString("text", "Showing Ads \u2026......");
					dlg.setArguments(bundle);
			   }
				dlg.show(getSupportFragmentManager(), "process");
			}catch(Exception e){
				
			}
		}
	    
	    /**
	     * Returns the outer activity so the anonymous listeners and runnables can finish it.
	     */
	    private Activity getActivity(){
			return Mirror2Activity.this;
	    } 
	    
		InterstitialAd interstitial;
		/**
		 * Created when the activity is constructed, so the timeout runnable runs on that thread's
		 * looper.
		 */
		Handler handler = new Handler();
		/**
		 * Set true by whichever of the ad callback or the timeout finishes the activity first; the
		 * other then does nothing.
		 */
		boolean isClose = false;
}
