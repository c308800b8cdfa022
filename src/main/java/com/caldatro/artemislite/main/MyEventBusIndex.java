/*
 * Maps subscriber classes to precomputed descriptions of their event-handling methods, so the
 * EventBus library can register those classes without scanning them. A static block fills one
 * shared map once, when the class loads, by calling putIndex for each subscriber.
 * getSubscriberInfo then answers the library's lookups from that map. Each entry gives, for one
 * subscriber class, the method names and event types, and where set the thread mode, priority and
 * sticky flag. Every listed name and event type must keep matching a real method on that class,
 * because the library resolves each handler by name and parameter type.
 */
package com.caldatro.artemislite.main;

import com.caldatro.artemislite.analysis.events.AdviserStateChangedEvent;
import com.caldatro.artemislite.artemiseye.ArtemisEyeClient;
import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyeConnectionStatusEvent;
import com.caldatro.artemislite.artemiseye.network.events.ArtemisEyePlotEvent;
import com.caldatro.artemislite.artemiseye.network.events.NetworkMessageEvent;
import com.caldatro.artemislite.heartrate.HeartRateFragment;
import com.caldatro.artemislite.heartrate.HeartRateSensor;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceControlActivity;
import com.caldatro.artemislite.heartrate.btle.BTLEDeviceController;
import com.caldatro.artemislite.heartrate.btle.events.BTLEDeviceServiceStateEvent;
import com.caldatro.artemislite.heartrate.btle.events.RawHeartRateEvent;
import com.caldatro.artemislite.heartrate.events.HeartRateEvent;
import com.caldatro.artemislite.heartrate.events.HeartRateSensorStateEvent;
import com.caldatro.artemislite.matchinput.MatchInputActivity;
import com.caldatro.artemislite.matchinput.TargetInputFragment;
import com.caldatro.artemislite.matchinput.events.EditShotEvent;
import com.caldatro.artemislite.matchinput.events.GPSPositionEvent;
import com.caldatro.artemislite.matchinput.events.MatchFinishedEvent;
import com.caldatro.artemislite.matchinput.events.NextEndButtonEvent;
import com.caldatro.artemislite.matchinput.events.ShotStoredinDatabaseEvent;
import com.caldatro.artemislite.matchinput.events.SightAdviceAcceptedEvent;
import com.caldatro.artemislite.matchinput.events.StopwatchEvent;
import com.caldatro.artemislite.personalbest.PRActivity;
import com.caldatro.artemislite.personalbest.PersonalBestEvent;
import com.caldatro.artemislite.ryngdyng.RyngDyngController;
import com.caldatro.artemislite.ryngdyng.RyngDyngSetupActivity;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngConnectionStateEvent;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngDataChangeEvent;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngErrorEvent;
import com.caldatro.artemislite.ryngdyng.events.RyngDyngHitEvent;
import com.caldatro.artemislite.ryngdyng.network.events.NetworkConnectionStatusEvent;
import com.caldatro.artemislite.ryngdyng.network.events.NetworkJSONMessageEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberInfo;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class MyEventBusIndex implements SubscriberInfoIndex {
    /**
     * Keys are subscriber classes, with one entry per class. The map is written only inside the
     * static initializer and only read after that.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // Only the second entry names a thread mode here. It is POSTING, while the other
        // BTLEDeviceServiceStateEvent subscribers below use MAIN.
        putIndex(new SimpleSubscriberInfo(HeartRateSensor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRawHeartRateEvent", RawHeartRateEvent.class),
            new SubscriberMethodInfo("onBTLEServiceStateEvent", BTLEDeviceServiceStateEvent.class, ThreadMode.POSTING, 0, true),
        }));

        // The five-argument form sets priority 0 and sticky true. On registration such a handler
        // also receives the most recent sticky event of its type that was already posted, not only
        // events posted later.
        putIndex(new SimpleSubscriberInfo(RyngDyngSetupActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRyngDyngErrorEvent", RyngDyngErrorEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRyngDyngHitEvent", RyngDyngHitEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRyngDyngConnectionStateEvent", RyngDyngConnectionStateEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onRyngDyngDataChangedEvent", RyngDyngDataChangeEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BTLEDeviceController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onBTLEDeviceServiceStateEvent", BTLEDeviceServiceStateEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // All five handlers run on the main thread. Only the GPS handler is sticky, so it is the
        // only one that gets the last known position as soon as the activity registers.
        putIndex(new SimpleSubscriberInfo(MatchInputActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAdviserStateChangedEvent", AdviserStateChangedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSightAdviceAcceptedEvent", SightAdviceAcceptedEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onEditShotEvent", EditShotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHeartRateEvent", HeartRateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onGPSPositionUpdateEvent", GPSPositionEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // The two-argument form defaults to ThreadMode.POSTING, priority 0 and not sticky. These
        // four handlers therefore run on whatever thread posted the event, and anything they touch
        // must tolerate calls from off the main thread.
        putIndex(new SimpleSubscriberInfo(ArtemisEyeClient.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShotStoredinDatabaseEvent", ShotStoredinDatabaseEvent.class),
            new SubscriberMethodInfo("onReceivedNetworkMessageEvent", NetworkMessageEvent.class),
            new SubscriberMethodInfo("onNextEndButtonEvent", NextEndButtonEvent.class),
            new SubscriberMethodInfo("onMatchFinishedEvent", MatchFinishedEvent.class),
        }));

        putIndex(new SimpleSubscriberInfo(PRActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPersonalBestEvent", PersonalBestEvent.class, ThreadMode.MAIN),
        }));

        // Both handlers use the default POSTING mode, so network status and JSON messages are
        // handled on the thread that posts them.
        putIndex(new SimpleSubscriberInfo(RyngDyngController.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkStatusEvent", NetworkConnectionStatusEvent.class),
            new SubscriberMethodInfo("onNetworkJSONMessageEvent", NetworkJSONMessageEvent.class),
        }));

        // RawHeartRateEvent is also subscribed by HeartRateSensor (POSTING) and HeartRateFragment
        // (MAIN). Each registered instance gets its own delivery in its own thread mode.
        putIndex(new SimpleSubscriberInfo(BTLEDeviceControlActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRawHeartRateEvent", RawHeartRateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onBTLEDeviceServiceStateEvent", BTLEDeviceServiceStateEvent.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(HeartRateFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRawHeartRateEvent", RawHeartRateEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHeartRateEvent", HeartRateEvent.class, ThreadMode.MAIN),
        }));

        // Two of these handlers are sticky: the ArtemisEye connection status and the heart-rate
        // sensor state. A newly registered fragment can show the current state at once, without
        // waiting for the next change.
        putIndex(new SimpleSubscriberInfo(TargetInputFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStopwatchEvent", StopwatchEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onArtemisEyePlotEvent", ArtemisEyePlotEvent.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onArtemisEyeConnectionStatusEvent", ArtemisEyeConnectionStatusEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onHeartRateSensorStateEvent", HeartRateSensorStateEvent.class, ThreadMode.MAIN, 0, true),
        }));
    }

    /**
     * Each entry is keyed by the class it describes. Because HashMap.put overwrites, adding the
     * same class twice would silently replace the first entry, which is why each class is added
     * exactly once above.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class with no entry in the map yields null, which tells the library that this index
        // knows nothing about that class.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
