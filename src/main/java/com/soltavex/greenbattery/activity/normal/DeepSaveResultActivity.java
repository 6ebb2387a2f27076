/*
 * Shows the result screen after a deep battery save: a medal, an app name and a saved-time text
 * are revealed, optionally followed by an ad and a card asking the user to turn on the app's
 * accessibility service. The intent picks the path: when no cleaning was needed the result
 * animation plays at once, otherwise it waits for a TOP_LAYER_REMOVED event and the saved hours
 * and minutes become the time text. playResultAnimation fades the views in after 200 ms and
 * decides on an ad after 1400 ms. A loaded ad starts the entrance animation that shrinks the medal
 * and time text into a header row, and closing the ad runs the reverse move. The close button may
 * have no listener until one of these steps sets it, and isFinished stops pending callbacks and
 * animator frames once the page is closing.
 */
package com.soltavex.greenbattery.activity.normal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ads.managers.DeepSaveAdManager;
import com.soltavex.greenbattery.activity.optimize.font.FontHolder;
import com.soltavex.greenbattery.base.BTApplication;
import com.soltavex.greenbattery.base.BaseButterKnifeActivity;
import com.soltavex.greenbattery.data.ga.AnalyticsHelper;
import com.soltavex.greenbattery.power.BatteryMonitor;
import com.soltavex.greenbattery.support.BatterySettings;
import com.soltavex.greenbattery.utils.DeviceSettings;
import com.soltavex.greenbattery.utils.EventMsg;
import com.soltavex.greenbattery.utils.AppLog;
import com.soltavex.greenbattery.utils.ErrorLog;
import com.soltavex.greenbattery.utils.PackageUtils;
import com.soltavex.greenbattery.utils.SettingsUtils.BillingPrefs;
import com.library.ad.AdCache;
import com.library.ad.core.AdChain;
import com.library.ad.core.AdCallbacks;
import com.library.ad.core.AdInfo;
import com.safedk.android.utils.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeepSaveResultActivity extends BaseButterKnifeActivity {

	@BindString(R.string.advance_authorized_tip)
	String advanceTip;

	@BindView(R.id.ad_parent)
	View adParent;


	@BindView(R.id.ad_container)
	LinearLayout adContainer;
	/**
	 * Not bound by view injection: it is looked up inside adContainer right after the ad load
	 * starts in playResultAnimation, so it stays null until then and when no child has that id.
	 */
	ImageView adCloseIcon;

	@BindView(R.id.card)
	View card;

	@BindView(R.id.rl_success_card)
	View successView;

	@BindView(R.id.rl_open_accessiblity)
	View unOpenView;

	@BindView(R.id.tv_authorized_tip)
	TextView authorizedTip;


	@BindView(R.id.medal)
	View medal;

	@BindView(R.id.app_name)
	TextView appName;

	@BindView(R.id.time)
	TextView textTime;

	@BindView(R.id.extend_time)
	TextView extendTime;

	@BindView(R.id.scroll)
	NestedScrollView scroll;

	@BindView(R.id.banner)
	View banner;

	private Intent intent;

	/**
	 * Text shown in textTime; when cleaning ran it is built like "2h 05m", and applyTimeText
	 * splits it around the first "h".
	 */
	String timeText;

	/**
	 * Static, so the value from the latest intent is shared by every instance of this screen;
	 * showCardIfNeeded, startEntranceAnimation and playResultAnimation read it again.
	 */
	public static boolean noNeedClean = false;

	/**
	 * Amount the scroll content exceeds the viewport, computed when the entrance animation set
	 * ends; the banner scale listener is only installed when it is above zero, so its division
	 * never uses zero.
	 */
	int scrollRange = 0;

	/**
	 * 大字体大小
	 */
	int bigTextSize;
	/**
	 * 小字体大小
	 */
	int smallTextSize;

	@BindView(R.id.close)
	View close;

	/**
	 * The accessibility card is only offered on API 18 and higher; below that the card stays gone.
	 */
	boolean isJellyBeanMr2OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_deep_save_result;
	}

	/**
	 * Widths and window Y positions captured at the start of startEntranceAnimation, before
	 * anything moves; startAdMoveAnimation uses them as targets, so it only restores the layout
	 * correctly after the entrance animation has run.
	 */
	private int medalWidth, extendTimeWidth, textTimeWidth, appNameWidth;

	private int medalY, extendTimeY, textTimeY, appNameY, extendTimeHeight;

	/**
	 * Set when the user is sent to accessibility settings; the next onResume that still finds the
	 * service off shows one failure toast and clears it.
	 */
	boolean hasPendingAccessibilityRequest = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subscribes for TOP_LAYER_REMOVED; paired with the unregister in onDestroy so events stop
		// reaching a destroyed page.
		EventBus.getDefault().register(this);
		super.onCreate(savedInstanceState);
		FontHolder.getTypeface();

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Delivered on the main thread because playResultAnimation touches views. When cleaning ran,
	 * this event is what starts the result animation.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventMsg event) {
		if (event == EventMsg.TOP_LAYER_REMOVED) {
			playResultAnimation();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only re-checked while the card is visible, which showCardIfNeeded allows only when
		// cleaning ran, on API 18 and higher, with the service off; coming back from settings with
		// the service on swaps in the success view.
		if (card.getVisibility() == View.VISIBLE) {
			if (isJellyBeanMr2OrAbove && DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
				successView.setVisibility(View.VISIBLE);
				unOpenView.setVisibility(View.INVISIBLE);
			} else {
				//从设置页返回后仍未开启辅助功能，则提示授权失败
				if (hasPendingAccessibilityRequest) {
					Toast.makeText(this, R.string.auth_fail, Toast.LENGTH_SHORT).show();
					hasPendingAccessibilityRequest = false;
				}
			}
		}
	}

	@OnClick(R.id.rl_open_accessiblity)
	void requestAccessibility() {
		//判断，已经授权则显示成功页面
		if (!DeviceSettings.isGreenBatteryAccessibilityEnabled()) {

			//设置弹窗页面
			showOverlayWindow();

			//不可用时去自动打开辅助功能设置页，请用户手动打开权限
			hasPendingAccessibilityRequest = true;
			// The overlay is added before settings open so it can show above them; it removes
			// itself on touch, on back or after 10 seconds.
			openAccessibilitySettings();
		} else {
			successView.setVisibility(View.VISIBLE);
			unOpenView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onViewsReady() {
		setupWindow();

		//默认的时间提示
		if (extendTime != null) {
			extendTime.setText(R.string.deep_the_battery_will_last_about_for);
			// Default text from the current battery data, used when the intent does not supply
			// saved hours and minutes.
			timeText = BatteryMonitor.getBatteryData().getLeftText();
		}

		//默认进来是隐藏的
		hideMedalViews();
	}


	@Override
	protected void onIntentReceived(Intent intent) {
		// Kept so playResultAnimation can later read the saved time and cancel flag for analytics.
		// A missing no_need_clean extra counts as true, so the screen then takes the no-cleaning
		// path.
		this.intent = intent;

		//获取是否需要优化
		noNeedClean = intent.getBooleanExtra("no_need_clean", true);

		//判断是否显示打开无障碍功能的卡片
		showCardIfNeeded();

		// With nothing cleaned the animation starts now; otherwise close works at once and the
		// animation waits for the TOP_LAYER_REMOVED event.
		if (noNeedClean) {
			// Close stays inert on this path until the ad callbacks (shown or failed), the entrance
			// animation or the 1400ms step in playResultAnimation set a listener.
			close.setOnClickListener(null);
			playResultAnimation();
		} else {
			close.setOnClickListener(v -> onClick());

			if (extendTime != null) {
				extendTime.setText(R.string.optimized_least_more_time);
			}

			int hour = intent.getIntExtra("saved_hours", -1),
					minute = intent.getIntExtra("saved_minutes", -1);
			// For 2 hours and 5 minutes the text becomes "2h 05m": minutes under 10 get a leading
			// zero, hours never do.
			timeText = hour + "h " + (minute < 10 ? "0" : "") + minute + "m";

			loadTextSizes();
			// Stored as total minutes, e.g. 2 h 5 m gives 125.
			BatterySettings.setDeepSaveFirstSave(hour * 60 + minute);
			BatterySettings.setLastDeepkillCompleteTime(System.currentTimeMillis());
		}
	}

	/**
	 * Returns true when the ad cache under key "2" holds an entry or when any of the four listed
	 * packages is not enabled; playResultAnimation requests an ad only when this is true.
	 */
	private boolean hasConflictingApps() {
		return hasNetworkCache()
				|| !PackageUtils.isPackageEnabled(getApplicationContext(), "com.nqmobile.antivirus20")
				|| !PackageUtils.isPackageEnabled(getApplicationContext(), "com.netqin.mobileguard")
				|| !PackageUtils.isPackageEnabled(getApplicationContext(), "com.cxzh.antivirus")
				|| !PackageUtils.isPackageEnabled(getApplicationContext(), "com.easyx.coolermaster");
	}

	/**
	 * Rebuilt on every frame of the text size animators and once from loadTextSizes, so the
	 * current bigTextSize, smallTextSize and useCustomFont take effect. Example "2h 05m": hIndex
	 * 1, length 6; "2" (0 to 1) and "05" (3 to 5) get the big size, "h " (1 to 3) and "m" (5 to 6)
	 * the small size.
	 */
	private void applyTimeText() {
		SpannableString spanString = new SpannableString(timeText);
		int hIndex = timeText.indexOf("h");
		int totalLength = timeText.length();
		spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.time_color)), 0, hIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.time_color)), hIndex, hIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// All four color spans use the same color; the last span is exclusive-inclusive, so text
		// appended at the end would take its style.
		spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.time_color)), hIndex + 2, totalLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.time_color)), totalLength - 1, totalLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		// The font wrapper applies only while useCustomFont is true; the entrance fade turns it
		// off and the ad-close move turns it back on.
		if (useCustomFont) {
			spanString.setSpan(FontHolder.createWrapper(), 0, hIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(FontHolder.createWrapper(), hIndex, hIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(FontHolder.createWrapper(), hIndex + 2, totalLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spanString.setSpan(FontHolder.createWrapper(), totalLength - 1, totalLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		spanString.setSpan(new AbsoluteSizeSpan(bigTextSize), 0, hIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new AbsoluteSizeSpan(smallTextSize), hIndex, hIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new AbsoluteSizeSpan(bigTextSize), hIndex + 2, totalLength - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spanString.setSpan(new AbsoluteSizeSpan(smallTextSize), totalLength - 1, totalLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

		if (textTime != null) {
			textTime.setText(spanString);
		}
	}

	private boolean hasNetworkCache() {
		AppLog.logWarning("GA_AD", "检查是否有网络缓存");
		return AdCache.hasCache("2");
	}

	/**
	 * Ad callbacks passed to DeepSaveAdManager: a loaded ad starts the entrance animation, and a
	 * shown or failed ad enables the close button.
	 */
	AdCallbacks.AdListener2 adListener = new AdCallbacks.AdListener2() {

		@Override
		public void onAdLoaded(AdInfo info) {
			startEntranceAnimation();
		}

		@Override
		public void onAdShown(AdInfo info) {
			// new Handler() binds to the calling thread's looper, so this branch relies on the
			// callback running on a thread that has one.
			if (close == null) {
				//延迟1s确保拿到close控件
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (close != null) {
							close.setOnClickListener(v -> onClick());
						}
					}
				}, 1000);
			} else {
				close.setOnClickListener(v -> onClick());
			}
		}

		@Override
		public void onAdFailed(AdInfo info) {
			// No ad to wait for: close works from now on. close is null once the page is gone.
			if (close != null) {
				close.setOnClickListener(v -> onClick());
			}
		}
	};

	/**
	 * 隐藏四个区块，等待动画播放
	 */
	private void hideMedalViews() {
		// Does nothing if any of the four views is unbound; otherwise the medal starts at scale 0
		// and the three texts fully transparent, which the 200 ms reveal in playResultAnimation
		// brings to 1.
		if (medal == null || extendTime == null || textTime == null || appName == null) {
			return;
		}
		medal.setScaleX(0f);
		medal.setScaleY(0f);

		extendTime.setAlpha(0);
		textTime.setAlpha(0);
		appName.setAlpha(0);
	}

	private boolean isCardShown = false;

	/**
	 * The card appears only when cleaning ran, on API 18 and higher, with the accessibility
	 * service off; isCardShown keeps that choice so the ad close icon knows whether to slide the
	 * card up or move the header back.
	 */
	private void showCardIfNeeded() {
		if (noNeedClean || !isJellyBeanMr2OrAbove || DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
			card.setVisibility(View.GONE);
			isCardShown = false;
		} else {
			isCardShown = true;
			card.setVisibility(View.VISIBLE);
			authorizedTip.setText(Html.fromHtml(advanceTip));
		}
	}


	/**
	 * 时间文字是否使用自定义字体
	 */
	private boolean useCustomFont = true;

	/**
	 * Pivot at the top centre, so the banner shrinks toward its top edge.
	 */
	private void setupBannerScroll() {
		banner.setPivotY(0);
		banner.setPivotX(DeviceSettings.getScreenWidth(getApplicationContext()) / 2);

		scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Scale falls linearly from 1 at the top to 0.8 at the end of the scroll: with
				// scrollRange 500, scrollY 250 gives 1 - 0.5 / 5 = 0.9.
				float scale = 1 - 1f * scrollY / scrollRange / 5;
				banner.setScaleX(scale);
				banner.setScaleY(scale);
			}
		});
	}

	/**
	 * 进场动画
	 */
	private void startEntranceAnimation() {
		// Runs when the ad has loaded: shrinks the medal to 0.6 and slides it with the time texts
		// into a header row, animates the time font sizes down, shifts the ad area and fades out
		// the app name.
		if (medal == null || extendTime == null || textTime == null) {
			return;
		}

		medal.setPivotX(0);
		medal.setPivotY(0);

		int top;
		// Top of the header row: 16 dp, plus 30 dp on the named model or without a navigation bar,
		// but 12 dp on screens 480 px wide or less and whenever the card is shown.
		if (noNeedClean || !isJellyBeanMr2OrAbove || DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
			top = DeviceSettings.dpToPx(16);
			if (Build.MODEL.equals("SM-N9200") || !DeviceSettings.hasNavigationBar(this)) {
				top += DeviceSettings.dpToPx(30);
			}
			if (DeviceSettings.getScreenWidth(BTApplication.getInstance()) <= 480) {
				top = DeviceSettings.dpToPx(12);
			}
		} else {
			top = DeviceSettings.dpToPx(12);
		}

		// Read from the laid-out views; getLocationInWindow reuses one array and only its Y entry
		// is kept each time.
		medalWidth = medal.getWidth();
		extendTimeWidth = extendTime.getWidth();
		textTimeWidth = textTime.getWidth();
		appNameWidth = appName.getWidth();
		int[] pos = new int[2];

		medal.getLocationInWindow(pos);
		medalY = pos[1];
		extendTime.getLocationInWindow(pos);
		extendTimeY = pos[1];
		textTime.getLocationInWindow(pos);
		textTimeY = pos[1];
		appName.getLocationInWindow(pos);
		appNameY = pos[1];

		/**
		 * 步骤一：medal和extendTime平移至中间，并缩小
		 */
		float toX = (DeviceSettings.getScreenWidth(getApplicationContext()) - (medalWidth * (1 - 0.4f) + extendTimeWidth)) / 2 - DeviceSettings.dpToPx(20);

		// toX centres a row made of the shrunk medal (0.6 of its width) and the extend text, then
		// moves it 20 dp left; e.g. screen 1080, medal 300, extend 400 gives (1080 - 580) / 2 =
		// 250 minus 20 dp. With the pivot at the top left, scaling keeps the medal's left edge at
		// toX.
		ViewCompat.animate(medal)
				.x(toX)
				.y(top)
				.scaleX(1 - 0.4f).scaleY(1 - 0.4f)
				.setDuration(600)
				.start();

		// appName moves up 100 px from its layout top while the fade below hides it.
		ViewCompat.animate(appName)
				.y(appName.getTop() - 100)
				.setDuration(600)
				.start();


		extendTimeHeight = extendTime.getHeight();
		// Centres the extend text in a 70 dp band less 28 dp, then lifts it 4 dp; its x starts
		// right after the shrunk medal.
		int extendTimeTop = top + (DeviceSettings.dpToPx(70) - extendTimeHeight - DeviceSettings.dpToPx(28)) / 2 - DeviceSettings.dpToPx(4);
		ViewCompat.animate(extendTime)
				.x(toX + medalWidth * (1 - 0.4f))
				.y(extendTimeTop)
				.setDuration(600)
				.start();

		// The time text sits 8 dp below the extend text, and 20 dp higher on API 15 and lower.
		int value = top + extendTimeHeight + DeviceSettings.dpToPx(8);
		AppLog.logDebug("top = " + top + ",extendTimeHeight = " + extendTimeHeight + ",value = " + value);
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			value -= DeviceSettings.dpToPx(20);
		}
		AppLog.logDebug("value changed = " + value);
		ViewCompat.animate(textTime)
				.x(toX + medalWidth * (1 - 0.4f))
				.y(value)
				.setDuration(600)
				.start();

		// Shrinks the time digits from the large result size to the small one over the set's 600
		// ms; each frame rewrites the span text, and the isFinished check stops frames once the
		// page is closing.
		ValueAnimator bigTextAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.deep_save_result_big_text),
				getResources().getDimensionPixelSize(R.dimen.result_number_text_small));
		bigTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (isFinished) {
					return;
				}
				if (medal != null) {
					medal.invalidate();
				}
				bigTextSize = (Integer) animation.getAnimatedValue();
				applyTimeText();
			}
		});

		ValueAnimator smallTextAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.deep_save_result_small_text),
				getResources().getDimensionPixelSize(R.dimen.result_unit_text_small));
		smallTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (isFinished) {
					return;
				}
				smallTextSize = (Integer) animation.getAnimatedValue();
				applyTimeText();
			}
		});

		// Ad area shift: 40 dp on screens wider than 480 px with the named model or no navigation
		// bar, replaced by 26 dp at 320 dpi, then 30 px less on another named model; it stays 0
		// when the card is shown.
		int translateY = 0;
		if (noNeedClean || !isJellyBeanMr2OrAbove || DeviceSettings.isGreenBatteryAccessibilityEnabled()) {
			if (DeviceSettings.getScreenWidth(this) > 480 &&
					(Build.MODEL.equals("SM-N9200") || !DeviceSettings.hasNavigationBar(this))) {
				translateY = DeviceSettings.dpToPx(40);
			}


			if (DeviceSettings.getDeviceDpi(this) == 320) {
				translateY = DeviceSettings.dpToPx(26);
			}


			if (Build.MODEL.equals("SM-G9350")) {
				translateY -= 30;
			}
		}
		ViewCompat.animate(adParent).setDuration(600).translationY(translateY).start();

		//medal缩放+平移动画
		AnimatorSet set = new AnimatorSet();
		set.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The first child of adContainer is cast to AdChain and shown, so the ad view
				// added by the loader has to sit in that slot.
				if (adContainer != null && adContainer.getChildCount() > 0) {
					((AdChain) adContainer.getChildAt(0)).show();
				}

				// Measured after the animations as content height minus the padded viewport
				// height.
				if (scroll != null && scroll.getChildCount() > 0) {
					View child = scroll.getChildAt(0);
					//保证不会出现负数
					scrollRange = Math.max(0, child.getHeight() - (scroll.getHeight() - scroll.getPaddingBottom() - scroll.getPaddingTop()));
				}

				if (scrollRange > 0) {
					setupBannerScroll();
				}
				AppLog.logDebug("可滑动距离：" + scrollRange);
			}

			@Override
			public void onAnimationStart(Animator animation) {
				if (isFinished) {
					return;
				}
				// The ad container appears 500 ms after the set starts, and close becomes active
				// at that start.
				adContainer.postDelayed(() -> {
					if (isFinished) {
						return;
					}
					if (adContainer != null) {
						adContainer.setVisibility(View.VISIBLE);
					}
				}, 500);

				close.setOnClickListener(v -> onClick());

			}
		});
		set.setDuration(600);
		set.playTogether(smallTextAnimator, bigTextAnimator);
		set.start();

		// Once this 300 ms fade ends, later applyTimeText calls drop the custom font.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(appName, "alpha", 1, 0).setDuration(300);
		alpha.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				useCustomFont = false;
			}
		});
		alpha.start();

	}

	/**
	 * Reverse of startEntranceAnimation, run from the ad close icon when no card is shown: each
	 * view is centred at its saved width, returns to its saved Y shifted up by the ad-show offset,
	 * the medal returns to full scale and the text sizes grow back.
	 */
	private void startAdMoveAnimation() {
		if (medal == null || extendTime == null || textTime == null) {
			return;
		}

		medal.setPivotX(0);
		medal.setPivotY(0);
		// Example: screen 1080 and medal width 300 give x = 390; integer division drops any half
		// pixel.
		float toX = (DeviceSettings.getScreenWidth(getApplicationContext()) - medalWidth) / 2;
		float toTextX = (DeviceSettings.getScreenWidth(getApplicationContext()) - appNameWidth) / 2;
		float toExtendTimeX = (DeviceSettings.getScreenWidth(getApplicationContext()) - extendTimeWidth) / 2;
		float toTextTimeX = (DeviceSettings.getScreenWidth(getApplicationContext()) - textTimeWidth) / 2;

		int yOffset = getResources().getDimensionPixelSize(R.dimen.deep_save_result_ad_show_offset);

		ViewCompat.animate(medal)

				.x(toX)
				.y(medalY - yOffset)
				.scaleX(1.0f).scaleY(1.0f)
				.setDuration(600)
				.start();

		ViewCompat.animate(appName)
				.x(toTextX)
				.y(appNameY - yOffset)
				.setDuration(600)
				.start();

		ViewCompat.animate(extendTime)
				.x(toExtendTimeX)
				.y(extendTimeY - yOffset)
				.setDuration(600)
				.start();

		ViewCompat.animate(textTime)
				.x(toTextTimeX)
				.y(textTimeY - yOffset)
				.setDuration(600)
				.start();


		ValueAnimator bigTextAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.result_number_text_small),
				getResources().getDimensionPixelSize(R.dimen.deep_save_result_big_text)
		);
		bigTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (isFinished) {
					return;
				}
				if (medal != null) {
					medal.invalidate();
				}
				bigTextSize = (Integer) animation.getAnimatedValue();
				applyTimeText();
			}
		});

		ValueAnimator smallTextAnimator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.result_unit_text_small),
				getResources().getDimensionPixelSize(R.dimen.deep_save_result_small_text)
		);
		smallTextAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (isFinished) {
					return;
				}
				smallTextSize = (Integer) animation.getAnimatedValue();
				applyTimeText();
			}
		});

		AnimatorSet set = new AnimatorSet();
		set.setDuration(600);
		set.playTogether(smallTextAnimator, bigTextAnimator);
		set.start();


		// The custom font is switched back on as the app name starts fading in, so the growing
		// text frames use it.
		ObjectAnimator alpha = ObjectAnimator.ofFloat(appName, "alpha", 0, 1).setDuration(300);
		alpha.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				useCustomFont = true;
			}
		});
		alpha.start();
	}

	/**
	 * Sets both sizes to the large result values and draws the time text once at full size.
	 */
	private void loadTextSizes() {
		bigTextSize = getResources().getDimensionPixelSize(R.dimen.deep_save_result_big_text);
		smallTextSize = getResources().getDimensionPixelSize(R.dimen.deep_save_result_small_text);
		applyTimeText();
	}

	/**
	 * Sends result analytics, broadcasts need_battery_data_refreshed, then schedules two steps on
	 * the medal view: a 400 ms reveal after 200 ms and the ad decision after 1400 ms.
	 */
	private void playResultAnimation() {

		if (noNeedClean) {
			loadTextSizes();
			AnalyticsHelper.sendEvent("Advanced_saving", "Advanced_saving_Result_Show", "0", 0l);
			AnalyticsHelper.sendEvent("Advanced_saving_process", "Canceled");
		} else {
			int totalMinutes = 0;
			boolean isCanceled = false;
			if (intent != null) {
				// Same -1 defaults as in onIntentReceived; without an intent the total stays 0.
				totalMinutes = intent.getIntExtra("saved_hours", -1) * 60 + intent.getIntExtra("saved_minutes", -1);

				isCanceled = intent.getBooleanExtra("isCanceled", false);
			}

			// Ten-minute analytics bucket counted from 1: 0 to 9 minutes give "1", 95 minutes give
			// "10".
			String range = String.valueOf(totalMinutes / 10 + 1);
			AnalyticsHelper.sendEvent("Advanced_saving", "Advanced_saving_Result_Show", range, 1l);
			AnalyticsHelper.sendEvent("Advanced_saving_process", isCanceled ? "Canceled" : "Finish");

		}

		sendBroadcast(new Intent("need_battery_data_refreshed"));

		// The reveal cancels itself on the first frame after the page starts closing.
		medal.postDelayed(() -> {
					//medal缩放，app name、time、extend time透明度同时从0～1过渡，时长400ms。
					ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
					animator.addUpdateListener(animation -> {
						if (isFinished) {
							animator.cancel();
							return;
						}

						float value = (float) animation.getAnimatedValue();
						if (medal != null) {
							medal.setScaleX(value);
							medal.setScaleY(value);
						}

						if (appName != null) {
							appName.setAlpha(value);
						}

						if (textTime != null) {
							textTime.setAlpha(value);
						}

						if (extendTime != null) {
							extendTime.setAlpha(value);
						}
					});
					animator.start();
				}
				, 200);

		medal.postDelayed(() -> {
			if (isFinished) {
				return;
			}

			// An ad is requested only without the ad-free purchase and when hasConflictingApps is
			// true; in every other case close is enabled here.
			if (!BillingPrefs.isAdFree() && hasConflictingApps() && adContainer != null) {
				DeepSaveAdManager.loadDeepSaveAd(adContainer, adListener);
				// Looked up right after the load starts; if no view with that id is in the
				// container yet, no close handler is set.
				adCloseIcon = adContainer.findViewById(R.id.ad_close);

				if (adCloseIcon != null) {

					// With the card shown, the ad is hidden but keeps its space and the card
					// slides up by the ad's measured height over 600 ms; without the card, the ad
					// leaves the layout and the header views move back.
					adCloseIcon.setOnClickListener(v -> {
						if (isCardShown) {
							adContainer.setVisibility(View.INVISIBLE);
							ObjectAnimator.ofFloat(card, "translationY", 0, -adContainer.getMeasuredHeight()).setDuration(600).start();
						} else {
							adContainer.setVisibility(View.GONE);
							startAdMoveAnimation();
						}
					});
				}
			} else {
				// Any exception from setting the listener in this delayed step is logged rather
				// than thrown.
				try {
					close.setOnClickListener(v -> onClick());
				} catch (Exception e) {
					ErrorLog.log(e.getMessage());
				}
			}
		}, 1400);
	}


	/**
	 * Adds a top-aligned popup straight to the window manager of the application context, so it is
	 * not part of this activity's window. Touch, back key and the 10 second timer each remove it;
	 * every removeView is wrapped because removing a view that is no longer attached throws.
	 */
	public void showOverlayWindow() {
		final View popupView = getLayoutInflater().inflate(R.layout.layout_overlay_window, null);
		final WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
					windowManager.removeView(popupView);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		// Toast-type window on API 19 and higher, phone-type below.
		layoutParams.type = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.TRANSPARENT;
		layoutParams.gravity = Gravity.TOP;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
		windowManager.addView(popupView, layoutParams);
		// Touches on the popup, and outside ones reported through FLAG_WATCH_OUTSIDE_TOUCH, remove
		// it and cancel the timer; the touch is consumed.
		popupView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					windowManager.removeView(popupView);
					handler.removeCallbacks(runnable);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});

		popupView.setFocusableInTouchMode(true);
		popupView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
					try {
						windowManager.removeView(popupView);
						handler.removeCallbacks(runnable);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Returns false so the key event is not consumed here, even after the popup is
				// removed.
				return false;
			}
		});
		handler.postDelayed(runnable, 10 * 1000);

	}

	/**
	 * Set before finish by both close paths; animator listeners and delayed runnables check it so
	 * they stop updating views of a finishing page.
	 */
	private boolean isFinished = false;

	/**
	 * Close handler shared by every place that enables the close button; the exit transition is
	 * replaced with none.
	 */
	public void onClick() {
		isFinished = true;

		finish();

		//关闭动画
		overridePendingTransition(0, 0);
	}

	/**
	 * Opens system accessibility settings in a new task without animation; onResume checks the
	 * result when the user returns.
	 */
	public void openAccessibilitySettings() {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_ACCESSIBILITY_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		DeepSaveResultActivity.startActivityWithLog(this, intent);
	}

	/**
	 * Sets isFinished like onClick so pending animation callbacks stop, and removes the exit
	 * transition.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		isFinished = true;
		finish();
		overridePendingTransition(0, 0);
	}

	/**
	 * Logs the call, then starts the activity; a null intent is skipped.
	 */
	public static void startActivityWithLog(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}
}
