package com.caldatro.artemislite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.caldatro.artemislite.database.DbHelper;
import com.caldatro.artemislite.database.Match;
import com.caldatro.artemislite.gdriverest.AthleteDatabase;
import com.caldatro.artemislite.heartrate.HeartRateSensor;
import com.caldatro.artemislite.motion.MotionController;
import com.caldatro.artemislite.purchase.License;
import com.caldatro.artemislite.purchase.LicenseType;
import com.caldatro.artemislite.purchase.UpgradeHelper;
import com.caldatro.artemislite.ryngdyng.RyngDyngController;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.After;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that start the app. Robolectric makes a new MainApplication for each test, while the
 * process-wide singletons that its onCreate sets up keep their statics between tests: clear them after each.
 */
public abstract class AppTest {

    @After
    public void clearProcessSingletons() throws Exception {
        clear(EventBus.class, "defaultInstance");
        clear(DbHelper.class, "instance");
        clear(UpgradeHelper.class, "sInstance");
        clear(HeartRateSensor.class, "sInstance");
        clear(MotionController.class, "sInstance");
        clear(RyngDyngController.class, "instance");
        clear(AthleteDatabase.class, "instance");
    }

    private static void clear(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Test-only: hands UpgradeHelper a purchase of the given product (e.g. "sub_premium", "sub_coach") as the
     * store would, through its own mapping of purchases to licence types. The app itself never does this.
     */
    protected static void buy(String productId) throws Exception {
        Purchase purchase = new Purchase("{\"productIds\":[\"" + productId + "\"],\"purchaseState\":1,"
                + "\"acknowledged\":true,\"purchaseToken\":\"test\"}", "");
        Method add = UpgradeHelper.class.getDeclaredMethod("addPurchaseToLicense", Purchase.class);
        add.setAccessible(true);
        add.invoke(UpgradeHelper.getInstance(), purchase);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Test-only: raises the licence to a type that no product sells (EXPERIMENTAL comes only with a pin
     * code, which stays the app's own), as buy does for a product. The app itself never does this.
     */
    @SuppressWarnings("unchecked")
    protected static void grant(LicenseType type) {
        UpgradeHelper helper = UpgradeHelper.getInstance();
        ((MutableLiveData<License>) helper.getLicenseData()).setValue(helper.getLicense().add(type));
    }

    /** Stores a volume-only match of the given arrows on that day. */
    protected static void storeVolume(DbHelper db, LocalDate date, int volume) {
        Match match = new Match();
        match.setEntryType(1);
        match.setLocalDate(date);
        match.setUnrecordedVolume(volume);
        match.dbStore(db);
    }

    /** Asserts that each of the views shows whole on the screen, at a size, once scrolled to as a user would. */
    protected static void assertShown(View root, int... ids) {
        for (int id : ids) {
            View view = root.findViewById(id);
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            Rect shown = shown(view);
            assertTrue(root.getResources().getResourceEntryName(id) + " shows " + shown + " of " + view.getWidth() + "x"
                    + view.getHeight(), view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                    && shown.width() == view.getWidth() && shown.height() == view.getHeight());
        }
    }

    /** The part of the view that its parents leave on the screen, in the screen's coordinates. */
    private static Rect shown(View view) {
        Rect shown = new Rect(0, 0, view.getWidth(), view.getHeight());
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            View parent = (View) child.getParent();
            shown.offset(child.getLeft() - parent.getScrollX(), child.getTop() - parent.getScrollY());
            if (!shown.intersect(0, 0, parent.getWidth(), parent.getHeight())) shown.setEmpty();
        }
        return shown;
    }

    /** Asserts that the view lies over none of the texts shown in the other one, such as a list's rows. */
    protected static void assertCoversNoText(View cover, View under) {
        Rect covered = shown(cover);
        List<TextView> texts = new ArrayList<>();
        texts(under, texts);
        assertFalse(texts.isEmpty());
        for (TextView text : texts) {
            assertFalse(text.getText().toString(), Rect.intersects(covered, shown(text)));
        }
    }

    private static void texts(View view, List<TextView> texts) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            texts.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Runs the main looper until the condition holds: loaders work on background threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
