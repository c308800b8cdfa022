package com.caldatro.artemislite;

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

    /** Runs the main looper until the condition holds: loaders work on background threads. */
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }
}
