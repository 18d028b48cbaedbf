// The start: does the game's part and no more. A game activity builds the three helpers, then, as the
// game's native code does through JNI, calls their native* methods with ads stocked in the ads
// stand-in, and prints the native-side calls and what each overlay holds. Run: mvn -q test -Dtest=ExampleGame
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdStock;
import com.ixmerel.banneradhelper.AdMobFullScreenAdHelper;
import com.ixmerel.banneradhelper.AdmobAdHelper;
import com.ixmerel.banneradhelper.AdmobNativeAdLoader;
import com.ixmerel.banneradhelper.NativeSide;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs under Robolectric, so the activity, its views and the main looper work on the plain JVM,
 * and play can drive them step by step.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
	/**
	 * Building each helper with the activity is all the game does on the Java side. After that,
	 * play drives the helpers only through their static native* methods, called via NativeSide.
	 */
	public static class GameActivity extends Cocos2dxActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			new AdmobAdHelper(this);
			new AdMobFullScreenAdHelper(this);
			new AdmobNativeAdLoader(this);
		}
	}

	@Test
	public void play() throws Exception {
		// Stocking must come before the load calls, since AdStock looks the unit up when the
		// request is made. The native unit gets all four assets; the other two get only a
		// headline.
		AdStock.put("banner-unit", "Banner: try Tower Builder", null, null, null);
		AdStock.put("interstitial-unit", "Interstitial: Tower Builder", null, null, null);
		AdStock.put("native-unit", "Tower Builder", "Stack blocks to the sky", "Install", new ColorDrawable(Color.BLUE));
		// setup() runs create, start and resume, so onCreate has built all three helpers before
		// any native call.
		GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();

		// The third argument is the child-directed flag, passed as a string like every JNI
		// argument here.
		NativeSide.call(AdmobAdHelper.class, "nativeInit", "banner-unit", "Banner_Top", "false");
		NativeSide.call(AdmobAdHelper.class, "nativeLoadAd");
		NativeSide.call(AdMobFullScreenAdHelper.class, "nativeInit", "interstitial-unit", "Interstitial");
		NativeSide.call(AdmobNativeAdLoader.class, "nativeInit", "native-unit", "Native_Bottom", "false");
		NativeSide.call(AdmobNativeAdLoader.class, "nativeLoadAd");
		// Delivers the posted answers: the banner and native ad fill, and so does the interstitial
		// that nativeInit loaded, so the nativeLoadAd below finds an ad to show.
		shadowOf(Looper.getMainLooper()).idle();
		// Shows the interstitial, which closes at once here, so the native side hears
		// AdCompleteCallback Interstitial.
		NativeSide.call(AdMobFullScreenAdHelper.class, "nativeLoadAd");
		// A unit with nothing stocked; the tests expect such a unit to be answered with
		// AdErrorCallback and its ad id after the next idle.
		NativeSide.call(AdMobFullScreenAdHelper.class, "nativeInit", "unstocked-unit", "Interstitial_2");
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Native side heard:");
		// CALLS is not cleared here, so it starts with one initJNI for each helper built in
		// onCreate.
		NativeSide.CALLS.forEach(call -> System.out.println("  " + call));
		ViewGroup content = game.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			ViewGroup overlay = (ViewGroup) content.getChildAt(i);
			System.out.println("Overlay " + i + (overlay.getVisibility() == View.VISIBLE ? " (visible):" : " (hidden):"));
			for (int j = 0; j < overlay.getChildCount(); j++) {
				View ad = overlay.getChildAt(j);
				// getRule gives 0 for an unset rule, so any ad without ALIGN_PARENT_TOP is
				// reported as at the bottom.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ad.getLayoutParams();
				String place = params.getRule(RelativeLayout.ALIGN_PARENT_TOP) != 0 ? "top" : "bottom";
				System.out.println("  " + ad.getClass().getSimpleName() + " at the " + place + ": " + describe(ad));
			}
		}
	}

	/**
	 * Flattens a view tree to text: a TextView gives its quoted text, an ImageView its drawable's
	 * class name, and a ViewGroup its children's results joined in order. For example, a banner
	 * FrameLayout holding one TextView gives "\"Banner: try Tower Builder\" ".
	 */
	private static String describe(View view) {
		if (view instanceof TextView) {
			return "\"" + ((TextView) view).getText() + "\" ";
		}
		if (view instanceof ImageView) {
			return "[" + ((ImageView) view).getDrawable().getClass().getSimpleName() + "] ";
		}
		String text = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += describe(((ViewGroup) view).getChildAt(i));
			}
		}
		return text;
	}
}
